// Stand-in for libpag's PAGView (org.libpag; the served library renders with Android-native code): a
// plain view that holds the composition, the repeat count and whether it is playing; it draws nothing.
package org.libpag;

import android.content.Context;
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
    }

    /** -1 or 0: repeat for ever. */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /** Plays when there is a composition to play. */
    public void play() {
        playing = composition != null;
    }

    public boolean isPlaying() {
        return playing;
    }
}
