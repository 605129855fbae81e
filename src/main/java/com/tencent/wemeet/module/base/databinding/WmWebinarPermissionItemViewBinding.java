/*
 * Binds the views of the wm_webinar_permission_item_view layout, whose root is a ConstraintLayout,
 * to typed final fields. Unlike inflate methods that add views into a parent, inflate here always
 * builds a standalone root view. It adds that root to the parent only when attachToParent is true,
 * then calls bind on the root itself. bind looks up each required child in order and casts the
 * root to ConstraintLayout. The constructor stores its arguments without checking them.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import com.tencent.wemeet.sdk.view.RightLinearLayout;

public final class WmWebinarPermissionItemViewBinding implements ViewBinding {
  /**
   * This is the layout's own top view, never the parent passed to inflate.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final ConstraintLayout centerContent;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final RightLinearLayout nickAndRole;

  @NonNull
  public final TextView permissionDesc;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvRole;

  public WmWebinarPermissionItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAccept, @NonNull Button btnReject, @NonNull ConstraintLayout centerContent,
      @NonNull AvatarView ivAvatar, @NonNull RightLinearLayout nickAndRole,
      @NonNull TextView permissionDesc, @NonNull TextView tvNick, @NonNull TextView tvRole) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.centerContent = centerContent;
    this.ivAvatar = ivAvatar;
    this.nickAndRole = nickAndRole;
    this.permissionDesc = permissionDesc;
    this.tvNick = tvNick;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebinarPermissionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent from which to build layout params for the
    // root. The view comes back unattached, and whatever container later adds it supplies the
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmWebinarPermissionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent is used only to create matching layout params.
    // Attaching is done separately below, which keeps the returned view as the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.wm_webinar_permission_item_view, parent, false);
    // parent is nullable, so passing attachToParent true together with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmWebinarPermissionItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out to the error path at the first gap, with id still set to that
    // view's id. For example, if btnAccept exists but btnReject does not, the message names
    // btnReject and no later lookup runs.
    missingId: {
      id = R.id.btnAccept;
      Button btnAccept = rootView.findViewById(id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnReject;
      Button btnReject = rootView.findViewById(id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.centerContent;
      ConstraintLayout centerContent = rootView.findViewById(id);
      if (centerContent == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AvatarView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.nickAndRole;
      RightLinearLayout nickAndRole = rootView.findViewById(id);
      if (nickAndRole == null) {
        break missingId;
      }

      id = R.id.permissionDesc;
      TextView permissionDesc = rootView.findViewById(id);
      if (permissionDesc == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = rootView.findViewById(id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      // The cast assumes the view given to bind is the layout's ConstraintLayout root. Any other
      // view type throws ClassCastException, and it does so only after all eight lookups have
      // succeeded.
      return new WmWebinarPermissionItemViewBinding((ConstraintLayout) rootView, btnAccept,
          btnReject, centerContent, ivAvatar, nickAndRole, permissionDesc, tvNick, tvRole);
    }
    // The numeric id is turned into its resource name so the failure message shows which id is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
