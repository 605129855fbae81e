package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.branoro.connect.R;
import com.drarezo.widget.SettingOptionView;

/**
 * View references for activity_setting_message. The fields keep the short names b to h that SettingMessageActivity reads, in the order of their ids: b harass, c notice, d show, e system channel, f vibration, g video channel, h voice.
 */
public final class ActivitySettingMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SettingOptionView b;

  @NonNull
  public final SettingOptionView c;

  @NonNull
  public final SettingOptionView d;

  @NonNull
  public final SettingOptionView e;

  @NonNull
  public final SettingOptionView f;

  @NonNull
  public final SettingOptionView g;

  @NonNull
  public final SettingOptionView h;

  public ActivitySettingMessageBinding(@NonNull LinearLayout rootView, @NonNull SettingOptionView b, @NonNull SettingOptionView c, @NonNull SettingOptionView d, @NonNull SettingOptionView e, @NonNull SettingOptionView f, @NonNull SettingOptionView g, @NonNull SettingOptionView h) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.message_harass_option;
      SettingOptionView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.ViewIds.message_notice_option;
      SettingOptionView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.ViewIds.message_show_option;
      SettingOptionView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.ViewIds.message_system_channel_option;
      SettingOptionView e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.ViewIds.message_vibration_option;
      SettingOptionView f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      id = R.ViewIds.message_video_channel_option;
      SettingOptionView g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      id = R.ViewIds.message_voice_option;
      SettingOptionView h = rootView.findViewById(id);
      if (h == null) {
        break missingId;
      }

      return new ActivitySettingMessageBinding((LinearLayout) rootView, b, c, d, e, f, g, h);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
