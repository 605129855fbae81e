/*
 * Binds the join-meeting business card list item layout. inflate builds the tree and passes its
 * root to bind. bind looks up, in order, the label image, the avatar view and three text views by
 * id, then builds the holder. The root itself serves as both rootView and layoutItemInner. Any
 * missing child ends bind with a NullPointerException naming its id.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.business_card.BusinessCardAvatarView;

public final class WmItemJoinMeetingBusinessCardListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBusinessCardLabel;

  @NonNull
  public final BusinessCardAvatarView layoutBusinessCardAvatar;

  /**
   * Same instance as rootView, because bind casts the root rather than finding a child, so setting
   * properties through either field changes one view.
   */
  @NonNull
  public final ConstraintLayout layoutItemInner;

  @NonNull
  public final TextView tvBusinessCardCompany;

  @NonNull
  public final TextView tvBusinessCardName;

  @NonNull
  public final TextView tvBusinessCardPosition;

  public WmItemJoinMeetingBusinessCardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBusinessCardLabel,
      @NonNull BusinessCardAvatarView layoutBusinessCardAvatar,
      @NonNull ConstraintLayout layoutItemInner, @NonNull TextView tvBusinessCardCompany,
      @NonNull TextView tvBusinessCardName, @NonNull TextView tvBusinessCardPosition) {
    this.rootView = rootView;
    this.ivBusinessCardLabel = ivBusinessCardLabel;
    this.layoutBusinessCardAvatar = layoutBusinessCardAvatar;
    this.layoutItemInner = layoutItemInner;
    this.tvBusinessCardCompany = tvBusinessCardCompany;
    this.tvBusinessCardName = tvBusinessCardName;
    this.tvBusinessCardPosition = tvBusinessCardPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemJoinMeetingBusinessCardListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container; the caller adds it somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemJoinMeetingBusinessCardListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, and parent only shapes the layout params.
    // attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.wm_item_join_meeting_business_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemJoinMeetingBusinessCardListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each sets id first, and the first null breaks out. So a
    // layout lacking both tvBusinessCardName and tvBusinessCardPosition reports only
    // tvBusinessCardName.
    missingId: {
      id = R.id.ivBusinessCardLabel;
      ImageView ivBusinessCardLabel = (ImageView) rootView.findViewById(id);
      if (ivBusinessCardLabel == null) {
        break missingId;
      }

      id = R.id.layoutBusinessCardAvatar;
      // The cast throws ClassCastException if the view under this id is not a
      // BusinessCardAvatarView; only absence goes through the missing-id path.
      BusinessCardAvatarView layoutBusinessCardAvatar = (BusinessCardAvatarView) rootView.findViewById(id);
      if (layoutBusinessCardAvatar == null) {
        break missingId;
      }

      // This cast sits between lookups but checks no id. A root that is not a ConstraintLayout
      // fails here with ClassCastException, before the text views are searched.
      ConstraintLayout layoutItemInner = (ConstraintLayout) rootView;

      id = R.id.tvBusinessCardCompany;
      TextView tvBusinessCardCompany = (TextView) rootView.findViewById(id);
      if (tvBusinessCardCompany == null) {
        break missingId;
      }

      id = R.id.tvBusinessCardName;
      TextView tvBusinessCardName = (TextView) rootView.findViewById(id);
      if (tvBusinessCardName == null) {
        break missingId;
      }

      id = R.id.tvBusinessCardPosition;
      TextView tvBusinessCardPosition = (TextView) rootView.findViewById(id);
      if (tvBusinessCardPosition == null) {
        break missingId;
      }

      return new WmItemJoinMeetingBusinessCardListBinding((ConstraintLayout) rootView,
          ivBusinessCardLabel, layoutBusinessCardAvatar, layoutItemInner, tvBusinessCardCompany,
          tvBusinessCardName, tvBusinessCardPosition);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // runs only after a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
