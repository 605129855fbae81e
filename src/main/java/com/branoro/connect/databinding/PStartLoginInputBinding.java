/*
 * Binds the p_start_login_input layout to typed fields: a LinearLayout root holding username,
 * password and verification-code inputs with their clear, show and login buttons. Callers inflate
 * it through an inflate overload or call bind on an existing root. bind resolves every required
 * child by id in a fixed order and builds the instance only when all are present; otherwise it
 * throws, naming the first absent id. The root appears twice in the result, as rootView and as
 * loginContainer.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.branoro.connect.R;

public final class PStartLoginInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final McCheckBox rememberCheckBox;

  @NonNull
  public final TextInputEditText loginCodeInput;

  @NonNull
  public final ImageView loginCodeImage;

  @NonNull
  public final LinearLayout verifyCodeLayout;

  @NonNull
  public final McButton loginButton;

  /**
   * Same object as rootView: bind casts the root into this field instead of looking up a child.
   */
  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final ImageButton passwordClearButton;

  @NonNull
  public final ImageButton passwordShowButton;

  @NonNull
  public final ImageButton usernameClearButton;

  @NonNull
  public final TextInputEditText usernameInput;

  @NonNull
  public final View passwordUnderline;

  @NonNull
  public final View usernameUnderline;

  /**
   * Several parameters share a type: three TextInputEditText, three ImageButton and two plain View
   * underlines. bind passes them positionally, so the order here and in the call must match, or
   * views are swapped without a compile error.
   */
  public PStartLoginInputBinding(@NonNull LinearLayout rootView,
      @NonNull McCheckBox rememberCheckBox, @NonNull TextInputEditText loginCodeInput,
      @NonNull ImageView loginCodeImage, @NonNull LinearLayout verifyCodeLayout,
      @NonNull McButton loginButton, @NonNull LinearLayout loginContainer,
      @NonNull TextInputEditText passwordInput, @NonNull ImageButton passwordClearButton,
      @NonNull ImageButton passwordShowButton, @NonNull ImageButton usernameClearButton,
      @NonNull TextInputEditText usernameInput, @NonNull View passwordUnderline,
      @NonNull View usernameUnderline) {
    this.rootView = rootView;
    this.rememberCheckBox = rememberCheckBox;
    this.loginCodeInput = loginCodeInput;
    this.loginCodeImage = loginCodeImage;
    this.verifyCodeLayout = verifyCodeLayout;
    this.loginButton = loginButton;
    this.loginContainer = loginContainer;
    this.passwordInput = passwordInput;
    this.passwordClearButton = passwordClearButton;
    this.passwordShowButton = passwordShowButton;
    this.usernameClearButton = usernameClearButton;
    this.usernameInput = usernameInput;
    this.passwordUnderline = passwordUnderline;
    this.usernameUnderline = usernameUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PStartLoginInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PStartLoginInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then addView attaches if asked. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.p_start_login_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PStartLoginInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each null lookup breaks out with id still set to the failed id. For example, if
      // img_login_code is missing, the message names it even when later ids are missing too.
      id = R.id.check_remember;
      McCheckBox rememberCheckBox = rootView.findViewById(id);
      if (rememberCheckBox == null) {
        break missingId;
      }

      id = R.id.edt_login_code;
      TextInputEditText loginCodeInput = rootView.findViewById(id);
      if (loginCodeInput == null) {
        break missingId;
      }

      id = R.id.img_login_code;
      ImageView loginCodeImage = rootView.findViewById(id);
      if (loginCodeImage == null) {
        break missingId;
      }

      id = R.id.lay_verify_code;
      LinearLayout verifyCodeLayout = rootView.findViewById(id);
      if (verifyCodeLayout == null) {
        break missingId;
      }

      id = R.id.login;
      McButton loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      // The root cast sits between the login and login_password_et lookups. A root that is not a
      // LinearLayout therefore fails with ClassCastException only after the first five lookups
      // succeed, and before the remaining seven run.
      LinearLayout loginContainer = (LinearLayout) rootView;

      id = R.id.login_password_et;
      TextInputEditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.login_pwd_clear;
      ImageButton passwordClearButton = rootView.findViewById(id);
      if (passwordClearButton == null) {
        break missingId;
      }

      id = R.id.login_pwd_show;
      ImageButton passwordShowButton = rootView.findViewById(id);
      if (passwordShowButton == null) {
        break missingId;
      }

      id = R.id.login_user_clear;
      ImageButton usernameClearButton = rootView.findViewById(id);
      if (usernameClearButton == null) {
        break missingId;
      }

      id = R.id.login_username_et;
      TextInputEditText usernameInput = rootView.findViewById(id);
      if (usernameInput == null) {
        break missingId;
      }

      id = R.id.password_underline;
      View passwordUnderline = rootView.findViewById(id);
      if (passwordUnderline == null) {
        break missingId;
      }

      id = R.id.username_underline;
      View usernameUnderline = rootView.findViewById(id);
      if (usernameUnderline == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The root is cast once more here for
      // rootView.
      return new PStartLoginInputBinding((LinearLayout) rootView, rememberCheckBox, loginCodeInput,
          loginCodeImage, verifyCodeLayout, loginButton, loginContainer, passwordInput,
          passwordClearButton, passwordShowButton, usernameClearButton, usernameInput,
          passwordUnderline, usernameUnderline);
    }
    // Turns the id left by the break into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
