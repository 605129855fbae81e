/*
 * Wraps the views of wm_item_selected_invite_list in final fields, built once per inflated tree.
 * Inflation hands the root to bind, which casts it to RelativeLayout, stores it both as rootView
 * and as hasSelectedContent, and finds the remaining children by id in a fixed order. Any absent
 * child stops binding with a NullPointerException carrying its resource name, so callers get
 * either a complete binding or none.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.companycontacts.R;
import com.tencent.wemeet.module.companycontacts.view.HasSelectedLogicItemView;
import com.tencent.wemeet.sdk.meeting.AvatarView;

/** The View Binding for wm_item_selected_invite_list.xml */
public final class WmItemSelectedInviteListBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;

  /** deleteBtn in wm_item_selected_invite_list.xml */
  @NonNull public final ImageView deleteBtn;

  /**
   * Same object as rootView: bind fills it from the root cast, not from an id lookup.
   */
  @NonNull public final RelativeLayout hasSelectedContent;

  /** hasSelectedLogicItemViewF in wm_item_selected_invite_list.xml */
  @NonNull public final HasSelectedLogicItemView hasSelectedLogicItemViewF;

  /** nameLayout in wm_item_selected_invite_list.xml */
  @NonNull public final LinearLayout nameLayout;

  @NonNull public final AvatarView selectedHeaderView;

  @NonNull public final TextView selectedName;

  @NonNull public final TextView selectedSign;

  public WmItemSelectedInviteListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteBtn, @NonNull RelativeLayout hasSelectedContent,
      @NonNull HasSelectedLogicItemView hasSelectedLogicItemViewF,
      @NonNull LinearLayout nameLayout, @NonNull AvatarView selectedHeaderView,
      @NonNull TextView selectedName, @NonNull TextView selectedSign) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.hasSelectedContent = hasSelectedContent;
    this.hasSelectedLogicItemViewF = hasSelectedLogicItemViewF;
    this.nameLayout = nameLayout;
    this.selectedHeaderView = selectedHeaderView;
    this.selectedName = selectedName;
    this.selectedSign = selectedSign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the root's layout_ attributes then
   * have no container to apply to.
   */
  @NonNull
  public static WmItemSelectedInviteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemSelectedInviteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the call returns the new root; attachment, when requested,
    // goes through parent.addView, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.wm_item_selected_invite_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemSelectedInviteListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Each failed check breaks here with id set to the view just tried; for example, a missing
    // selectedName leaves id as R.id.selectedName, and the message is built from that.
    missingId: {
      id = R.id.deleteBtn;
      ImageView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      // The root cast happens after deleteBtn is found, so a missing deleteBtn is reported before
      // a root of the wrong type raises ClassCastException.
      RelativeLayout hasSelectedContent = (RelativeLayout) rootView;

      id = R.id.hasSelectedLogicItemViewF;
      HasSelectedLogicItemView hasSelectedLogicItemViewF = rootView.findViewById(id);
      if (hasSelectedLogicItemViewF == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.selectedHeaderView;
      AvatarView selectedHeaderView = rootView.findViewById(id);
      if (selectedHeaderView == null) {
        break missingId;
      }

      id = R.id.selectedName;
      TextView selectedName = rootView.findViewById(id);
      if (selectedName == null) {
        break missingId;
      }

      id = R.id.selectedSign;
      TextView selectedSign = rootView.findViewById(id);
      if (selectedSign == null) {
        break missingId;
      }

      return new WmItemSelectedInviteListBinding((RelativeLayout) rootView, deleteBtn,
          hasSelectedContent, hasSelectedLogicItemViewF, nameLayout, selectedHeaderView,
          selectedName, selectedSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
