package com.branoro.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A module's install/open button: its state (0 not installed, 1 downloading or waiting,
 * 2 installing, 3 installed) and the text it shows; while downloading it carries the progress.
 */
public class ProgressButton2 extends AppCompatTextView {
    private int state;
    private int progress;

    public ProgressButton2(Context context) {
        super(context);
    }

    public ProgressButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressButton2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setCurrentText(@StringRes int resId) {
        setText(resId);
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }
}
