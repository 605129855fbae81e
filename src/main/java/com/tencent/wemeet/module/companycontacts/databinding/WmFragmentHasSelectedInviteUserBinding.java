/*
 * Keeps typed references to the views of the has-selected-invite-user fragment layout. inflate
 * builds the tree and hands it to bind. bind looks up five required children by id, in a fixed
 * order, and either builds the binding or throws naming the first id it could not find. All fields
 * are final and set only by the constructor.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.companycontacts.R;
import com.tencent.wemeet.module.companycontacts.view.HasInvitedUserListView;
import com.tencent.wemeet.module.companycontacts.view.HasSelectedLogicView;

/**
 * A view binding class for the layout {@code wm_fragment_has_selected_invite_user.xml} .
 */
public final class WmFragmentHasSelectedInviteUserBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to RelativeLayout only after every lookup
   * succeeds, so a wrongly typed root fails there and not as a missing view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final HasSelectedLogicView hasSelectedLogicView;

  @NonNull
  public final TextView hasSelectedTitle;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final HasInvitedUserListView selectedListView;

  /**
   * Takes views that bind has already resolved; a direct call bypasses the checks bind makes.
   */
  public WmFragmentHasSelectedInviteUserBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView confirmBtn, @NonNull HasSelectedLogicView hasSelectedLogicView,
      @NonNull TextView hasSelectedTitle, @NonNull RelativeLayout headLayout,
      @NonNull HasInvitedUserListView selectedListView) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.hasSelectedLogicView = hasSelectedLogicView;
    this.hasSelectedTitle = hasSelectedTitle;
    this.headLayout = headLayout;
    this.selectedListView = selectedListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentHasSelectedInviteUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the inflater no parent, so the root stays detached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is called on it; the inflater
   * itself never attaches, so bind always receives the layout root.
   */
  @NonNull
  public static WmFragmentHasSelectedInviteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_fragment_has_selected_invite_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any lookup that returns null ends the search at once, so only the first absent view is ever
   * reported.
   */
  @NonNull
  public static WmFragmentHasSelectedInviteUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A break out of this block bypasses the return and reaches the throw, with id holding the
    // identifier of the failed lookup.
    missingId: {
      id = R.ViewIds.confirmBtn;
      TextView confirmBtn = (TextView) rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.ViewIds.hasSelectedLogicView;
      HasSelectedLogicView hasSelectedLogicView = (HasSelectedLogicView) rootView.findViewById(id);
      if (hasSelectedLogicView == null) {
        break missingId;
      }

      id = R.ViewIds.hasSelectedTitle;
      TextView hasSelectedTitle = (TextView) rootView.findViewById(id);
      if (hasSelectedTitle == null) {
        break missingId;
      }

      id = R.ViewIds.headLayout;
      RelativeLayout headLayout = (RelativeLayout) rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      // Last lookup: if confirmBtn through headLayout are all found but this returns null, the
      // exception message names selectedListView.
      id = R.ViewIds.selectedListView;
      HasInvitedUserListView selectedListView = (HasInvitedUserListView) rootView.findViewById(id);
      if (selectedListView == null) {
        break missingId;
      }

      return new WmFragmentHasSelectedInviteUserBinding((RelativeLayout) rootView, confirmBtn,
          hasSelectedLogicView, hasSelectedTitle, headLayout, selectedListView);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
