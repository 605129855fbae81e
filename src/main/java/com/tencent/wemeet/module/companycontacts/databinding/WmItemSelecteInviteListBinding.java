/*
 * Holds typed references to the views of one inflated wm_item_selecte_invite_list layout, so
 * callers reach them without repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each required child by id in a fixed order and passes them
 * to the constructor, and the first missing child aborts with a NullPointerException naming its
 * id. The root must be a RelativeLayout, and it also fills selectUserItemContent, so that field
 * and rootView hold the same view.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.companycontacts.R;
import com.tencent.wemeet.module.companycontacts.view.InviteUserItemLogicView;
import com.tencent.wemeet.sdk.meeting.AvatarView;

/** The View Binding for wm_item_selecte_invite_list.xml */
public final class WmItemSelecteInviteListBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the same object as selectUserItemContent.
   */
  @NonNull public final RelativeLayout rootView;

  @NonNull public final ImageView arrowIcon;

  @NonNull public final InviteUserItemLogicView inviteSelectItemView;

  /** nameLayout in wm_item_selecte_invite_list.xml */
  @NonNull public final LinearLayout nameLayout;

  @NonNull public final AvatarView selectAvatarView;

  @NonNull public final ImageView selectHeaderView;

  /** selectLayout in wm_item_selecte_invite_list.xml */
  @NonNull public final FrameLayout selectLayout;

  @NonNull public final TextView selectName;

  @NonNull public final TextView selectSign;

  @NonNull public final ImageView selectUserIcon;

  /**
   * Not looked up by id: bind casts the root itself into this field.
   */
  @NonNull public final RelativeLayout selectUserItemContent;

  public WmItemSelecteInviteListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull InviteUserItemLogicView inviteSelectItemView,
      @NonNull LinearLayout nameLayout, @NonNull AvatarView selectAvatarView,
      @NonNull ImageView selectHeaderView, @NonNull FrameLayout selectLayout,
      @NonNull TextView selectName, @NonNull TextView selectSign,
      @NonNull ImageView selectUserIcon, @NonNull RelativeLayout selectUserItemContent) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.inviteSelectItemView = inviteSelectItemView;
    this.nameLayout = nameLayout;
    this.selectAvatarView = selectAvatarView;
    this.selectHeaderView = selectHeaderView;
    this.selectLayout = selectLayout;
    this.selectName = selectName;
    this.selectSign = selectSign;
    this.selectUserIcon = selectUserIcon;
    this.selectUserItemContent = selectUserItemContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes have no container
   * to apply to; the caller adds the view somewhere later.
   */
  @NonNull
  public static WmItemSelecteInviteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemSelecteInviteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and attaches by hand afterwards, because inflating with attach set to true
    // would return the parent rather than the new root, and bind needs the root; a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.wm_item_selecte_invite_list, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemSelecteInviteListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump straight to the exception code below; reaching
    // the return means every view was found. Example: if arrowIcon is found but
    // inviteSelectItemView is not, id still holds R.id.inviteSelectItemView when the break fires,
    // so that name is reported.
    missingId: {
      id = R.id.arrowIcon;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.inviteSelectItemView;
      InviteUserItemLogicView inviteSelectItemView = rootView.findViewById(id);
      if (inviteSelectItemView == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.selectAvatarView;
      AvatarView selectAvatarView = rootView.findViewById(id);
      if (selectAvatarView == null) {
        break missingId;
      }

      id = R.id.selectHeaderView;
      ImageView selectHeaderView = rootView.findViewById(id);
      if (selectHeaderView == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      FrameLayout selectLayout = rootView.findViewById(id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.selectName;
      TextView selectName = rootView.findViewById(id);
      if (selectName == null) {
        break missingId;
      }

      id = R.id.selectSign;
      TextView selectSign = rootView.findViewById(id);
      if (selectSign == null) {
        break missingId;
      }

      id = R.id.selectUserIcon;
      ImageView selectUserIcon = rootView.findViewById(id);
      if (selectUserIcon == null) {
        break missingId;
      }

      // Throws ClassCastException rather than the missing-view error if the layout root is not a
      // RelativeLayout.
      RelativeLayout selectUserItemContent = (RelativeLayout) rootView;

      return new WmItemSelecteInviteListBinding(
          (RelativeLayout) rootView,
          arrowIcon,
          inviteSelectItemView,
          nameLayout,
          selectAvatarView,
          selectHeaderView,
          selectLayout,
          selectName,
          selectSign,
          selectUserIcon,
          selectUserItemContent);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
