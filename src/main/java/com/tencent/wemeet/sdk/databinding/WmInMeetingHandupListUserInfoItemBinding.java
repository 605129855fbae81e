/*
 * Binds the wm_in_meeting_handup_list_user_info_item layout, whose root is an
 * InMeetingHandupListUserInfoItemView. The root holds an avatar, a tips image, name and remark
 * text views, and a ConstraintLayout for the name. inflate builds the tree and passes it to bind.
 * bind finds the five children in a fixed order and throws with the first missing id's resource
 * name. If all are present, it casts the root and builds the binding.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.memberitemview.InMeetingHandupListUserInfoItemView;

public final class WmInMeetingHandupListUserInfoItemBinding implements ViewBinding {
  /**
   * Typed as the custom item view, so getRoot returns it to callers without a cast.
   */
  @NonNull
  public final InMeetingHandupListUserInfoItemView rootView;

  @NonNull
  public final ImageView handupTipsPic;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ConstraintLayout usernamelayout;

  public WmInMeetingHandupListUserInfoItemBinding(
      @NonNull InMeetingHandupListUserInfoItemView rootView, @NonNull ImageView handupTipsPic,
      @NonNull AvatarView ivAvatar, @NonNull TextView tvRemark, @NonNull TextView tvUserName,
      @NonNull ConstraintLayout usernamelayout) {
    this.rootView = rootView;
    this.handupTipsPic = handupTipsPic;
    this.ivAvatar = ivAvatar;
    this.tvRemark = tvRemark;
    this.tvUserName = tvUserName;
    this.usernamelayout = usernamelayout;
  }

  @Override
  @NonNull
  public InMeetingHandupListUserInfoItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingHandupListUserInfoItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingHandupListUserInfoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false keeps attaching in the addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_in_meeting_handup_list_user_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingHandupListUserInfoItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookup order decides which id is reported. For example, with handupTipsPic and ivAvatar
    // found but tvRemark absent, the error names tvRemark even if tvUserName is also absent.
    missingId: {
      id = R.ViewIds.handupTipsPic;
      ImageView handupTipsPic = rootView.findViewById(id);
      if (handupTipsPic == null) {
        break missingId;
      }

      id = R.ViewIds.ivAvatar;
      AvatarView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.tvRemark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.ViewIds.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.ViewIds.usernamelayout;
      ConstraintLayout usernamelayout = rootView.findViewById(id);
      if (usernamelayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not an
      // InMeetingHandupListUserInfoItemView; the child lookups above cannot detect that.
      return new WmInMeetingHandupListUserInfoItemBinding(
          (InMeetingHandupListUserInfoItemView) rootView, handupTipsPic, ivAvatar, tvRemark,
          tvUserName, usernamelayout);
    }
    // Only reached through a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
