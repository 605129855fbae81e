/*
 * Binds the views of the wm_fragment_schedule_record layout, whose root must be a
 * RecordScheduleFragmentView, into typed non-null fields. inflate creates the layout, attaches it
 * to a parent if asked, and passes the new root to bind. bind casts the root, looks up each child
 * by id in a fixed order and throws on the first one missing, naming its resource. The root is
 * exposed twice, as rootView and as autoRecordSettingView, and both fields hold the same instance.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;
import com.tencent.wemeet.module.record.view.RecordScheduleFragmentView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView;
import com.tencent.wemeet.uikit.widget.table.WMSettingItem;

public final class WmFragmentScheduleRecordBinding implements ViewBinding {
  @NonNull
  public final RecordScheduleFragmentView rootView;

  /**
   * Same object as rootView, because bind fills both from the single root, so state changed
   * through one field shows through the other.
   */
  @NonNull
  public final RecordScheduleFragmentView autoRecordSettingView;

  @NonNull
  public final TopBubbleView bubbleTip;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivItemTypeCloudRecord;

  @NonNull
  public final ImageView ivItemTypeLocalRecord;

  @NonNull
  public final LinearLayout llRecordPanelShow;

  @NonNull
  public final WMSettingItem rlAutoRecord;

  @NonNull
  public final RelativeLayout rlCloudRecord;

  @NonNull
  public final RelativeLayout rlLocalRecord;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvItemTypeCloudRecord;

  @NonNull
  public final TextView tvItemTypeLocalRecord;

  public WmFragmentScheduleRecordBinding(@NonNull RecordScheduleFragmentView rootView,
      @NonNull RecordScheduleFragmentView autoRecordSettingView, @NonNull TopBubbleView bubbleTip,
      @NonNull ImageView close, @NonNull ImageView ivItemTypeCloudRecord,
      @NonNull ImageView ivItemTypeLocalRecord, @NonNull LinearLayout llRecordPanelShow,
      @NonNull WMSettingItem rlAutoRecord, @NonNull RelativeLayout rlCloudRecord,
      @NonNull RelativeLayout rlLocalRecord, @NonNull TextView title,
      @NonNull TextView tvItemTypeCloudRecord, @NonNull TextView tvItemTypeLocalRecord) {
    this.rootView = rootView;
    this.autoRecordSettingView = autoRecordSettingView;
    this.bubbleTip = bubbleTip;
    this.close = close;
    this.ivItemTypeCloudRecord = ivItemTypeCloudRecord;
    this.ivItemTypeLocalRecord = ivItemTypeLocalRecord;
    this.llRecordPanelShow = llRecordPanelShow;
    this.rlAutoRecord = rlAutoRecord;
    this.rlCloudRecord = rlCloudRecord;
    this.rlLocalRecord = rlLocalRecord;
    this.title = title;
    this.tvItemTypeCloudRecord = tvItemTypeCloudRecord;
    this.tvItemTypeLocalRecord = tvItemTypeLocalRecord;
  }

  @Override
  @NonNull
  public RecordScheduleFragmentView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentScheduleRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params generated from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFragmentScheduleRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while this
    // method decides whether to attach. When attachToParent is true, parent must not be null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.wm_fragment_schedule_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the new root rather than the parent, so every lookup stays inside this layout's own
    // tree.
    return bind(root);
  }

  @NonNull
  public static WmFragmentScheduleRecordBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves the block with its id for the error message.
    int id;
    missingId: {
      // The root itself serves as this field. A root of another class throws ClassCastException
      // here, before any lookup, instead of the missing-view error.
      RecordScheduleFragmentView autoRecordSettingView = (RecordScheduleFragmentView) rootView;

      // The first id not found in this order is the one reported. For example, if both close and
      // title are missing, the message names close.
      id = R.ViewIds.bubbleTip;
      TopBubbleView bubbleTip = rootView.findViewById(id);
      if (bubbleTip == null) {
        break missingId;
      }

      id = R.ViewIds.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.ViewIds.ivItemTypeCloudRecord;
      ImageView ivItemTypeCloudRecord = rootView.findViewById(id);
      if (ivItemTypeCloudRecord == null) {
        break missingId;
      }

      id = R.ViewIds.ivItemTypeLocalRecord;
      ImageView ivItemTypeLocalRecord = rootView.findViewById(id);
      if (ivItemTypeLocalRecord == null) {
        break missingId;
      }

      id = R.ViewIds.llRecordPanelShow;
      LinearLayout llRecordPanelShow = rootView.findViewById(id);
      if (llRecordPanelShow == null) {
        break missingId;
      }

      id = R.ViewIds.rlAutoRecord;
      WMSettingItem rlAutoRecord = rootView.findViewById(id);
      if (rlAutoRecord == null) {
        break missingId;
      }

      id = R.ViewIds.rlCloudRecord;
      RelativeLayout rlCloudRecord = rootView.findViewById(id);
      if (rlCloudRecord == null) {
        break missingId;
      }

      id = R.ViewIds.rlLocalRecord;
      RelativeLayout rlLocalRecord = rootView.findViewById(id);
      if (rlLocalRecord == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.tvItemTypeCloudRecord;
      TextView tvItemTypeCloudRecord = rootView.findViewById(id);
      if (tvItemTypeCloudRecord == null) {
        break missingId;
      }

      id = R.ViewIds.tvItemTypeLocalRecord;
      TextView tvItemTypeLocalRecord = rootView.findViewById(id);
      if (tvItemTypeLocalRecord == null) {
        break missingId;
      }

      // The same cast is applied again for the root field, so both arguments refer to one view.
      return new WmFragmentScheduleRecordBinding((RecordScheduleFragmentView) rootView,
          autoRecordSettingView, bubbleTip, close, ivItemTypeCloudRecord, ivItemTypeLocalRecord,
          llRecordPanelShow, rlAutoRecord, rlCloudRecord, rlLocalRecord, title,
          tvItemTypeCloudRecord, tvItemTypeLocalRecord);
    }
    // Converts the id left by the failed lookup into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
