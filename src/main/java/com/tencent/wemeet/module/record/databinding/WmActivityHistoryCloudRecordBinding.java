/*
 * Binds the history cloud record layout, whose root is itself a HistoryCloudRecordView exposed as
 * both rootView and historyCloudRecords. The inflate methods create the layout and optionally
 * attach it, while bind wraps an existing view.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;
import com.tencent.wemeet.module.record.view.HistoryCloudRecordView;

public final class WmActivityHistoryCloudRecordBinding implements ViewBinding {
  @NonNull
  public final HistoryCloudRecordView rootView;

  @NonNull
  public final HistoryCloudRecordView historyCloudRecords;

  public WmActivityHistoryCloudRecordBinding(@NonNull HistoryCloudRecordView rootView,
      @NonNull HistoryCloudRecordView historyCloudRecords) {
    this.rootView = rootView;
    this.historyCloudRecords = historyCloudRecords;
  }

  @Override
  @NonNull
  public HistoryCloudRecordView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityHistoryCloudRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityHistoryCloudRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the inflated root as the return value. Attaching
    // later through addView needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_activity_history_cloud_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityHistoryCloudRecordBinding bind(@NonNull View rootView) {
    // Checks the @NonNull parameter at runtime, since the annotation does not stop Java callers
    // from passing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other view type fails this cast with ClassCastException.
    HistoryCloudRecordView historyCloudRecordView = (HistoryCloudRecordView) rootView;

    return new WmActivityHistoryCloudRecordBinding((HistoryCloudRecordView) rootView, historyCloudRecordView);
  }
}
