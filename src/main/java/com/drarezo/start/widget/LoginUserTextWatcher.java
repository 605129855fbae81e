/*
 * A TextWatcher for the user name field in which only onTextChanged acts: it shows or hides the
 * clear button according to the new text.
 */
package com.drarezo.start.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Keeps a user name field's clear button in step with its text: hidden while the field is empty.
 */
public class LoginUserTextWatcher implements TextWatcher {

    public TextInputEditText usernameET;
    public ImageButton clearBtn;

    public LoginUserTextWatcher(TextInputEditText usernameET, ImageButton clearBtn) {
        this.usernameET = usernameET;
        this.clearBtn = clearBtn;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null button is allowed, so the watcher also works without a clear button.
        if (clearBtn != null) {
            // INVISIBLE, not GONE, keeps the button's space, so the field's width does not change
            // when text appears or the last character is deleted.
            clearBtn.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
