/*
 * Binds the invite item's inner layout, which has an avatar, a more icon and two text views, into
 * a caller-supplied container. inflate attaches the content to parent and binds parent, so parent
 * becomes getRoot. bind requires all four views and throws a NullPointerException naming the first
 * one that is missing.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;

public final class WmInMeetingUserInviteItemViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvInviteState;

  @NonNull
  public final TextView tvUserName;

  public WmInMeetingUserInviteItemViewBinding(@NonNull View rootView,
      @NonNull AvatarView ivAvatar, @NonNull ImageView ivMore, @NonNull TextView tvInviteState,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivMore = ivMore;
    this.tvInviteState = tvInviteState;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingUserInviteItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused with the message "parent" before inflating, since the annotation is
    // not enforced.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate adds the views straight into parent, which is
    // why parent is the view bound next.
    inflater.inflate(R.layout.wm_in_meeting_user_invite_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmInMeetingUserInviteItemViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.ViewIds.ivAvatar;
      AvatarView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The field ivMore maps to the id iv_more, so renaming that id in the layout requires
      // changing this line.
      id = R.ViewIds.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.ViewIds.tvInviteState;
      TextView tvInviteState = rootView.findViewById(id);
      if (tvInviteState == null) {
        break missingId;
      }

      id = R.ViewIds.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // tvInviteState and tvUserName are both TextView, so their argument order must match the
      // constructor or the fields swap silently.
      return new WmInMeetingUserInviteItemViewBinding(rootView, ivAvatar, ivMore, tvInviteState,
          tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
