/*
 * Binds the views of the wm_item_business_card_list layout, which has ten required child views, to
 * typed final fields. Either inflate overload parses the layout and passes its root to bind. bind
 * looks up the children in a fixed order and passes them, with the root, to the constructor. The
 * first id without a view ends the lookups with a NullPointerException naming that id, so a
 * binding returned by bind never holds a null view.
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
import com.tencent.wemeet.sdk.business_card.BusinessCardAvatarView;

public final class WmItemBusinessCardListBinding implements ViewBinding {
  /**
   * Top-level view of the list item; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBusinessCardDefault;

  @NonNull
  public final ImageView ivBusinessCardLabel;

  @NonNull
  public final BusinessCardAvatarView layoutBusinessCardAvatar;

  @NonNull
  public final ConstraintLayout layoutItemInner;

  @NonNull
  public final TextView tvBusinessCardCompany;

  @NonNull
  public final TextView tvBusinessCardDefault;

  @NonNull
  public final TextView tvBusinessCardDelete;

  @NonNull
  public final TextView tvBusinessCardEdit;

  @NonNull
  public final TextView tvBusinessCardName;

  @NonNull
  public final TextView tvBusinessCardPosition;

  /**
   * Assigns the eleven views without checks, so a caller that builds a binding directly, rather
   * than through bind, is responsible for passing real views.
   */
  public WmItemBusinessCardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBusinessCardDefault, @NonNull ImageView ivBusinessCardLabel,
      @NonNull BusinessCardAvatarView layoutBusinessCardAvatar,
      @NonNull ConstraintLayout layoutItemInner, @NonNull TextView tvBusinessCardCompany,
      @NonNull TextView tvBusinessCardDefault, @NonNull TextView tvBusinessCardDelete,
      @NonNull TextView tvBusinessCardEdit, @NonNull TextView tvBusinessCardName,
      @NonNull TextView tvBusinessCardPosition) {
    this.rootView = rootView;
    this.ivBusinessCardDefault = ivBusinessCardDefault;
    this.ivBusinessCardLabel = ivBusinessCardLabel;
    this.layoutBusinessCardAvatar = layoutBusinessCardAvatar;
    this.layoutItemInner = layoutItemInner;
    this.tvBusinessCardCompany = tvBusinessCardCompany;
    this.tvBusinessCardDefault = tvBusinessCardDefault;
    this.tvBusinessCardDelete = tvBusinessCardDelete;
    this.tvBusinessCardEdit = tvBusinessCardEdit;
    this.tvBusinessCardName = tvBusinessCardName;
    this.tvBusinessCardPosition = tvBusinessCardPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static WmItemBusinessCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemBusinessCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the item itself as the inflated result, while a non-null parent
    // still supplies layout params. Attachment happens only through the addView call below.
    View root = inflater.inflate(R.layout.wm_item_business_card_list, parent, false);
    // Needs a non-null parent when true, because addView is called on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemBusinessCardListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception below can name the missing view.
    int id;
    // The lookups run in field order, and the first null jumps past the return to the throw. Later
    // views are never searched once one is missing.
    missingId: {
      id = R.ViewIds.ivBusinessCardDefault;
      ImageView ivBusinessCardDefault = rootView.findViewById(id);
      if (ivBusinessCardDefault == null) {
        break missingId;
      }

      id = R.ViewIds.ivBusinessCardLabel;
      ImageView ivBusinessCardLabel = rootView.findViewById(id);
      if (ivBusinessCardLabel == null) {
        break missingId;
      }

      id = R.ViewIds.layoutBusinessCardAvatar;
      BusinessCardAvatarView layoutBusinessCardAvatar = rootView.findViewById(id);
      if (layoutBusinessCardAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.layoutItemInner;
      ConstraintLayout layoutItemInner = rootView.findViewById(id);
      if (layoutItemInner == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardCompany;
      TextView tvBusinessCardCompany = rootView.findViewById(id);
      if (tvBusinessCardCompany == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardDefault;
      TextView tvBusinessCardDefault = rootView.findViewById(id);
      if (tvBusinessCardDefault == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardDelete;
      TextView tvBusinessCardDelete = rootView.findViewById(id);
      if (tvBusinessCardDelete == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardEdit;
      TextView tvBusinessCardEdit = rootView.findViewById(id);
      if (tvBusinessCardEdit == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardName;
      TextView tvBusinessCardName = rootView.findViewById(id);
      if (tvBusinessCardName == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardPosition;
      TextView tvBusinessCardPosition = rootView.findViewById(id);
      if (tvBusinessCardPosition == null) {
        break missingId;
      }

      // Cast to ConstraintLayout, so bind only accepts a root view of that type.
      return new WmItemBusinessCardListBinding((ConstraintLayout) rootView, ivBusinessCardDefault,
          ivBusinessCardLabel, layoutBusinessCardAvatar, layoutItemInner, tvBusinessCardCompany,
          tvBusinessCardDefault, tvBusinessCardDelete, tvBusinessCardEdit, tvBusinessCardName,
          tvBusinessCardPosition);
    }
    // For example, if ivBusinessCardDefault through tvBusinessCardDefault are found but
    // tvBusinessCardDelete is not, id is still tvBusinessCardDelete's id. The message then carries
    // that resource name, not the name of any earlier view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
