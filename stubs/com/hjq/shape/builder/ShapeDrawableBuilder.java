// Stand-in for ShapeView's ShapeDrawableBuilder (com.hjq.shape, not served): sets a solid colour or
// a gradient on the view's background shape. Member names are the ones the callers use.
package com.hjq.shape.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class ShapeDrawableBuilder {
    private final View view;
    private int solidColor;
    private int[] gradientColors;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    /** Solid fill colour (drops a gradient). */
    public ShapeDrawableBuilder j(int color) {
        solidColor = color;
        gradientColors = null;
        return this;
    }

    /** Left-to-right gradient fill. */
    public ShapeDrawableBuilder k(int... colors) {
        gradientColors = colors;
        return this;
    }

    /** Puts the shape on the view's background, keeping the corners and stroke of a shape already there. */
    public void d() {
        Drawable current = view.getBackground();
        GradientDrawable shape = current instanceof GradientDrawable
                ? (GradientDrawable) current.mutate() : new GradientDrawable();
        if (gradientColors != null) {
            shape.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            shape.setColors(gradientColors);
        } else {
            shape.setColors(null);
            shape.setColor(solidColor);
        }
        view.setBackground(shape);
    }
}
