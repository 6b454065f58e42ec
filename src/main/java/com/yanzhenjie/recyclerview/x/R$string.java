package com.yanzhenjie.recyclerview.x;

/**
 * String ids for the load-more footer states, such as empty data, error and no more.
 */
public final class R$string {
    public static final int x_recycler_click_load_more = 2131886516;
    public static final int x_recycler_data_empty = 2131886517;
    public static final int x_recycler_load_error = 2131886518;
    public static final int x_recycler_load_more_message = 2131886519;
    public static final int x_recycler_more_not = 2131886520;

    private R$string() {
    }
}
