/*
 * Lets a caller freeze swiping on a ViewPager with one flag, checked on every touch event;
 * setCurrentItem still changes pages while the pager is locked.
 */
package com.drarezo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be locked; pages then change only from code.
 */
public class McViewPager extends ViewPager {
    private boolean mLocked;

    public McViewPager(Context context) {
        super(context);
    }

    public McViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    public boolean isLocked() {
        return mLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, returning false leaves drags with the children, and onTouchEvent below
        // refuses any touch that reaches the pager itself.
        return !mLocked && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mLocked && super.onTouchEvent(ev);
    }
}
