package com.yanzhenjie.recyclerview.x;

/**
 * Attribute ids for SwipeMenuLayout; R$styleable.SwipeMenuLayout lists them in this order.
 */
public final class R$attr {
    public static final int contentViewId = 2130968836;
    public static final int leftViewId = 2130969310;
    public static final int rightViewId = 2130969531;

    /**
     * Private so this holder of constants is never instantiated.
     */
    private R$attr() {
    }
}
