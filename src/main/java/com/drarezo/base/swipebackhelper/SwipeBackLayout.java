package com.drarezo.base.swipebackhelper;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layer a swipe-back page puts between the window and the screen's content; views that float
 * over the whole page (e.g. a return corner) are added to it.
 */
public class SwipeBackLayout extends FrameLayout {
    public SwipeBackLayout(Context context) {
        super(context);
    }
}
