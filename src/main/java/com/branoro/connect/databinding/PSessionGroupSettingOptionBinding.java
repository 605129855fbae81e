/*
 * Holds the inflated p_session_group_setting_option layout and gives callers one object for it.
 * Either inflate overload ends in bind, which rejects a null view and stores the LinearLayout root
 * under both field names.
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
 * View references for p_session_group_setting_option. settingOptions is the root itself.
 */
public final class PSessionGroupSettingOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout settingOptions;

  public PSessionGroupSettingOptionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout settingOptions) {
    this.rootView = rootView;
    this.settingOptions = settingOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionGroupSettingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionGroupSettingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build layout params for that
    // parent. Whether the view is actually added is decided just below.
    View root = inflater.inflate(R.layout.p_session_group_setting_option, parent, false);
    // When this is true the parent must not be null, since the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionGroupSettingOptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than LinearLayout throws ClassCastException at this cast.
    LinearLayout settingOptions = (LinearLayout) rootView;

    return new PSessionGroupSettingOptionBinding((LinearLayout) rootView, settingOptions);
  }
}
