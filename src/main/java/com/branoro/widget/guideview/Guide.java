/*
 * Builds the overlay only when show() runs: a FrameLayout tinted black at the builder's alpha is
 * added over the activity's content view, and each component's view is measured, put above or
 * below the target and clamped into the content. The target comes from the builder's rectangle or
 * target view, moved from window into content coordinates. dismiss() takes the layer off again.
 * show() reads the content's width and height, so before layout those are 0 and every view is
 * clamped to the top-left corner.
 */
package com.branoro.widget.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


/**
 * A guide over an activity: a dimmed layer with the components placed beside the target view
 * (or the given target rectangle, in window coordinates).
 */
public class Guide {
    /**
     * Any anchor other than ANCHOR_BOTTOM, not only this value, puts the component above the
     * target.
     */
    public static final int ANCHOR_TOP = 2;
    public static final int ANCHOR_BOTTOM = 4;

    private final GuideBuilder builder;
    /**
     * Null before show() and after dismiss().
     */
    private FrameLayout layer;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.argb(builder.alpha, 0, 0, 0));
        // A clickable layer takes the taps so the screen below gets none; when outside-touchable
        // it is not clickable and touches pass through.
        layer.setClickable(!builder.outsideTouchable);
        if (builder.autoDismiss && !builder.outsideTouchable) layer.setOnClickListener(v -> dismiss());
        Rect target = target(content);
        for (Component component : builder.components) {
            View view = component.getView(activity.getLayoutInflater());
            // AT_MOST with the content's size lets each view wrap its content without exceeding
            // the content, so the measured sizes used just below are ready.
            view.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(content.getHeight(), View.MeasureSpec.AT_MOST));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Below puts the view's top edge at target.bottom; above puts its bottom edge at
            // target.top, e.g. target.top 300 and a 120px-tall view give top 180.
            int top = component.getAnchor() == ANCHOR_BOTTOM ? target.bottom : target.top - view.getMeasuredHeight();
            // kept inside the content, the side of the target given by the anchor
            params.leftMargin = within(target.left + component.getXOffset(), content.getWidth() - view.getMeasuredWidth());
            params.topMargin = within(top + component.getYOffset(), content.getHeight() - view.getMeasuredHeight());
            layer.addView(view, params);
        }
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Clamps to 0..most; if the view is larger than the content, most is negative and the result
     * is 0, so the view starts at the content's edge.
     */
    private static int within(int at, int most) {
        return Math.max(0, Math.min(at, most));
    }

    /** The target in the content's coordinates. */
    private Rect target(View content) {
        int[] origin = new int[2];
        content.getLocationInWindow(origin);
        Rect rect = new Rect();
        // A set rectangle takes precedence over the target view and gets no padding; with neither,
        // the rect stays 0,0,0,0 in window terms, putting components near the content's top-left.
        if (builder.targetRect != null) {
            rect.set(builder.targetRect);
        } else if (builder.targetView != null) {
            int[] at = new int[2];
            builder.targetView.getLocationInWindow(at);
            rect.set(at[0], at[1], at[0] + builder.targetView.getWidth(), at[1] + builder.targetView.getHeight());
            // The negative inset widens every side by padding, then the left and right extras are
            // added, e.g. padding 8 and paddingLeft 4 move the left edge 12px out.
            rect.inset(-builder.padding, -builder.padding);
            rect.left -= builder.paddingLeft;
            rect.right += builder.paddingRight;
        }
        // Both sources are in window coordinates, so subtracting the content's window origin gives
        // positions that match the layer's margins.
        rect.offset(-origin[0], -origin[1]);
        return rect;
    }

    public void dismiss() {
        // Called before show() or a second time, layer is null or has no parent and nothing is
        // removed.
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }

}
