/*
 * Holds a record status bar view as the root of its layout, with no child references. inflate
 * creates the view and hands it to bind, which rejects null and casts to RecordStatusBarView.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;
import com.tencent.wemeet.module.record.view.RecordStatusBarView;

public final class WmRecordStatusBarBinding implements ViewBinding {
  @NonNull
  public final RecordStatusBarView rootView;

  public WmRecordStatusBarBinding(@NonNull RecordStatusBarView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecordStatusBarView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmRecordStatusBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmRecordStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For example, inflate(inflater) reaches here with parent null and attach false, so the root
    // gets no parent layout params and stays detached.
    View root = inflater.inflate(R.layout.wm_record_status_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmRecordStatusBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmRecordStatusBarBinding((RecordStatusBarView) rootView);
  }
}
