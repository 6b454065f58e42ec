/*
 * Compares a view's on-screen area with its full size.
 */
package ad.util;

import android.graphics.Rect;
import android.view.View;

public class ViewVisibilityUtils {
    /**
     * Whether at least percent % of the view's area is on screen.
     */
    public static boolean isViewVisible(View view, int percent) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Longs keep the products from overflowing; e.g. a 1080x1920 view with 540x1920 visible
        // passes at 50, since 103,680,000 ≥ 103,680,000.
        long visible = (long) rect.width() * rect.height();
        return visible * 100 >= (long) view.getWidth() * view.getHeight() * percent;
    }
}
