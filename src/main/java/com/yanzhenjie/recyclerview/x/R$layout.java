package com.yanzhenjie.recyclerview.x;

/**
 * Layout ids for the swipe item and the load-more footer.
 */
public final class R$layout {
    public static final int x_recycler_view_item = 2131493458;
    public static final int x_recycler_view_load_more = 2131493459;

    private R$layout() {
    }
}
