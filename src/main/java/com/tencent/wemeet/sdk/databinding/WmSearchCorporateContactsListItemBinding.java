/*
 * Binds the wm_search_corporate_contacts_list_item layout: a CheckBox, an ImageView named div2, an
 * avatar and a contact-name TextView under a ConstraintLayout root. The inflate methods pass the
 * detached root to bind. bind searches cbSelected, div2, ivAvatar and tv_contact_name in that
 * order. It throws on the first one that is missing and otherwise builds the binding. swipeContent
 * is the root itself, cast, not found by id.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;

public final class WmSearchCorporateContactsListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelected;

  @NonNull
  public final ImageView div2;

  @NonNull
  public final AvatarView ivAvatar;

  /**
   * Refers to the same object as rootView. No separate child with this name is looked up.
   */
  @NonNull
  public final ConstraintLayout swipeContent;

  @NonNull
  public final TextView tvContactName;

  public WmSearchCorporateContactsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSelected, @NonNull ImageView div2, @NonNull AvatarView ivAvatar,
      @NonNull ConstraintLayout swipeContent, @NonNull TextView tvContactName) {
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.div2 = div2;
    this.ivAvatar = ivAvatar;
    this.swipeContent = swipeContent;
    this.tvContactName = tvContactName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmSearchCorporateContactsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmSearchCorporateContactsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives this layout's root. When attachToParent is true, the
    // root is added to the parent afterwards.
    View root = inflater.inflate(R.layout.wm_search_corporate_contacts_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmSearchCorporateContactsListItemBinding bind(@NonNull View rootView) {
    // Holds the id most recently searched for, so the exception below can report which required
    // view was missing.
    int id;
    missingId: {
      id = R.ViewIds.cbSelected;
      CheckBox cbSelected = rootView.findViewById(id);
      if (cbSelected == null) {
        break missingId;
      }

      id = R.ViewIds.div2;
      ImageView div2 = rootView.findViewById(id);
      if (div2 == null) {
        break missingId;
      }

      id = R.ViewIds.ivAvatar;
      AvatarView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // A cast of the root, so it adds no lookup and no missing-id case.
      ConstraintLayout swipeContent = (ConstraintLayout) rootView;

      // The resource id is tv_contact_name, while the field it fills is named tvContactName.
      id = R.ViewIds.tv_contact_name;
      TextView tvContactName = rootView.findViewById(id);
      if (tvContactName == null) {
        break missingId;
      }

      return new WmSearchCorporateContactsListItemBinding((ConstraintLayout) rootView, cbSelected,
          div2, ivAvatar, swipeContent, tvContactName);
    }
    // Reached only through a break. The exception names the resource of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
