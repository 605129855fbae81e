/*
 * Binds the views of the watermark schedule setting layout, whose root is a
 * WaterMarkScheduleSettingView, to typed final fields. Both inflate overloads create the layout
 * unattached and pass its root to bind. bind casts the root and looks up four child views by ID,
 * throwing with the first missing ID's name if any is absent. rootView and clWatermark hold the
 * same object.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.WaterMarkScheduleSettingView;

public final class WmWaterMarkScheduleSettingBinding implements ViewBinding {
  @NonNull
  public final WaterMarkScheduleSettingView rootView;

  @NonNull
  public final WaterMarkScheduleSettingView clWatermark;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CheckBox scheduleEnableWatermark;

  @NonNull
  public final TextView scheduleEnableWatermarkText;

  @NonNull
  public final TextView tvLabelEnableWatermark;

  public WmWaterMarkScheduleSettingBinding(@NonNull WaterMarkScheduleSettingView rootView,
      @NonNull WaterMarkScheduleSettingView clWatermark, @NonNull ImageView ivIcon,
      @NonNull CheckBox scheduleEnableWatermark, @NonNull TextView scheduleEnableWatermarkText,
      @NonNull TextView tvLabelEnableWatermark) {
    this.rootView = rootView;
    this.clWatermark = clWatermark;
    this.ivIcon = ivIcon;
    this.scheduleEnableWatermark = scheduleEnableWatermark;
    this.scheduleEnableWatermarkText = scheduleEnableWatermarkText;
    this.tvLabelEnableWatermark = tvLabelEnableWatermark;
  }

  @Override
  @NonNull
  public WaterMarkScheduleSettingView getRoot() {
    return rootView;
  }

  /**
   * Creates a detached view with no parent to supply layout parameters; the caller must add
   * getRoot() to a hierarchy itself.
   */
  @NonNull
  public static WmWaterMarkScheduleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmWaterMarkScheduleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout parameters for the root; attaching is done separately below, so the bound root is
    // always the inflated view, never the parent. Setting attachToParent to true requires a
    // non-null parent, or the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.wm_water_mark_schedule_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmWaterMarkScheduleSettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, id holds its ID.
    int id;
    missingId: {
      // The root itself serves as clWatermark; the cast throws ClassCastException if rootView is
      // not a WaterMarkScheduleSettingView, and since it runs before any ID lookup, that error
      // comes ahead of any missing-view error.
      WaterMarkScheduleSettingView clWatermark = (WaterMarkScheduleSettingView) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.scheduleEnableWatermark;
      CheckBox scheduleEnableWatermark = rootView.findViewById(id);
      if (scheduleEnableWatermark == null) {
        break missingId;
      }

      id = R.id.scheduleEnableWatermarkText;
      TextView scheduleEnableWatermarkText = rootView.findViewById(id);
      if (scheduleEnableWatermarkText == null) {
        break missingId;
      }

      id = R.id.tvLabelEnableWatermark;
      TextView tvLabelEnableWatermark = rootView.findViewById(id);
      if (tvLabelEnableWatermark == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so both fields refer to the same object.
      return new WmWaterMarkScheduleSettingBinding((WaterMarkScheduleSettingView) rootView,
          clWatermark, ivIcon, scheduleEnableWatermark, scheduleEnableWatermarkText,
          tvLabelEnableWatermark);
    }
    // Example: if ivIcon exists but scheduleEnableWatermark does not, id is
    // R.id.scheduleEnableWatermark here and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
