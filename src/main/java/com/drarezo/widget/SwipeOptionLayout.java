package com.drarezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of options a swiped list item reveals.
 */
public class SwipeOptionLayout extends LinearLayout {
    public SwipeOptionLayout(Context context) {
        this(context, null);
    }

    public SwipeOptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
