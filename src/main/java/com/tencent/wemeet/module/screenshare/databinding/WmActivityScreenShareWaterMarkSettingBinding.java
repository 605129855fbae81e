/*
 * Wraps the water-mark settings layout, whose root is itself a ScreenShareWaterMarkView and has no
 * children bound by ID. Both inflate overloads end in bind, which only checks the root for null
 * and casts it. It stores the same object as both rootView and waterMarkSettingRootView.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.ScreenShareWaterMarkView;

public final class WmActivityScreenShareWaterMarkSettingBinding implements ViewBinding {
  @NonNull
  public final ScreenShareWaterMarkView rootView;

  @NonNull
  public final ScreenShareWaterMarkView waterMarkSettingRootView;

  public WmActivityScreenShareWaterMarkSettingBinding(@NonNull ScreenShareWaterMarkView rootView,
      @NonNull ScreenShareWaterMarkView waterMarkSettingRootView) {
    this.rootView = rootView;
    this.waterMarkSettingRootView = waterMarkSettingRootView;
  }

  @Override
  @NonNull
  public ScreenShareWaterMarkView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityScreenShareWaterMarkSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityScreenShareWaterMarkSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent only supplying layout params; it is added
    // afterward when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_activity_screen_share_water_mark_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityScreenShareWaterMarkSettingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup: the root doubles as this view, and a root of any other type throws
    // ClassCastException.
    ScreenShareWaterMarkView waterMarkSettingRootView = (ScreenShareWaterMarkView) rootView;

    return new WmActivityScreenShareWaterMarkSettingBinding((ScreenShareWaterMarkView) rootView,
        waterMarkSettingRootView);
  }
}
