/*
 * Binds the auto-record schedule setting layout and exposes its root plus one table item found by
 * ID. inflate creates the view from the layout and passes it to bind. bind casts the root and
 * looks up the child. If the child is absent, bind aborts with a NullPointerException naming that
 * resource.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;
import com.tencent.wemeet.module.record.view.AutoRecordScheduleSettingView;
import com.tencent.wemeet.uikit.widget.table.WMTableItem;

public final class WmScheduleAutoRecordSettingViewBinding implements ViewBinding {
  @NonNull
  public final AutoRecordScheduleSettingView rootView;

  @NonNull
  public final AutoRecordScheduleSettingView autoRecordSettingView;

  @NonNull
  public final WMTableItem rlAutoRecord;

  public WmScheduleAutoRecordSettingViewBinding(@NonNull AutoRecordScheduleSettingView rootView,
      @NonNull AutoRecordScheduleSettingView autoRecordSettingView,
      @NonNull WMTableItem rlAutoRecord) {
    this.rootView = rootView;
    this.autoRecordSettingView = autoRecordSettingView;
    this.rlAutoRecord = rlAutoRecord;
  }

  @Override
  @NonNull
  public AutoRecordScheduleSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmScheduleAutoRecordSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmScheduleAutoRecordSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point, and attaching happens by hand below,
    // so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.wm_schedule_auto_record_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmScheduleAutoRecordSettingViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // autoRecordSettingView is the root itself under a second name, so both fields reference one
      // object; the cast throws ClassCastException if the layout root has another type.
      AutoRecordScheduleSettingView autoRecordSettingView = (AutoRecordScheduleSettingView) rootView;

      id = R.ViewIds.rlAutoRecord;
      // findViewById searches the root and its descendants, and null means no view with this ID
      // exists there, which the labelled block turns into the exception below.
      WMTableItem rlAutoRecord = rootView.findViewById(id);
      if (rlAutoRecord == null) {
        break missingId;
      }

      return new WmScheduleAutoRecordSettingViewBinding((AutoRecordScheduleSettingView) rootView, autoRecordSettingView, rlAutoRecord);
    }
    // id still holds the ID whose lookup failed, so getResourceName yields that view's full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
