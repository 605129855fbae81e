package com.drarezo.widget.kpswitch.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.drarezo.widget.kpswitch.widget.KPSwitchPanelFrameLayout;

/** Shows and hides the soft keyboard and tells when it appears or goes. */
public final class KeyboardUtil {

    /** Hears the keyboard appear and go. */
    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }

    private KeyboardUtil() {
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, 0);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Watches the activity's content: when its visible part shrinks by more than a quarter the
     * keyboard is showing. The panel learns it first, then the listener.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, KPSwitchPanelFrameLayout panel, OnKeyboardShowingListener listener) {
        View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean lastShowing;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int height = content.getRootView().getHeight();
                boolean showing = !KPSwitchConflictUtil.isInMultiWindowMode() && height > 0 && height - visible.bottom > height / 4;
                if (showing == lastShowing) return;
                lastShowing = showing;
                panel.setKeyboardShowing(showing);
                if (listener != null) listener.onKeyboardShowing(showing);
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }
}
