package com.yanzhenjie.recyclerview.x;

/**
 * Color ids used by the load-more footer; holds constants only.
 */
public final class R$color {
    public static final int x_recycler_color_loading_color1 = 2131100085;
    public static final int x_recycler_color_loading_color2 = 2131100086;
    public static final int x_recycler_color_loading_color3 = 2131100087;
    public static final int x_recycler_color_text_gray = 2131100088;

    private R$color() {
    }
}
