/*
 * Binds a member row for host selection: a RelativeLayout root holding a CheckBox, an AvatarView
 * and a nickname TextView. The inflate overloads inflate the row and pass its root to bind. bind
 * resolves the three views by their snake_case IDs in order and throws naming the first one that
 * is absent.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;

public final class WmLvItemHostSelectMemberBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbHostSelect;

  @NonNull
  public final AvatarView ivHostSelectMemberAvatar;

  @NonNull
  public final TextView tvHostSelectNickname;

  public WmLvItemHostSelectMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbHostSelect, @NonNull AvatarView ivHostSelectMemberAvatar,
      @NonNull TextView tvHostSelectNickname) {
    this.rootView = rootView;
    this.cbHostSelect = cbHostSelect;
    this.ivHostSelectMemberAvatar = ivHostSelectMemberAvatar;
    this.tvHostSelectNickname = tvHostSelectNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLvItemHostSelectMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLvItemHostSelectMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView when attachToParent is true, and that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.wm_lv_item_host_select_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLvItemHostSelectMemberBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.ViewIds.cb_host_select;
      CheckBox cbHostSelect = rootView.findViewById(id);
      if (cbHostSelect == null) {
        break missingId;
      }

      id = R.ViewIds.iv_host_select_member_avatar;
      // findViewById is generic, so the cast to AvatarView happens at this assignment. A different
      // view class under this ID throws ClassCastException here instead of reaching the null
      // check.
      AvatarView ivHostSelectMemberAvatar = rootView.findViewById(id);
      if (ivHostSelectMemberAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.tv_host_select_nickname;
      TextView tvHostSelectNickname = rootView.findViewById(id);
      if (tvHostSelectNickname == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new WmLvItemHostSelectMemberBinding((RelativeLayout) rootView, cbHostSelect,
          ivHostSelectMemberAvatar, tvHostSelectNickname);
    }
    // For example, if the avatar ID is absent, id holds R.ViewIds.iv_host_select_member_avatar and
    // the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
