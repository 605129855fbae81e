/*
 * An AppCompatEditText subclass that only passes on the three standard view constructors. It can
 * be declared in layouts and adds no behavior of its own.
 */
package com.drarezo.session.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The chat's input box (also the profile edit boxes). */
public class ChatEditText extends AppCompatEditText {
    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
