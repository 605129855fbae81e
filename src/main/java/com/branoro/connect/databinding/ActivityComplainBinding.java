package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branoro.connect.R;
import com.drarezo.widget.SettingOptionView;

/**
 * View references for activity_complain.
 */
public final class ActivityComplainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SettingOptionView option1;

  @NonNull
  public final SettingOptionView option2;

  @NonNull
  public final SettingOptionView option3;

  @NonNull
  public final SettingOptionView option4;

  @NonNull
  public final SettingOptionView option5;

  @NonNull
  public final SettingOptionView option6;

  @NonNull
  public final SettingOptionView option7;

  @NonNull
  public final SettingOptionView option8;

  @NonNull
  public final TextView tip;

  public ActivityComplainBinding(@NonNull LinearLayout rootView, @NonNull SettingOptionView option1, @NonNull SettingOptionView option2, @NonNull SettingOptionView option3, @NonNull SettingOptionView option4, @NonNull SettingOptionView option5, @NonNull SettingOptionView option6, @NonNull SettingOptionView option7, @NonNull SettingOptionView option8, @NonNull TextView tip) {
    this.rootView = rootView;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.option5 = option5;
    this.option6 = option6;
    this.option7 = option7;
    this.option8 = option8;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_complain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.option1;
      SettingOptionView option1 = rootView.findViewById(id);
      if (option1 == null) {
        break missingId;
      }

      id = R.ViewIds.option2;
      SettingOptionView option2 = rootView.findViewById(id);
      if (option2 == null) {
        break missingId;
      }

      id = R.ViewIds.option3;
      SettingOptionView option3 = rootView.findViewById(id);
      if (option3 == null) {
        break missingId;
      }

      id = R.ViewIds.option4;
      SettingOptionView option4 = rootView.findViewById(id);
      if (option4 == null) {
        break missingId;
      }

      id = R.ViewIds.option5;
      SettingOptionView option5 = rootView.findViewById(id);
      if (option5 == null) {
        break missingId;
      }

      id = R.ViewIds.option6;
      SettingOptionView option6 = rootView.findViewById(id);
      if (option6 == null) {
        break missingId;
      }

      id = R.ViewIds.option7;
      SettingOptionView option7 = rootView.findViewById(id);
      if (option7 == null) {
        break missingId;
      }

      id = R.ViewIds.option8;
      SettingOptionView option8 = rootView.findViewById(id);
      if (option8 == null) {
        break missingId;
      }

      id = R.ViewIds.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      return new ActivityComplainBinding((LinearLayout) rootView, option1, option2, option3, option4, option5, option6, option7, option8, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
