/*
 * Binds the wm_search_contacts_list_item layout: an avatar, a selection-state image and two text
 * views under a ConstraintLayout root. bind looks the children up in a fixed order: avatar, select
 * state, department, name. The first missing one stops the lookups and raises an exception naming
 * its id. swipeContent is never looked up. It is the root itself, so rootView and swipeContent
 * refer to the same object.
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

public final class WmSearchContactsListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final ImageView ivSelectState;

  /**
   * Always the same object as rootView, because bind assigns the root to it rather than searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout swipeContent;

  @NonNull
  public final TextView tvSearchContactsDepartment;

  @NonNull
  public final TextView tvSearchContactsName;

  public WmSearchContactsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView ivAvatar, @NonNull ImageView ivSelectState,
      @NonNull ConstraintLayout swipeContent, @NonNull TextView tvSearchContactsDepartment,
      @NonNull TextView tvSearchContactsName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivSelectState = ivSelectState;
    this.swipeContent = swipeContent;
    this.tvSearchContactsDepartment = tvSearchContactsDepartment;
    this.tvSearchContactsName = tvSearchContactsName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmSearchContactsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmSearchContactsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root can be bound on its own. The parent only
    // gets it if attachToParent is true.
    View root = inflater.inflate(R.layout.wm_search_contacts_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmSearchContactsListItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the message after a break names the first absent
    // view.
    int id;
    missingId: {
      id = R.ViewIds.ivAvatar;
      AvatarView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.ivSelectState;
      ImageView ivSelectState = rootView.findViewById(id);
      if (ivSelectState == null) {
        break missingId;
      }

      // Because this is a cast rather than a lookup, it cannot cause a missing-id error. A root of
      // another type throws ClassCastException.
      ConstraintLayout swipeContent = (ConstraintLayout) rootView;

      id = R.ViewIds.tvSearchContactsDepartment;
      TextView tvSearchContactsDepartment = rootView.findViewById(id);
      if (tvSearchContactsDepartment == null) {
        break missingId;
      }

      id = R.ViewIds.tvSearchContactsName;
      TextView tvSearchContactsName = rootView.findViewById(id);
      if (tvSearchContactsName == null) {
        break missingId;
      }

      return new WmSearchContactsListItemBinding((ConstraintLayout) rootView, ivAvatar,
          ivSelectState, swipeContent, tvSearchContactsDepartment, tvSearchContactsName);
    }
    // Any failed lookup jumps here. getResourceName converts the int id into a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
