package com.yanzhenjie.recyclerview.x;

public final class R$styleable {
    /**
     * Each SwipeMenuLayout_* index below is a position in this array, so reordering it breaks
     * attribute lookup.
     */
    public static final int[] SwipeMenuLayout = new int[]{R$attr.contentViewId, R$attr.leftViewId, R$attr.rightViewId};
    public static final int SwipeMenuLayout_contentViewId = 0;
    public static final int SwipeMenuLayout_leftViewId = 1;
    public static final int SwipeMenuLayout_rightViewId = 2;

    private R$styleable() {
    }
}
