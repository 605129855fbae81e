/*
 * Keeps a password field's clear and show buttons in step with its text. Attached as a
 * TextWatcher, it hides both buttons when the text becomes empty and shows them once it has
 * content. When the field empties, it also resets the show button's icon and masks the text again,
 * so the next password typed starts hidden. The field and both buttons are passed to the
 * constructor and kept in public fields.
 */
package com.drarezo.start.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.material.textfield.TextInputEditText;
import com.branoro.connect.R;

public class LoginPwdTextWatcher implements TextWatcher {

    public TextInputEditText passwordET;
    public ImageButton clearBtn, showBtn;


    public LoginPwdTextWatcher(TextInputEditText passwordET, ImageButton clearBtn, ImageButton showBtn) {
        this.passwordET = passwordET;
        this.clearBtn = clearBtn;
        this.showBtn = showBtn;
    }

    private void handleRightBtns(ImageButton btn, CharSequence s) {
        if (btn != null) {
            if (TextUtils.isEmpty(s)) {
                if (btn.getVisibility() != View.INVISIBLE) {
                    btn.setVisibility(View.INVISIBLE);
                }
            } else {
                // The clear button is shown only while the field uses the password or hide-returns
                // transformation, each compared by singleton instance; under any other
                // transformation its visibility is left as it was.
                if (btn == clearBtn) {
                    if (passwordET.getTransformationMethod() == PasswordTransformationMethod.getInstance() ||
                            passwordET.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                        btn.setVisibility(View.VISIBLE);
                    }
                } else {
                    btn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        handleRightBtns(clearBtn, s);
        handleRightBtns(showBtn, s);
        if (TextUtils.isEmpty(s)) {
            showBtn.setImageResource(R.drawable.p_start_login_visible);
            passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
