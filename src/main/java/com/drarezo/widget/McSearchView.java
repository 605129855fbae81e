/*
 * Builds a one-line text field that takes the spare width, followed by a cancel label that starts
 * hidden and that callers show and wire themselves. A click on the field asks for focus and then
 * the soft keyboard. setInputEnable can turn the field into a click-only box by removing its
 * focusability.
 */
package com.drarezo.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search box with a cancel button.
 */
public class McSearchView extends LinearLayout {
    private final EditText mEditText;
    private final TextView mCancel;

    public McSearchView(Context context) {
        this(context, null);
    }

    public McSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        // the search box is the bar's label: a click on it starts typing
        mEditText.setId(com.branoro.wrap.R.id.search_bar_label);
        // The keyboard is requested only when focus is granted; after setInputEnable(false),
        // requestFocus fails, so a click shows no keyboard and only reaches any other click
        // handling.
        mEditText.setOnClickListener(v -> {
            if (mEditText.requestFocus()) {
                android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(mEditText, 0);
            }
        });
        // Zero width with weight 1 lets the field fill all the width the cancel label leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mCancel = new TextView(context);
        mCancel.setText(android.R.string.cancel);
        mCancel.setVisibility(GONE);
        addView(mCancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        mCancel.setOnClickListener(listener);
    }

    public void showCancelButton(boolean show) {
        mCancel.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Whether text can be typed; when not, the box only takes clicks.
     */
    public void setInputEnable(boolean enable) {
        // Removing focusability is what makes requestFocus fail in the click listener, keeping the
        // keyboard away. Hiding the cursor keeps the box from looking editable.
        mEditText.setFocusable(enable);
        mEditText.setFocusableInTouchMode(enable);
        mEditText.setCursorVisible(enable);
    }
}
