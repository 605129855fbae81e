/*
 * Keeps typed references to the sixteen required views of the select-invite-user fragment layout.
 * Both inflate overloads build the tree and hand it to bind. bind resolves every child by id in a
 * fixed order, casting each to its declared class. It stops at the first null and throws naming
 * that id, and otherwise passes all sixteen views and the root to the constructor. Each field is
 * final and set only there, so the binding stays tied to the tree it was created from.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.companycontacts.R;
import com.tencent.wemeet.module.companycontacts.view.InviteUserTipsLogicView;
import com.tencent.wemeet.module.companycontacts.view.InvitedUserListView;
import com.tencent.wemeet.module.companycontacts.view.SelectInviteListLogicView;

/**
 * A view binding class for the layout {@code wm_fragment_select_invite_user.xml} .
 */
public final class WmFragmentSelectInviteUserBinding implements ViewBinding {
  /**
   * Root of the layout returned by getRoot; bind casts it to RelativeLayout only after all sixteen
   * lookups succeed.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView hasSelectedTitle;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final ImageView iconSelectTips;

  @NonNull
  public final ImageView iconSelectTipsClose;

  @NonNull
  public final InviteUserTipsLogicView inviteUserTipsLogicView;

  @NonNull
  public final TextView noReady;

  @NonNull
  public final RelativeLayout reSelectTipsLayout;

  /**
   * Declared as SelectInviteListLogicView; the view found under this id must be of that class, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final SelectInviteListLogicView searchInviteListView;

  @NonNull
  public final TextView selectCloseBtn;

  /**
   * Declared as InvitedUserListView, which the view under this id must match for the cast in bind
   * to succeed.
   */
  @NonNull
  public final InvitedUserListView selectListView;

  @NonNull
  public final TextView selectSearch;

  @NonNull
  public final RelativeLayout selectSearchLayout;

  @NonNull
  public final TextView selectTipsTxt;

  @NonNull
  public final TextView selectTipsUpgrade;

  /**
   * Parameter order must match bind's constructor call. Many arguments share the types TextView,
   * ImageView or RelativeLayout, so swapping two of them would still compile but bind the wrong
   * views.
   */
  public WmFragmentSelectInviteUserBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView backBtn, @NonNull TextView hasSelectedTitle,
      @NonNull RelativeLayout headLayout, @NonNull ImageView iconSearch,
      @NonNull ImageView iconSelectTips, @NonNull ImageView iconSelectTipsClose,
      @NonNull InviteUserTipsLogicView inviteUserTipsLogicView, @NonNull TextView noReady,
      @NonNull RelativeLayout reSelectTipsLayout,
      @NonNull SelectInviteListLogicView searchInviteListView, @NonNull TextView selectCloseBtn,
      @NonNull InvitedUserListView selectListView, @NonNull TextView selectSearch,
      @NonNull RelativeLayout selectSearchLayout, @NonNull TextView selectTipsTxt,
      @NonNull TextView selectTipsUpgrade) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.hasSelectedTitle = hasSelectedTitle;
    this.headLayout = headLayout;
    this.iconSearch = iconSearch;
    this.iconSelectTips = iconSelectTips;
    this.iconSelectTipsClose = iconSelectTipsClose;
    this.inviteUserTipsLogicView = inviteUserTipsLogicView;
    this.noReady = noReady;
    this.reSelectTipsLayout = reSelectTipsLayout;
    this.searchInviteListView = searchInviteListView;
    this.selectCloseBtn = selectCloseBtn;
    this.selectListView = selectListView;
    this.selectSearch = selectSearch;
    this.selectSearchLayout = selectSearchLayout;
    this.selectTipsTxt = selectTipsTxt;
    this.selectTipsUpgrade = selectTipsUpgrade;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentSelectInviteUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it; parent
   * otherwise only shapes the root's layout parameters.
   */
  @NonNull
  public static WmFragmentSelectInviteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the layout root; attaching through the
    // inflater would return the parent instead, which bind cannot use.
    View root = inflater.inflate(R.layout.wm_fragment_select_invite_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because findViewById searches the root and every descendant, each id may be nested at any
   * depth, but each must resolve to a non-null view of its expected class.
   */
  @NonNull
  public static WmFragmentSelectInviteUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A break from this labeled block skips the return and lands on the throw, with id still
    // naming the failed lookup.
    missingId: {
      // The first lookup; order matters because only the first absent view is reported.
      id = R.ViewIds.backBtn;
      TextView backBtn = (TextView) rootView.findViewById(id);
      if (backBtn == null) {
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

      id = R.ViewIds.iconSearch;
      ImageView iconSearch = (ImageView) rootView.findViewById(id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.ViewIds.iconSelectTips;
      ImageView iconSelectTips = (ImageView) rootView.findViewById(id);
      if (iconSelectTips == null) {
        break missingId;
      }

      id = R.ViewIds.iconSelectTipsClose;
      ImageView iconSelectTipsClose = (ImageView) rootView.findViewById(id);
      if (iconSelectTipsClose == null) {
        break missingId;
      }

      id = R.ViewIds.inviteUserTipsLogicView;
      InviteUserTipsLogicView inviteUserTipsLogicView = (InviteUserTipsLogicView) rootView.findViewById(id);
      if (inviteUserTipsLogicView == null) {
        break missingId;
      }

      // If the first seven lookups succeed and this one returns null, id equals R.ViewIds.noReady
      // at the break, and the remaining eight views are never searched.
      id = R.ViewIds.noReady;
      TextView noReady = (TextView) rootView.findViewById(id);
      if (noReady == null) {
        break missingId;
      }

      id = R.ViewIds.reSelectTipsLayout;
      RelativeLayout reSelectTipsLayout = (RelativeLayout) rootView.findViewById(id);
      if (reSelectTipsLayout == null) {
        break missingId;
      }

      // A view of another class under this id fails the cast with ClassCastException, not the
      // missing-view error.
      id = R.ViewIds.searchInviteListView;
      SelectInviteListLogicView searchInviteListView = (SelectInviteListLogicView) rootView.findViewById(id);
      if (searchInviteListView == null) {
        break missingId;
      }

      id = R.ViewIds.selectCloseBtn;
      TextView selectCloseBtn = (TextView) rootView.findViewById(id);
      if (selectCloseBtn == null) {
        break missingId;
      }

      id = R.ViewIds.selectListView;
      InvitedUserListView selectListView = (InvitedUserListView) rootView.findViewById(id);
      if (selectListView == null) {
        break missingId;
      }

      id = R.ViewIds.selectSearch;
      TextView selectSearch = (TextView) rootView.findViewById(id);
      if (selectSearch == null) {
        break missingId;
      }

      id = R.ViewIds.selectSearchLayout;
      RelativeLayout selectSearchLayout = (RelativeLayout) rootView.findViewById(id);
      if (selectSearchLayout == null) {
        break missingId;
      }

      id = R.ViewIds.selectTipsTxt;
      TextView selectTipsTxt = (TextView) rootView.findViewById(id);
      if (selectTipsTxt == null) {
        break missingId;
      }

      // Final lookup; passing it means all sixteen required views are present.
      id = R.ViewIds.selectTipsUpgrade;
      TextView selectTipsUpgrade = (TextView) rootView.findViewById(id);
      if (selectTipsUpgrade == null) {
        break missingId;
      }

      // The root cast is the last check, so a root that is not a RelativeLayout fails here even
      // though every child was found.
      return new WmFragmentSelectInviteUserBinding((RelativeLayout) rootView, backBtn,
          hasSelectedTitle, headLayout, iconSearch, iconSelectTips, iconSelectTipsClose,
          inviteUserTipsLogicView, noReady, reSelectTipsLayout, searchInviteListView, selectCloseBtn,
          selectListView, selectSearch, selectSearchLayout, selectTipsTxt, selectTipsUpgrade);
    }
    // Converts the failed numeric id into its resource name, so the NullPointerException message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
