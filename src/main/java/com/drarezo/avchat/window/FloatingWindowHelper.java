/*
 * Shows views as system overlay windows and keeps each added view's WindowManager.LayoutParams in
 * a map, so later moves, updates and removals act on the same params object. The add methods
 * differ in start position, flags and whether a touch listener is attached, and each ignores a
 * view already in the map. A movable view follows drag deltas and snaps to the nearer side edge on
 * release. A top view can be dragged up to slide out or pulled down to dismiss, and reports
 * through ClickListener and SlideListener. destroy clears the manager and map, after which the
 * add, update and remove methods return without acting.
 */
package com.drarezo.avchat.window;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.drarezo.avchat.R;
import com.drarezo.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FloatingWindowHelper {

    /**
     * Set to null by destroy; the add, update and remove methods check it before doing anything.
     */
    private WindowManager windowManager;
    /**
     * Created by the first add call. Keys are the views currently shown; values are the params
     * handed to the window manager, which moveView and moveViewY change in place.
     */
    private Map<View, WindowManager.LayoutParams> viewParams;
    /**
     * Read once in the constructor and used as the right bound when snapping movable views.
     */
    private final int screenWidth;
    /**
     * True while a slide animation runs, from its start until its end callback; while true,
     * TopViewTouchListener skips its own drag handling.
     */
    private boolean sliding = false;
    /**
     * A list, so every registered listener is told of each click and the same listener can be
     * added twice.
     */
    private List<ClickListener> clickListeners = new ArrayList<>();
    private SlideListener slideListener;

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public FloatingWindowHelper(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The view must already be in viewParams. x and y are clamped at zero so the window stops at
     * the left and top edges; there is no right or bottom clamp.
     */
    private void moveView(View view, int dx, int dy) {
        WindowManager.LayoutParams params = viewParams.get(view);
        params.x += dx;
        params.y += dy;
        if (params.x < 0) {
            params.x = 0;
        }
        if (params.y < 0) {
            params.y = 0;
        }
        windowManager.updateViewLayout(view, params);
    }


    /**
     * Moves the window in about 40 equal steps, each a direct updateViewLayout call, so the whole
     * move happens at once and is not timed. ceil keeps the step at 1 or more, so the loop ends.
     * Example: 500 to 0 gives step 13; after 39 steps x would be -7, which moveView clamps to 0.
     * If origin equals destination, neither loop runs.
     */
    private void smoothMoveView(View view, int originX, int desX) {
        int step = (int) Math.ceil(Math.abs(originX - desX) / 40f);
        if (desX > originX) {
            while (originX < desX) {
                moveView(view, step, 0);
                originX += step;
            }
        } else {
            while (originX > desX) {
                moveView(view, -step, 0);
                originX -= step;
            }
        }
    }

    /**
     * Unlike moveView there is no clamp, so y can go negative; this is how the top view is dragged
     * above the screen top.
     */
    private void moveViewY(View view, int offset) {
        WindowManager.LayoutParams params = viewParams.get(view);
        params.y += offset;
        windowManager.updateViewLayout(view, params);
    }

    /**
     * 动画滑到最上面
     */
    private void animateSlideUp(final View view, int originY) {
        // Only the inner lay_top_av_notice layout is animated, moving up by originY pixels in 300
        // ms; the window params are left untouched here.
        sliding = true;
        LinearLayout linearLayout = view.findViewById(R.id.lay_top_av_notice);
        MLog.d("beginY=" + originY);
        TranslateAnimation ani =
                new TranslateAnimation(0, 0, 0, -originY);
        ani.setDuration(300);
        // Fill-after keeps the end offset once the animation stops. It is a view transform, so the
        // window keeps the position its params give it.
        ani.setFillAfter(true);
        ani.setFillEnabled(true);
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                MLog.d("onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MLog.d("onAnimationEnd");
                // Clearing the flag here lets TopViewTouchListener handle drags again.
                sliding = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                MLog.d("onAnimationRepeat");
            }
        });
        linearLayout.startAnimation(ani);
    }

    /**
     * Moves the notice layout up by the full window height in 300 ms, then removes every managed
     * view, not just this one.
     */
    private void slideOutOfView(final View view) {
        sliding = true;
        final LinearLayout linearLayout = view.findViewById(R.id.lay_top_av_notice);
        TranslateAnimation ani =
                new TranslateAnimation(0, 0, 0, -view.getHeight());
        ani.setDuration(300);
        ani.setFillAfter(true);
        ani.setFillEnabled(true);
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                MLog.d("onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MLog.d("onAnimationEnd");
                // Views are removed before sliding is cleared and before onSlideDismiss, so the
                // listener sees the helper already empty.
                removeAllViews();
                sliding = false;
                if (slideListener != null) {
                    slideListener.onSlideDismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                MLog.d("onAnimationRepeat");
            }
        });
        linearLayout.startAnimation(ani);
    }

    private WindowManager.LayoutParams createDefaultLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT. Both need the draw-over-apps permission that checkOverlayPermission
        // checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.RGBA_8888;
        // START|TOP makes x and y offsets from the top-left corner, which the zero clamps in
        // moveView depend on.
        params.gravity = Gravity.START | Gravity.TOP;
        // Not focusable, so keys go to the app below. Not touch-modal, so touches outside the
        // window pass through. No-limits lets the window sit partly off screen, which the top view
        // needs for negative y.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    /**
     * Before Android M the permission is granted at install, so true is returned. Otherwise, when
     * it is missing and needToShowAlert is set, this opens this package's overlay settings screen
     * and still returns false, so the caller must check again later.
     */
    public static boolean checkOverlayPermission(Context context, boolean needToShowAlert) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                return true;
            }
            if (needToShowAlert) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return false;
        } else {
            return true;
        }
    }

    public void addView(View view) {
        if (windowManager == null) {
            return;
        }
        if (this.viewParams == null) {
            viewParams = new HashMap<>();
        }
        if (!viewParams.containsKey(view)) {
            WindowManager.LayoutParams params = createDefaultLayoutParams();
            viewParams.put(view, params);
            windowManager.addView(view, params);
        }
    }

    /**
     * The caller's params object is stored as is, so later moves change that same object.
     */
    public void addViewWithParams(View view, WindowManager.LayoutParams params) {
        if (windowManager == null) {
            return;
        }
        if (this.viewParams == null) {
            viewParams = new HashMap<>();
        }
        if (!viewParams.containsKey(view)) {
            viewParams.put(view, params);
            windowManager.addView(view, params);
        }
    }


    public void addMovableView(View view) {
        if (windowManager == null) {
            return;
        }
        if (this.viewParams == null) {
            viewParams = new HashMap<>();
        }
        if (!viewParams.containsKey(view)) {
            WindowManager.LayoutParams params = createDefaultLayoutParams();
            // Starts 100 px left of the right edge and 50 px down.
            params.x = screenWidth - 100;
            params.y = 50;
            // Replaces the default flags, which drops FLAG_LAYOUT_NO_LIMITS for this window only.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            viewParams.put(view, params);
            windowManager.addView(view, params);
            view.setOnTouchListener(new MovableViewTouchListener());
        }
    }

    public void addTopView(View view) {
        if (windowManager == null) {
            return;
        }
        if (this.viewParams == null) {
            viewParams = new HashMap<>();
        }
        if (!viewParams.containsKey(view)) {
            WindowManager.LayoutParams params = createDefaultLayoutParams();
            // With CENTER_HORIZONTAL, x is an offset from the horizontal center, not from the left
            // edge.
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

            int width = view.getContext().getResources().getDisplayMetrics().widthPixels;
            // Width is 94% of the display width from the view's own context; for example, 1080 px
            // gives 1015.
            params.width = (int) (width * 0.94f);

            viewParams.put(view, params);
            windowManager.addView(view, params);
            view.setOnTouchListener(new TopViewTouchListener());
        }
    }

    public void addMovableViewAt(View view, int x, int y, boolean enableTouchListener) {
        if (windowManager == null) {
            return;
        }
        if (this.viewParams == null) {
            viewParams = new HashMap<>();
        }
        // Keeps the default flags, including no-limits, unlike addMovableView.
        if (!viewParams.containsKey(view)) {
            WindowManager.LayoutParams params = createDefaultLayoutParams();
            params.x = x;
            params.y = y;
            viewParams.put(view, params);
            windowManager.addView(view, params);
            if (enableTouchListener) {
                view.setOnTouchListener(new MovableViewTouchListener());
            }
        }
    }

    public void addViewWithTouch(View view, boolean enableTouchListener) {
        if (windowManager == null) {
            return;
        }
        if (this.viewParams == null) {
            viewParams = new HashMap<>();
        }
        if (!viewParams.containsKey(view)) {
            WindowManager.LayoutParams params = createDefaultLayoutParams();
            viewParams.put(view, params);
            windowManager.addView(view, params);
            if (enableTouchListener) {
                view.setOnTouchListener(new MovableViewTouchListener());
            }
        }
    }

    public void addViewAt(View view, int x, int y) {
        if (windowManager == null) {
            return;
        }
        if (this.viewParams == null) {
            viewParams = new HashMap<>();
        }
        if (!viewParams.containsKey(view)) {
            WindowManager.LayoutParams params = createDefaultLayoutParams();
            params.x = x;
            params.y = y;
            viewParams.put(view, params);
            windowManager.addView(view, params);
        }
    }

    /**
     * Only views already added are updated; the new params replace the stored ones, so later moves
     * work on the new object.
     */
    public void updateLayoutParams(View view, WindowManager.LayoutParams params) {
        if (windowManager == null) {
            return;
        }
        if (viewParams != null && viewParams.containsKey(view)) {
            viewParams.put(view, params);
            windowManager.updateViewLayout(view, params);
        }
    }

    /**
     * The map is cleared but kept, so the same helper can add views again.
     */
    public void removeAllViews() {
        if (windowManager == null) {
            return;
        }
        if (viewParams != null) {
            Set<View> views = viewParams.keySet();
            for (View v : views) {
                windowManager.removeView(v);
            }
            viewParams.clear();
        }
    }

    /**
     * Same as removeAllViews but skips a null key, which a HashMap can hold.
     */
    public void removeNonNullViews() {
        if (windowManager == null || viewParams == null) {
            return;
        }
        for (View v : viewParams.keySet()) {
            if (v != null) {
                windowManager.removeView(v);
            }
        }
        viewParams.clear();
    }

    /**
     * The window manager is asked to remove the view even if the helper was not tracking it.
     */
    public void removeView(View view) {
        if (windowManager == null) {
            return;
        }
        if (viewParams != null) {
            viewParams.remove(view);
        }
        windowManager.removeView(view);
    }

    public boolean containsView(View view) {
        if (viewParams != null) {
            return viewParams.containsKey(view);
        }
        return false;
    }

    /**
     * Nulls both fields, so this helper cannot be reused; a new instance is needed.
     */
    public void destroy() {
        if (windowManager == null) {
            return;
        }
        if (viewParams == null) {
            return;
        }
        for (View v : viewParams.keySet()) {
            if (v != null) {
                windowManager.removeView(v);
            }
        }
        viewParams.clear();
        viewParams = null;
        windowManager = null;
    }

    public void addClickListener(ClickListener clickListener) {
        clickListeners.add(clickListener);
    }


    /**
     * Replaces all registered listeners with this one.
     */
    public void setClickListener(ClickListener clickListener) {
        clickListeners.clear();
        clickListeners.add(clickListener);
    }

    public void removeClickListener(ClickListener clickListener) {
        clickListeners.remove(clickListener);
    }

    /**
     * Returns the live params object; changes to it only show after updateLayoutParams or the next
     * move.
     */
    public WindowManager.LayoutParams getViewLayoutParams(View view) {
        if (viewParams != null && viewParams.containsKey(view)) {
            return viewParams.get(view);
        }
        return null;
    }

    /**
     * Tracks one gesture at a time in its fields: the down point for click detection and the last
     * point for drag deltas.
     */
    private class MovableViewTouchListener implements View.OnTouchListener {
        private int downRawX;
        private int downRawY;
        private int lastRawX;
        private int lastRawY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touches on a view no longer managed by the helper are ignored.
            if (!viewParams.containsKey(v)) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Under 10 px of travel on both axes from the down point counts as a click,
                    // and cancel is treated like up; break skips the edge snap.
                    if (Math.abs(downRawX - (int) event.getRawX()) < 10
                            && Math.abs(downRawY - (int) event.getRawY()) < 10) {
                        for (ClickListener l : clickListeners) {
                            l.onMovableViewClick();
                        }
                        break;
                    }
                    WindowManager.LayoutParams layoutParams = viewParams.get(v);
                    MLog.d("x=" + layoutParams.x + "  width=" + v.getWidth());
                    // Compares the view's center with the screen center. With a 1080 px screen and
                    // a 200 px view: x 400 gives 500, not over 540, so it snaps to 0; x 450 gives
                    // 550, so it snaps to 880.
                    if (layoutParams.x + v.getWidth() / 2 > screenWidth / 2) {
                        smoothMoveView(v, layoutParams.x, screenWidth - v.getWidth());
                    } else {
                        smoothMoveView(v, layoutParams.x, 0);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    // Raw screen coordinates are used because the window moves under the finger,
                    // which would shift view-relative positions.
                    int dx = rawX - lastRawX;
                    int dy = rawY - lastRawY;
                    lastRawX = rawX;
                    lastRawY = rawY;
                    moveView(v, dx, dy);
                    break;
            }
            // Always false, so the view's own onTouchEvent still runs.
            return false;
        }

    }

    private class TopViewTouchListener implements View.OnTouchListener {

        private int lastRawY;
        private int downRawX;
        private int downRawY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While an animation runs, the event goes straight to the view without drag handling.
            if (sliding) {
                return v.onTouchEvent(event);
            }
            if (!viewParams.containsKey(v)) {
                return v.onTouchEvent(event);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawY = (int) event.getRawY();
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A release within 5 px of the down point is a top-view click; returning false
                    // there skips the view's own onTouchEvent.
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (Math.abs(downRawX - (int) event.getRawX()) < 5
                                && Math.abs(downRawY - (int) event.getRawY()) < 5) {
                            for (ClickListener l : clickListeners) {
                                l.onTopViewClick();
                            }
                            return false;
                        }
                    }
                    int rawY = (int) event.getRawY();
                    int dy = rawY - lastRawY;
                    lastRawY = rawY;
                    WindowManager.LayoutParams layoutParams = viewParams.get(v);
                    MLog.d("view.getY()=" + layoutParams.y + "  view.getHeight()=" + v.getHeight());
                    // Checks run in order. Over half the height above the top slides the view out;
                    // for example, with height 200, y -101 qualifies. A finger 200 px or more
                    // below the down point removes the view at once. Otherwise the window follows
                    // only upward movement above y 0; a downward drag while y stays at 0 or more
                    // does not move it.
                    if (layoutParams.y < -v.getHeight() / 2) {
                        slideOutOfView(v);
                    } else if (rawY - downRawY > 200) {
                        removeView(v);
                        if (slideListener != null) {
                            slideListener.onSlideDown();
                        }
                    } else if (layoutParams.y + dy < 0) {
                        // During a move the window follows the finger. On release it goes back to
                        // y 0 and the notice layout plays the slide-up animation.
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            moveViewY(v, dy);
                        } else {
                            moveViewY(v, -layoutParams.y);
                            animateSlideUp(v, layoutParams.y);
                        }
                    }
                    break;
            }
            // Apart from the click path, the view's own handler always gets the event and its
            // result is returned.
            return v.onTouchEvent(event);
        }

    }

    /**
     * onTopViewClick comes from taps on views added with addTopView, and onMovableViewClick from
     * views using the movable touch listener.
     */
    public interface ClickListener {
        void onTopViewClick();

        void onMovableViewClick();
    }

    /**
     * onSlideDown fires after a pull-down removes the top view; onSlideDismiss fires after a
     * slide-out has removed every view.
     */
    public interface SlideListener {
        void onSlideDown();

        void onSlideDismiss();
    }
}
