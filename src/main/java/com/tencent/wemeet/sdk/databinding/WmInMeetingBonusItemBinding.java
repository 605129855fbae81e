/*
 * Holds typed references to the views of the wm_in_meeting_bonus_item layout, so callers need not
 * look each one up by id. Both inflate methods build the view tree and pass it to bind. bind finds
 * each child by id. It stops at the first child that is absent and throws with that id's resource
 * name; otherwise it builds the binding. The root must be a LinearLayout, and it is stored twice,
 * as rootView and as lnMessageParent.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmInMeetingBonusItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bonusContainer;

  @NonNull
  public final TextView bonusContent;

  @NonNull
  public final ImageView bonusIcon;

  @NonNull
  public final TextView bonusTitle;

  @NonNull
  public final View leftPlaceHolder;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final LinearLayout lnMessageParent;

  @NonNull
  public final LinearLayout middlePlaceHolder;

  @NonNull
  public final LinearLayout msgNormal;

  @NonNull
  public final TextView msgTips;

  @NonNull
  public final View rightPlaceHolder;

  @NonNull
  public final TextView tvMsgUsername;

  /**
   * Stores the given views without checking them; bind is the path that verifies each one exists
   * before calling this.
   */
  public WmInMeetingBonusItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bonusContainer, @NonNull TextView bonusContent,
      @NonNull ImageView bonusIcon, @NonNull TextView bonusTitle, @NonNull View leftPlaceHolder,
      @NonNull LinearLayout lnMessageParent, @NonNull LinearLayout middlePlaceHolder,
      @NonNull LinearLayout msgNormal, @NonNull TextView msgTips, @NonNull View rightPlaceHolder,
      @NonNull TextView tvMsgUsername) {
    this.rootView = rootView;
    this.bonusContainer = bonusContainer;
    this.bonusContent = bonusContent;
    this.bonusIcon = bonusIcon;
    this.bonusTitle = bonusTitle;
    this.leftPlaceHolder = leftPlaceHolder;
    this.lnMessageParent = lnMessageParent;
    this.middlePlaceHolder = middlePlaceHolder;
    this.msgNormal = msgNormal;
    this.msgTips = msgTips;
    this.rightPlaceHolder = rightPlaceHolder;
    this.tvMsgUsername = tvMsgUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingBonusItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingBonusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // always happens in the addView below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.wm_in_meeting_bonus_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingBonusItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Views are looked up in this fixed order, so when several are missing the error names the
    // first one. For example, if bonusContainer is found and bonusContent is not, id holds
    // bonusContent's id when the block is left.
    missingId: {
      id = R.ViewIds.bonusContainer;
      // findViewById searches the root and all of its descendants, and the returned type is taken
      // from the variable. A view of another class under this id therefore fails with
      // ClassCastException, not through the missing-id path.
      ConstraintLayout bonusContainer = rootView.findViewById(id);
      if (bonusContainer == null) {
        break missingId;
      }

      id = R.ViewIds.bonusContent;
      TextView bonusContent = rootView.findViewById(id);
      if (bonusContent == null) {
        break missingId;
      }

      id = R.ViewIds.bonusIcon;
      ImageView bonusIcon = rootView.findViewById(id);
      if (bonusIcon == null) {
        break missingId;
      }

      id = R.ViewIds.bonusTitle;
      TextView bonusTitle = rootView.findViewById(id);
      if (bonusTitle == null) {
        break missingId;
      }

      id = R.ViewIds.leftPlaceHolder;
      View leftPlaceHolder = rootView.findViewById(id);
      if (leftPlaceHolder == null) {
        break missingId;
      }

      // No lookup here, because the root itself is the message parent; the cast throws
      // ClassCastException rather than breaking out if the root is not a LinearLayout.
      LinearLayout lnMessageParent = (LinearLayout) rootView;

      id = R.ViewIds.middlePlaceHolder;
      LinearLayout middlePlaceHolder = rootView.findViewById(id);
      if (middlePlaceHolder == null) {
        break missingId;
      }

      id = R.ViewIds.msg_normal;
      LinearLayout msgNormal = rootView.findViewById(id);
      if (msgNormal == null) {
        break missingId;
      }

      id = R.ViewIds.msg_tips;
      TextView msgTips = rootView.findViewById(id);
      if (msgTips == null) {
        break missingId;
      }

      id = R.ViewIds.rightPlaceHolder;
      View rightPlaceHolder = rootView.findViewById(id);
      if (rightPlaceHolder == null) {
        break missingId;
      }

      id = R.ViewIds.tv_msg_username;
      TextView tvMsgUsername = rootView.findViewById(id);
      if (tvMsgUsername == null) {
        break missingId;
      }

      return new WmInMeetingBonusItemBinding((LinearLayout) rootView, bonusContainer, bonusContent,
          bonusIcon, bonusTitle, leftPlaceHolder, lnMessageParent, middlePlaceHolder, msgNormal,
          msgTips, rightPlaceHolder, tvMsgUsername);
    }
    // Reached only through a break, where id still holds the id whose lookup returned null; its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
