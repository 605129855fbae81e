package com.drarezo.widget.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The area under an input bar that shows either the soft keyboard or one of its sub-panels
 * (voice, gallery, stickers, options): KeyboardUtil tells it when the keyboard shows,
 * KPSwitchConflictUtil switches between the keyboard and the sub-panels.
 */
public class KPSwitchPanelFrameLayout extends FrameLayout {
    private boolean keyboardShowing;

    public KPSwitchPanelFrameLayout(Context context) {
        super(context);
    }

    public KPSwitchPanelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    public void setKeyboardShowing(boolean showing) {
        keyboardShowing = showing;
        // the keyboard takes the panel's place
        if (showing) setVisibility(View.GONE);
    }

    /** A sub-panel is shown (not the keyboard). */
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }
}
