/*
 * Wraps the inflated p_session_group_setting_nav layout, whose root is a LinearLayout. inflate
 * builds the view and passes it to bind, which checks it and puts that same root into both fields.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branoro.connect.R;

/**
 * View references for p_session_group_setting_nav. settingNavLayout is the root itself.
 */
public final class PSessionGroupSettingNavBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout settingNavLayout;

  public PSessionGroupSettingNavBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout settingNavLayout) {
    this.rootView = rootView;
    this.settingNavLayout = settingNavLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionGroupSettingNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionGroupSettingNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the root gets layout params suited to it. Attaching is
    // done in the next step, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.p_session_group_setting_nav, parent, false);
    // attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionGroupSettingNavBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with a ClassCastException.
    LinearLayout settingNavLayout = (LinearLayout) rootView;

    return new PSessionGroupSettingNavBinding((LinearLayout) rootView, settingNavLayout);
  }
}
