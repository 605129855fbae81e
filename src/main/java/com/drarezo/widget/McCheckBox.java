package com.drarezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image check box: a click toggles it (while enabled) and tells the listener.
 */
public class McCheckBox extends AppCompatImageView implements Checkable {

    public interface OnCheckChangeListener {
        void onCheckChange(McCheckBox checkBox, boolean checked);
    }

    private boolean mChecked;
    private boolean toggleOnClick = true;
    private OnCheckChangeListener mListener;

    public McCheckBox(Context context) {
        this(context, null);
    }

    public McCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public McCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> {
            if (toggleOnClick) toggle();
        });
        refreshImage();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /** Sets the state; with notify false the change listener is not told. */
    public void setChecked(boolean checked, boolean notify) {
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        refreshImage();
        if (notify && mListener != null) {
            mListener.onCheckChange(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    /** Whether a click toggles the box; off, its owner sets the state. */
    public void enableToggleOnClick(boolean enable) {
        toggleOnClick = enable;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        mListener = listener;
    }

    private void refreshImage() {
        setSelected(mChecked);
        setImageResource(mChecked ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }
}
