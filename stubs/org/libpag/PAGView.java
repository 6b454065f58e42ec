// Stand-in for libpag's PAGView (org.libpag; the served library renders with Android-native code): a
// plain view that holds the composition, the repeat count and whether it is playing; while it plays it draws the
// composition's one frame (a placeholder image) over its bounds, and nothing for a real .pag file.
package org.libpag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {
    private PAGFile composition;
    private int repeatCount = 1;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGFile getComposition() {
        return composition;
    }

    public void setComposition(PAGFile composition) {
        this.composition = composition;
        playing = false;
        invalidate();
    }

    /** -1 or 0: repeat for ever. */
    public void setRepeatCount(int repeatCount) {
        // Only stored: this stub never advances or ends playback, so isPlaying stays true after
        // play(), while libpag stops once the repeats finish.
        this.repeatCount = repeatCount;
    }

    /** Plays when there is a composition to play. */
    public void play() {
        playing = composition != null;
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (playing && composition.frame != null) {
            canvas.drawBitmap(composition.frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
