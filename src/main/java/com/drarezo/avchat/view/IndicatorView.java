/*
 * Draws one dot per pager page and highlights the current one; setIndicatorCount rebuilds the dots
 * and colours them through setCurrentIndicator, which later page changes call.
 */
package com.drarezo.avchat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 成员分页指示器：每页一个圆点，当前页高亮
 */
public class IndicatorView extends LinearLayout {

    private int count;
    private int current;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorCount(int count) {
        this.count = count;
        removeAllViews();
        // Dots are 6dp square with 3dp on each side, e.g. at density 2.0 a 12px dot with 6px
        // margins.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // The stored position stays selected while in range; otherwise, such as current 4 with 3
        // dots, the first dot is selected.
        setCurrentIndicator(current < count ? current : 0);
    }

    public void setCurrentIndicator(int position) {
        this.current = position;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white, the rest white at 0x66 alpha; a position out of
            // range highlights none but is still stored.
            dot.setColor(i == position ? Color.WHITE : 0x66FFFFFF);
            getChildAt(i).setBackground(dot);
        }
    }

    public int getIndicatorCount() {
        return count;
    }

    public int getCurrentIndicator() {
        return current;
    }
}
