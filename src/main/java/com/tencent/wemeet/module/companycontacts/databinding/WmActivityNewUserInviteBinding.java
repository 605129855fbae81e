/*
 * Wraps the inflated new-user-invite layout and keeps one typed, final reference per required
 * view, so callers use fields instead of repeated lookups. Both inflate overloads build the view
 * tree and pass it to bind. bind resolves eight children by id in a fixed order and then calls the
 * constructor, or throws naming the first id it cannot find. Each field is assigned once in the
 * constructor, so a binding always reflects the tree it was bound to.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.companycontacts.R;
import com.tencent.wemeet.module.companycontacts.view.HasInvitedUserHorizontalView;
import com.tencent.wemeet.module.companycontacts.view.HasSelectedLogicView;

/**
 * A view binding class for the layout {@code wm_activity_new_user_invite.xml} .
 */
public final class WmActivityNewUserInviteBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the passed view to RelativeLayout, so
   * a root of another type fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of looking this
   * view up by id.
   */
  @NonNull
  public final RelativeLayout CompanyContactsActivityBinding;

  @NonNull
  public final ImageView bottomImg;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView confirmActivityBtn;

  @NonNull
  public final ImageView deliverImg;

  @NonNull
  public final FrameLayout fragmentLayout;

  @NonNull
  public final HasInvitedUserHorizontalView hasInvitedUserHorizontalView;

  @NonNull
  public final HasSelectedLogicView hasSelectedLogicViewH;

  @NonNull
  public final TextView selectedTxtBottomLayout;

  /**
   * Expects views that bind has already resolved; calling it directly skips the presence and type
   * checks that bind performs.
   */
  public WmActivityNewUserInviteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout CompanyContactsActivityBinding, @NonNull ImageView bottomImg,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView confirmActivityBtn,
      @NonNull ImageView deliverImg, @NonNull FrameLayout fragmentLayout,
      @NonNull HasInvitedUserHorizontalView hasInvitedUserHorizontalView,
      @NonNull HasSelectedLogicView hasSelectedLogicViewH,
      @NonNull TextView selectedTxtBottomLayout) {
    this.rootView = rootView;
    this.CompanyContactsActivityBinding = CompanyContactsActivityBinding;
    this.bottomImg = bottomImg;
    this.bottomLayout = bottomLayout;
    this.confirmActivityBtn = confirmActivityBtn;
    this.deliverImg = deliverImg;
    this.fragmentLayout = fragmentLayout;
    this.hasInvitedUserHorizontalView = hasInvitedUserHorizontalView;
    this.hasSelectedLogicViewH = hasSelectedLogicViewH;
    this.selectedTxtBottomLayout = selectedTxtBottomLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent leaves the root detached and without layout parameters taken from a
   * container.
   */
  @NonNull
  public static WmActivityNewUserInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it;
   * otherwise parent only lets the inflater give the root matching layout parameters.
   */
  @NonNull
  public static WmActivityNewUserInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_activity_new_user_invite, parent, false);
    if (attachToParent) {
      // Attaching here, rather than through the inflater, keeps the inflated root as the value
      // handed to bind; the inflater would return the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so a required id may sit at any depth;
   * a view of the wrong class raises ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static WmActivityNewUserInviteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A break from this labeled block skips the return and falls through to the throw below, with
    // id still set to the lookup that failed.
    missingId: {
      // No lookup happens for this view, so it can never be the one reported missing.
      RelativeLayout CompanyContactsActivityBinding = (RelativeLayout) rootView;

      // Lookups stop at the first miss, so later views go unchecked; if bottomImg is found but
      // bottomLayout is not, id equals R.ViewIds.bottomLayout at the break and the message names
      // it.
      id = R.ViewIds.bottomImg;
      ImageView bottomImg = (ImageView) rootView.findViewById(id);
      if (bottomImg == null) {
        break missingId;
      }

      id = R.ViewIds.bottomLayout;
      RelativeLayout bottomLayout = (RelativeLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.ViewIds.confirmActivityBtn;
      TextView confirmActivityBtn = (TextView) rootView.findViewById(id);
      if (confirmActivityBtn == null) {
        break missingId;
      }

      id = R.ViewIds.deliverImg;
      ImageView deliverImg = (ImageView) rootView.findViewById(id);
      if (deliverImg == null) {
        break missingId;
      }

      id = R.ViewIds.fragmentLayout;
      FrameLayout fragmentLayout = (FrameLayout) rootView.findViewById(id);
      if (fragmentLayout == null) {
        break missingId;
      }

      id = R.ViewIds.hasInvitedUserHorizontalView;
      HasInvitedUserHorizontalView hasInvitedUserHorizontalView = (HasInvitedUserHorizontalView) rootView.findViewById(id);
      if (hasInvitedUserHorizontalView == null) {
        break missingId;
      }

      id = R.ViewIds.hasSelectedLogicViewH;
      HasSelectedLogicView hasSelectedLogicViewH = (HasSelectedLogicView) rootView.findViewById(id);
      if (hasSelectedLogicViewH == null) {
        break missingId;
      }

      id = R.ViewIds.selectedTxtBottomLayout;
      TextView selectedTxtBottomLayout = (TextView) rootView.findViewById(id);
      if (selectedTxtBottomLayout == null) {
        break missingId;
      }

      return new WmActivityNewUserInviteBinding((RelativeLayout) rootView,
          CompanyContactsActivityBinding, bottomImg, bottomLayout, confirmActivityBtn, deliverImg,
          fragmentLayout, hasInvitedUserHorizontalView, hasSelectedLogicViewH,
          selectedTxtBottomLayout);
    }
    // Converts the numeric id into its resource name so the exception message names the view
    // instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
