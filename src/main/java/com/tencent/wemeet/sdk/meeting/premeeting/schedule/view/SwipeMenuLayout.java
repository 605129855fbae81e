/*
 * Shows the first child as row content at the full row width and places every other visible child
 * to its right, off-screen, revealing them by scrolling the view's own content horizontally. Once
 * a horizontal move passes the touch slop, the intercept handler takes the gesture. The touch
 * handler then makes the scroll follow the finger, clamped between 0 and the summed menu width,
 * and on release snaps fully open or closed. The scroll offset itself is the open or closed state.
 * mDownX and mLastX are shared by both handlers.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose other children are a menu (such as a
 * delete button) laid out to the right of it; swiping the row to the left reveals the menu.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * When false, both touch handlers pass events straight through, and setSwipeEnable also closes
     * the menu.
     */
    private boolean mSwipeEnable = true;
    /**
     * Nothing in the class changes it; it only feeds isLeftSwipe.
     */
    private boolean mLeftSwipe = true;
    /**
     * Minimum horizontal travel, in pixels scaled for the display, before a move counts as a
     * swipe.
     */
    private final int mTouchSlop;
    /**
     * X where the current gesture went down; only the slop test uses it.
     */
    private float mDownX;
    /**
     * X of the previous event, so each move scrolls by the step since then rather than the total
     * travel.
     */
    private float mLastX;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isSwipeEnable() {
        return mSwipeEnable;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        // Disabling also snaps an open menu shut, since with swipes off the row could no longer be
        // swiped closed.
        if (!swipeEnable) {
            quickClose();
        }
    }

    /** The menu opens by a swipe to the left (it sits at the row's right end). */
    public boolean isLeftSwipe() {
        return mLeftSwipe;
    }

    /** Closes the menu at once, without animation. */
    public void quickClose() {
        // Scroll offset 0 shows the content child across the whole row, with the menu past the
        // right edge.
        scrollTo(0, 0);
    }

    /**
     * The maximum scroll equals the summed measured widths of the visible children after the
     * first. For example, buttons of 80 and 120 px allow a scroll of 200.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content child is forced to exactly the row's width so it fills the visible area.
            // Menu children are measured by their own layout width, capped at the row width.
            int childWidthSpec = i == 0
                    ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, child.getLayoutParams().width);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            // The row is as tall as its tallest visible child, then fitted to the parent's height
            // spec.
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children sit side by side from x=0, so every child after the first starts at or past
            // the row's width and stays hidden until scrolled.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The start is recorded here as well, because if a child consumes the DOWN,
                // onTouchEvent never sees it.
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel past the slop takes the gesture. The parent is then told
                // to stop intercepting, so it cannot claim the rest of the swipe.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // Returning true keeps the later MOVE and UP events coming here when no child took
                // the touch.
                return true;
            case MotionEvent.ACTION_MOVE: {
                // A finger moving left raises scrollX. For example, scrollX 50 with the last x at
                // 300 and the new x at 280 gives 70, which is then clamped to 0..menuWidth.
                int x = getScrollX() + (int) (mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
                mLastX = ev.getX();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the menu it stays open, else it closes.
                int menu = menuWidth();
                // With a 200 px menu, release at 120 snaps to 200, while release at 100 snaps to
                // 0, since 100 is not greater than 100.
                scrollTo(getScrollX() > menu / 2 ? menu : 0, 0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
