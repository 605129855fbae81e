package com.drarezo.widget.kpswitch.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.drarezo.widget.kpswitch.widget.KPSwitchPanelFrameLayout;

/**
 * Switches an input bar between the soft keyboard and the sub-panels of its panel layout: a
 * trigger shows its sub-panel in place of the keyboard, the same trigger again (or a touch on the
 * input) brings the keyboard back.
 */
public final class KPSwitchConflictUtil {

    /** Told when a trigger switched to its sub-panel (true) or back to the keyboard (false). */
    public interface SwitchClickListener {
        void onClickSwitch(View v, boolean switchToPanel);
    }

    /** A sub-panel, the view that opens it, and what else a click on that view does. */
    public static final class SubPanelAndTrigger {
        final View subPanelView;
        final View triggerView;
        final View.OnClickListener onClickListener;

        public SubPanelAndTrigger(View subPanelView, View triggerView, View.OnClickListener onClickListener) {
            this.subPanelView = subPanelView;
            this.triggerView = triggerView;
            this.onClickListener = onClickListener;
        }
    }

    private static boolean inMultiWindowMode;

    private KPSwitchConflictUtil() {
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void attach(final KPSwitchPanelFrameLayout panel, final View focusView, final SwitchClickListener listener, final SubPanelAndTrigger... subPanels) {
        for (final SubPanelAndTrigger item : subPanels) {
            item.triggerView.setOnClickListener(v -> {
                boolean toPanel = !(panel.isVisible() && item.subPanelView.getVisibility() == View.VISIBLE);
                if (toPanel) {
                    for (SubPanelAndTrigger other : subPanels) {
                        other.subPanelView.setVisibility(other == item ? View.VISIBLE : View.GONE);
                    }
                    showPanel(panel);
                } else {
                    showKeyboard(panel, focusView);
                }
                if (listener != null) listener.onClickSwitch(v, toPanel);
                if (item.onClickListener != null) item.onClickListener.onClick(v);
            });
        }
        if (focusView != null) {
            focusView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP && panel.isVisible()) {
                    showKeyboard(panel, focusView);
                }
                return false;
            });
        }
    }

    public static void showPanel(KPSwitchPanelFrameLayout panel) {
        View focus = panel.getRootView().findFocus();
        if (focus != null) KeyboardUtil.hideKeyboard(focus);
        panel.setVisibility(View.VISIBLE);
    }

    public static void showKeyboard(KPSwitchPanelFrameLayout panel, View focusView) {
        KeyboardUtil.showKeyboard(focusView);
        panel.setVisibility(View.GONE);
    }

    public static void hidePanelAndKeyboard(KPSwitchPanelFrameLayout panel) {
        View focus = panel.getRootView().findFocus();
        if (focus != null) {
            KeyboardUtil.hideKeyboard(focus);
            focus.clearFocus();
        }
        panel.setVisibility(View.GONE);
    }

    /** In multi-window mode the window shrinks without a keyboard: no keyboard is detected then. */
    public static void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        inMultiWindowMode = isInMultiWindowMode;
    }

    static boolean isInMultiWindowMode() {
        return inMultiWindowMode;
    }
}
