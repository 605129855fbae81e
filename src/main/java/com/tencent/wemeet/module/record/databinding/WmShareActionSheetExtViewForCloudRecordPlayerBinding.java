/*
 * Binds the extra view shown in a share action sheet for the cloud record player: a LinearLayout
 * root holding one AppCompatTextView and four plain text views. inflate creates the root and
 * passes it to bind. bind finds each child by ID in declaration order. It either returns a holder
 * with all five children or throws a NullPointerException naming the first absent ID.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.record.R;

public final class WmShareActionSheetExtViewForCloudRecordPlayerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView rlSummaryInfo;

  @NonNull
  public final TextView tvSetPasswordTips;

  @NonNull
  public final TextView tvSummaryInfoContent;

  @NonNull
  public final TextView tvSummaryInfoSetting;

  @NonNull
  public final TextView tvSummaryInfoTitle;

  public WmShareActionSheetExtViewForCloudRecordPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView rlSummaryInfo, @NonNull TextView tvSetPasswordTips,
      @NonNull TextView tvSummaryInfoContent, @NonNull TextView tvSummaryInfoSetting,
      @NonNull TextView tvSummaryInfoTitle) {
    this.rootView = rootView;
    this.rlSummaryInfo = rlSummaryInfo;
    this.tvSetPasswordTips = tvSetPasswordTips;
    this.tvSummaryInfoContent = tvSummaryInfoContent;
    this.tvSummaryInfoSetting = tvSummaryInfoSetting;
    this.tvSummaryInfoTitle = tvSummaryInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmShareActionSheetExtViewForCloudRecordPlayerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmShareActionSheetExtViewForCloudRecordPlayerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attach is forced false; adding is done below,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wm_share_action_sheet_ext_view_for_cloud_record_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmShareActionSheetExtViewForCloudRecordPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first failure; if rlSummaryInfo and
      // tvSummaryInfoTitle are both absent, only rlSummaryInfo is named.
      id = R.ViewIds.rlSummaryInfo;
      // findViewById is generic, so the assignment casts implicitly, and a view with this ID but
      // of another type throws ClassCastException rather than reaching the null check.
      AppCompatTextView rlSummaryInfo = rootView.findViewById(id);
      if (rlSummaryInfo == null) {
        break missingId;
      }

      id = R.ViewIds.tvSetPasswordTips;
      TextView tvSetPasswordTips = rootView.findViewById(id);
      if (tvSetPasswordTips == null) {
        break missingId;
      }

      id = R.ViewIds.tvSummaryInfoContent;
      TextView tvSummaryInfoContent = rootView.findViewById(id);
      if (tvSummaryInfoContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvSummaryInfoSetting;
      TextView tvSummaryInfoSetting = rootView.findViewById(id);
      if (tvSummaryInfoSetting == null) {
        break missingId;
      }

      id = R.ViewIds.tvSummaryInfoTitle;
      TextView tvSummaryInfoTitle = rootView.findViewById(id);
      if (tvSummaryInfoTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found, so missing children
      // are reported before a root of the wrong type would fail.
      return new WmShareActionSheetExtViewForCloudRecordPlayerBinding((LinearLayout) rootView,
          rlSummaryInfo, tvSetPasswordTips, tvSummaryInfoContent, tvSummaryInfoSetting,
          tvSummaryInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
