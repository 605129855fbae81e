package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.andrognito.patternlockview.PatternLockView;
import com.branoro.connect.R;

/**
 * View references for fragment_pattern_login.
 */
public final class FragmentPatternLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView changeAccountText;

  @NonNull
  public final LinearLayout fingerprintLayout;

  @NonNull
  public final TextView forgetPasswordText;

  @NonNull
  public final PatternLockView lockView;

  @NonNull
  public final TextView tipsText;

  public FragmentPatternLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView changeAccountText, @NonNull LinearLayout fingerprintLayout, @NonNull TextView forgetPasswordText, @NonNull PatternLockView lockView, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.changeAccountText = changeAccountText;
    this.fingerprintLayout = fingerprintLayout;
    this.forgetPasswordText = forgetPasswordText;
    this.lockView = lockView;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatternLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatternLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pattern_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatternLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.ViewIds.change_account_text;
      TextView changeAccountText = rootView.findViewById(id);
      if (changeAccountText == null) {
        break missingId;
      }

      id = R.ViewIds.fingerprint_layout;
      LinearLayout fingerprintLayout = rootView.findViewById(id);
      if (fingerprintLayout == null) {
        break missingId;
      }

      id = R.ViewIds.forget_password_text;
      TextView forgetPasswordText = rootView.findViewById(id);
      if (forgetPasswordText == null) {
        break missingId;
      }

      id = R.ViewIds.lock_view;
      PatternLockView lockView = rootView.findViewById(id);
      if (lockView == null) {
        break missingId;
      }

      id = R.ViewIds.tips_text;
      TextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      return new FragmentPatternLoginBinding((LinearLayout) rootView, avatar, changeAccountText, fingerprintLayout, forgetPasswordText, lockView, tipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
