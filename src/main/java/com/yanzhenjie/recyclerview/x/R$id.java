package com.yanzhenjie.recyclerview.x;

/**
 * View ids looked up inside the swipe item and load-more layouts.
 */
public final class R$id {
    public static final int progress_bar = 2131297473;
    public static final int swipe_content = 2131297637;
    public static final int swipe_left = 2131297638;
    public static final int swipe_right = 2131297639;
    public static final int tv_load_more_message = 2131298309;

    private R$id() {
    }
}
