/*
 * Binds the wm_short_profile_view layout in a different way from the other bindings: it inflates
 * straight into a required parent and binds that parent. rootView is therefore the parent passed
 * to inflate, or any View passed to bind, kept uncast as a plain View. bind looks up seven
 * children in order: the avatar container, delaccount, the arrow image, the avatar, the menu, the
 * header and the edit-tips text. The first missing one causes an exception naming its id. There is
 * no inflate overload without a parent, because the inflated views need a parent to live in.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.SelfAvatarView;
import com.tencent.wemeet.sdk.view.MenuView;

public final class WmShortProfileViewBinding implements ViewBinding {
  /**
   * The parent the layout was inflated into, or the View given to bind. It is never cast, so any
   * View type is accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout clShortProfiliAvatar;

  @NonNull
  public final TextView delaccount;

  @NonNull
  public final ImageView ivShortAvatarArrow;

  @NonNull
  public final SelfAvatarView ivShortProfileAvatar;

  @NonNull
  public final MenuView rvShortProfileItems;

  @NonNull
  public final HeaderView shortProfileHeaderView;

  @NonNull
  public final TextView shortProfileInfoEditTips;

  public WmShortProfileViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clShortProfiliAvatar, @NonNull TextView delaccount,
      @NonNull ImageView ivShortAvatarArrow, @NonNull SelfAvatarView ivShortProfileAvatar,
      @NonNull MenuView rvShortProfileItems, @NonNull HeaderView shortProfileHeaderView,
      @NonNull TextView shortProfileInfoEditTips) {
    this.rootView = rootView;
    this.clShortProfiliAvatar = clShortProfiliAvatar;
    this.delaccount = delaccount;
    this.ivShortAvatarArrow = ivShortAvatarArrow;
    this.ivShortProfileAvatar = ivShortProfileAvatar;
    this.rvShortProfileItems = rvShortProfileItems;
    this.shortProfileHeaderView = shortProfileHeaderView;
    this.shortProfileInfoEditTips = shortProfileInfoEditTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmShortProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so this explicit check fails early with a named error
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to the parent.
    // Its return value is not needed, because the parent is bound next.
    inflater.inflate(R.layout.wm_short_profile_view, parent);
    // Binding the parent means every lookup searches the whole parent. findViewById returns the
    // first view with a matching id in that tree.
    return bind(parent);
  }

  @NonNull
  public static WmShortProfileViewBinding bind(@NonNull View rootView) {
    // After each break, id holds the id that failed, so the message names the missing view.
    int id;
    missingId: {
      id = R.ViewIds.clShortProfiliAvatar;
      ConstraintLayout clShortProfiliAvatar = rootView.findViewById(id);
      if (clShortProfiliAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.delaccount;
      TextView delaccount = rootView.findViewById(id);
      if (delaccount == null) {
        break missingId;
      }

      id = R.ViewIds.ivShortAvatarArrow;
      ImageView ivShortAvatarArrow = rootView.findViewById(id);
      if (ivShortAvatarArrow == null) {
        break missingId;
      }

      id = R.ViewIds.ivShortProfileAvatar;
      SelfAvatarView ivShortProfileAvatar = rootView.findViewById(id);
      if (ivShortProfileAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.rvShortProfileItems;
      MenuView rvShortProfileItems = rootView.findViewById(id);
      if (rvShortProfileItems == null) {
        break missingId;
      }

      id = R.ViewIds.shortProfileHeaderView;
      HeaderView shortProfileHeaderView = rootView.findViewById(id);
      if (shortProfileHeaderView == null) {
        break missingId;
      }

      id = R.ViewIds.shortProfileInfoEditTips;
      TextView shortProfileInfoEditTips = rootView.findViewById(id);
      if (shortProfileInfoEditTips == null) {
        break missingId;
      }

      // rootView is passed as-is, unlike the other bindings, which cast it to a concrete layout
      // type.
      return new WmShortProfileViewBinding(rootView, clShortProfiliAvatar, delaccount,
          ivShortAvatarArrow, ivShortProfileAvatar, rvShortProfileItems, shortProfileHeaderView,
          shortProfileInfoEditTips);
    }
    // Any of the seven failed lookups ends here with the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
