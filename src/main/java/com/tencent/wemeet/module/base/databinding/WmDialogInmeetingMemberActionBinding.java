/*
 * Binds the in-meeting member action dialog: a close image, an AvatarView, a content
 * ConstraintLayout, a MemberMenuView and two texts. Unlike the other bindings, inflate adds the
 * layout's views straight into the given parent and then binds the parent itself. As a result,
 * rootView and getRoot return that parent rather than a new view. bind looks up all six children
 * by ID and throws a NullPointerException naming the first one it cannot find.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MemberMenuView;

public final class WmDialogInmeetingMemberActionBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container was passed to bind or inflate.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final AvatarView memberAvatar;

  @NonNull
  public final ConstraintLayout memberMenuDialogContent;

  @NonNull
  public final MemberMenuView memberMenuView;

  @NonNull
  public final TextView tvMemberTitle;

  @NonNull
  public final TextView tvMemberUsername;

  public WmDialogInmeetingMemberActionBinding(@NonNull View rootView, @NonNull ImageView imgClose,
      @NonNull AvatarView memberAvatar, @NonNull ConstraintLayout memberMenuDialogContent,
      @NonNull MemberMenuView memberMenuView, @NonNull TextView tvMemberTitle,
      @NonNull TextView tvMemberUsername) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.memberAvatar = memberAvatar;
    this.memberMenuDialogContent = memberMenuDialogContent;
    this.memberMenuView = memberMenuView;
    this.tvMemberTitle = tvMemberTitle;
    this.tvMemberUsername = tvMemberUsername;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, and every call needs a parent because the views are placed
   * directly into it.
   */
  @NonNull
  public static WmDialogInmeetingMemberActionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, so a null parent fails here with the message "parent" instead of inside
    // the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; its return value is not
    // needed because bind works from parent.
    inflater.inflate(R.layout.wm_dialog_inmeeting_member_action, parent);
    return bind(parent);
  }

  @NonNull
  public static WmDialogInmeetingMemberActionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search the whole parent, including any views it held before inflation, and use the
    // first view found for each ID.
    missingId: {
      id = R.id.imgClose;
      ImageView imgClose = (ImageView) rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.memberAvatar;
      AvatarView memberAvatar = (AvatarView) rootView.findViewById(id);
      if (memberAvatar == null) {
        break missingId;
      }

      id = R.id.memberMenuDialogContent;
      ConstraintLayout memberMenuDialogContent = (ConstraintLayout) rootView.findViewById(id);
      if (memberMenuDialogContent == null) {
        break missingId;
      }

      id = R.id.memberMenuView;
      MemberMenuView memberMenuView = (MemberMenuView) rootView.findViewById(id);
      if (memberMenuView == null) {
        break missingId;
      }

      id = R.id.tvMemberTitle;
      TextView tvMemberTitle = (TextView) rootView.findViewById(id);
      if (tvMemberTitle == null) {
        break missingId;
      }

      id = R.id.tvMemberUsername;
      TextView tvMemberUsername = (TextView) rootView.findViewById(id);
      if (tvMemberUsername == null) {
        break missingId;
      }

      return new WmDialogInmeetingMemberActionBinding(rootView, imgClose, memberAvatar,
          memberMenuDialogContent, memberMenuView, tvMemberTitle, tvMemberUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
