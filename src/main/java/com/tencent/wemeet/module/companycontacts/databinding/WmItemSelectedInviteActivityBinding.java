/*
 * Gives typed access to the views of wm_item_selected_invite_activity, whose root must be a
 * LinearLayout. The inflate overloads build the tree and delegate to bind, which finds the two
 * child views by id and reports the first one missing in a NullPointerException. The root is
 * reused as selectedItemContent, so that field and rootView are the same object.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.companycontacts.R;
import com.tencent.wemeet.module.companycontacts.view.HasSelectedLogicItemView;
import com.tencent.wemeet.sdk.meeting.AvatarView;

/** The View Binding for wm_item_selected_invite_activity.xml */
public final class WmItemSelectedInviteActivityBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  /** hasSelectedLogicItemView in wm_item_selected_invite_activity.xml */
  @NonNull public final HasSelectedLogicItemView hasSelectedLogicItemView;

  @NonNull public final AvatarView selectedHeaderItem;

  /**
   * Aliases rootView; bind assigns the cast root here instead of looking it up.
   */
  @NonNull public final LinearLayout selectedItemContent;

  public WmItemSelectedInviteActivityBinding(@NonNull LinearLayout rootView,
      @NonNull HasSelectedLogicItemView hasSelectedLogicItemView,
      @NonNull AvatarView selectedHeaderItem, @NonNull LinearLayout selectedItemContent) {
    this.rootView = rootView;
    this.hasSelectedLogicItemView = hasSelectedLogicItemView;
    this.selectedHeaderItem = selectedHeaderItem;
    this.selectedItemContent = selectedItemContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemSelectedInviteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemSelectedInviteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the returned view equal to the layout
    // root, which bind expects; with attach set to true the inflater would return the parent.
    View root = inflater.inflate(R.layout.wm_item_selected_invite_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemSelectedInviteActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Breaking out of this block leaves id on the lookup that failed, so the message below names
    // exactly that view; a complete lookup returns before reaching it.
    missingId: {
      id = R.id.hasSelectedLogicItemView;
      HasSelectedLogicItemView hasSelectedLogicItemView = rootView.findViewById(id);
      if (hasSelectedLogicItemView == null) {
        break missingId;
      }

      id = R.id.selectedHeaderItem;
      AvatarView selectedHeaderItem = rootView.findViewById(id);
      if (selectedHeaderItem == null) {
        break missingId;
      }

      LinearLayout selectedItemContent = (LinearLayout) rootView;

      return new WmItemSelectedInviteActivityBinding((LinearLayout) rootView,
          hasSelectedLogicItemView, selectedHeaderItem, selectedItemContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
