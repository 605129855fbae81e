/*
 * Holds typed references to the views of the cooperation settings screen layout, so callers can
 * reach them without their own lookups. Each inflate overload leads into bind. bind looks up each
 * child by ID and builds the holder only when every one is found; otherwise it throws with the
 * resource name of the missing view. The root is cast to CooperationSettingView and stored twice,
 * as rootView and cooperationSettingView, so both fields point at the same object.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.CooperationSettingView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmActivityCooperationSettingBinding implements ViewBinding {
  @NonNull
  public final CooperationSettingView rootView;

  @NonNull
  public final CheckBox cbAllowAddCooperate;

  @NonNull
  public final CheckBox cbShowCooperatorName;

  @NonNull
  public final CooperationSettingView cooperationSettingView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final TextView tvTitle;

  public WmActivityCooperationSettingBinding(@NonNull CooperationSettingView rootView,
      @NonNull CheckBox cbAllowAddCooperate, @NonNull CheckBox cbShowCooperatorName,
      @NonNull CooperationSettingView cooperationSettingView, @NonNull HeaderView headerView,
      @NonNull LinearLayout relativeLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbAllowAddCooperate = cbAllowAddCooperate;
    this.cbShowCooperatorName = cbShowCooperatorName;
    this.cooperationSettingView = cooperationSettingView;
    this.headerView = headerView;
    this.relativeLayout = relativeLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CooperationSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityCooperationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityCooperationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from that parent without adding it; attaching is left to the next step, and when
    // attachToParent is true parent must be non-null.
    View root = inflater.inflate(R.layout.wm_activity_cooperation_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityCooperationSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cbAllowAddCooperate;
      CheckBox cbAllowAddCooperate = rootView.findViewById(id);
      if (cbAllowAddCooperate == null) {
        break missingId;
      }

      id = R.id.cbShowCooperatorName;
      CheckBox cbShowCooperatorName = rootView.findViewById(id);
      if (cbShowCooperatorName == null) {
        break missingId;
      }

      // No lookup here: the root view itself is the CooperationSettingView, so a root of another
      // type fails with ClassCastException rather than the missing-view exception.
      CooperationSettingView cooperationSettingView = (CooperationSettingView) rootView;

      id = R.id.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      LinearLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WmActivityCooperationSettingBinding((CooperationSettingView) rootView,
          cbAllowAddCooperate, cbShowCooperatorName, cooperationSettingView, headerView,
          relativeLayout, tvTitle);
    }
    // The lookup order decides which ID is reported: if both check boxes are absent, the message
    // names cbAllowAddCooperate, since that check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
