package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for daimajia's AndroidSwipeLayout (not served on Maven Central as a usable jar): a
 * row whose surface can be slid open to show the option view beneath. No drag gestures here:
 * open and close are set by calls (as the library's gesture ends in them); listeners hear each
 * change. Open, the surface (the last child) lies slid left by the width of the bottom view (the
 * first), which lies at the row's right edge.
 */
public class SwipeLayout extends FrameLayout {

    public enum Status {
        Middle, Open, Close
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private Status status = Status.Close;
    private boolean swipeEnabled = true;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSwipeListener(SwipeListener l) {
        listeners.add(l);
    }

    public void removeSwipeListener(SwipeListener l) {
        listeners.remove(l);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public Status getOpenStatus() {
        return status;
    }

    public void open(boolean smooth) {
        if (status == Status.Open || !swipeEnabled) return;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onStartOpen(this);
        status = Status.Open;
        requestLayout();
        for (SwipeListener l : new ArrayList<>(listeners)) l.onOpen(this);
    }

    public void close(boolean smooth) {
        if (status == Status.Close) return;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onStartClose(this);
        status = Status.Close;
        requestLayout();
        for (SwipeListener l : new ArrayList<>(listeners)) l.onClose(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (status != Status.Open || getChildCount() < 2) return;
        View under = getChildAt(0), surface = getChildAt(getChildCount() - 1);
        int end = getWidth() - getPaddingRight(), width = under.getMeasuredWidth();
        under.layout(end - width, under.getTop(), end, under.getBottom());
        surface.offsetLeftAndRight(-width);
    }
}
