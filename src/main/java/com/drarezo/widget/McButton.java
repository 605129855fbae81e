/*
 * Gives a button a flat, optionally rounded background made on demand. The first call to either
 * setter replaces the button's background with one GradientDrawable, and later calls change that
 * same drawable in place.
 */
package com.drarezo.widget;

import android.graphics.drawable.GradientDrawable;
import androidx.annotation.ColorInt;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button: a flat background of one colour with rounded corners, when they are set.
 */
public class McButton extends AppCompatButton {
    private GradientDrawable shape;

    public McButton(Context context) {
        super(context);
    }

    public McButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public McButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private GradientDrawable shape() {
        // Created only on first use, so a button whose setters are never called keeps its original
        // background.
        if (shape == null) {
            shape = new GradientDrawable();
            setBackground(shape);
        }
        return shape;
    }

    /** Corner radius in pixels. */
    public void setRadius(int radius) {
        shape().setCornerRadius(radius);
    }

    public void setSelectedBackgroundColor(@ColorInt int color) {
        shape().setColor(color);
    }
}
