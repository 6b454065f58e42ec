// Stand-in for BottomNavigationViewEx (com.ittianyu, not served): material's BottomNavigationView
// with the two helpers the callers use, under the names they use.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewEx extends BottomNavigationView {
    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Selects the item at index (menu order), as a tap would. */
    public void i(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }

    /** The item view at index (menu order). */
    public BottomNavigationItemView e(int index) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) getChildAt(0);
        return (BottomNavigationItemView) menuView.getChildAt(index);
    }
}
