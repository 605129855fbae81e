/*
 * Gives typed access to a record setting view by holding its root, which the layout must make a
 * RecordSettingView. The one-argument inflate delegates with no parent and no attach, and every
 * inflate path ends in bind.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;
import com.tencent.wemeet.module.record.view.RecordSettingView;

public final class WmRecordSettingViewBinding implements ViewBinding {
  @NonNull
  public final RecordSettingView rootView;

  public WmRecordSettingViewBinding(@NonNull RecordSettingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecordSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmRecordSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmRecordSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_record_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmRecordSettingViewBinding bind(@NonNull View rootView) {
    // The explicit check fails with the message "rootView" before the cast runs; a non-null root
    // of another view type throws ClassCastException at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmRecordSettingViewBinding((RecordSettingView) rootView);
  }
}
