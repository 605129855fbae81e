/*
 * Binds the wm_invited_corporate_user_list_view layout: fifteen views found by ID, plus the view
 * with ID headerView, which is wrapped as a nested header binding. inflate adds the layout's views
 * to the caller's parent and binds that parent, so the binding's root is the parent itself. bind
 * checks the views in declaration order and stops at the first one missing, reporting its resource
 * name in a NullPointerException. The header is bound as soon as it is found, before the later
 * views are looked up.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.R.ViewIds;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.RecycleNestedScrollView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ScheduleCorporateInvitedListView;

public final class WmInvitedCorporateUserListViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout bottomContent;

  @NonNull
  public final ImageView bottomLine;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final Button btnContinueInvite;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView div2;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView headLine;

  /**
   * Not a view but a binding over the header's own children; its getRoot returns the
   * RelativeLayout found under ID headerView.
   */
  @NonNull
  public final WmInvitedCorporateHeaderViewBinding headerView;

  @NonNull
  public final ScheduleCorporateInvitedListView inviteListView;

  @NonNull
  public final CheckBox selectAll;

  @NonNull
  public final ConstraintLayout svChild;

  @NonNull
  public final RecycleNestedScrollView svContent;

  @NonNull
  public final TextView tvEmptyInviteListTip;

  @NonNull
  public final TextView tvNoFindNumber;

  public WmInvitedCorporateUserListViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout bottomContent, @NonNull ImageView bottomLine,
      @NonNull ImageView btnClear, @NonNull Button btnContinueInvite, @NonNull Button btnDelete,
      @NonNull ImageView btnSearch, @NonNull ImageView div2, @NonNull EditText etSearch,
      @NonNull ImageView headLine, @NonNull WmInvitedCorporateHeaderViewBinding headerView,
      @NonNull ScheduleCorporateInvitedListView inviteListView, @NonNull CheckBox selectAll,
      @NonNull ConstraintLayout svChild, @NonNull RecycleNestedScrollView svContent,
      @NonNull TextView tvEmptyInviteListTip, @NonNull TextView tvNoFindNumber) {
    this.rootView = rootView;
    this.bottomContent = bottomContent;
    this.bottomLine = bottomLine;
    this.btnClear = btnClear;
    this.btnContinueInvite = btnContinueInvite;
    this.btnDelete = btnDelete;
    this.btnSearch = btnSearch;
    this.div2 = div2;
    this.etSearch = etSearch;
    this.headLine = headLine;
    this.headerView = headerView;
    this.inviteListView = inviteListView;
    this.selectAll = selectAll;
    this.svChild = svChild;
    this.svContent = svContent;
    this.tvEmptyInviteListTip = tvEmptyInviteListTip;
    this.tvNoFindNumber = tvNoFindNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInvitedCorporateUserListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent, since the annotation alone does not reject null at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views under parent; the returned view is ignored because bind takes
    // parent as the search root.
    inflater.inflate(R.layout.wm_invited_corporate_user_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmInvitedCorporateUserListViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = ViewIds.bottomContent;
      ConstraintLayout bottomContent = rootView.findViewById(id);
      if (bottomContent == null) {
        break missingId;
      }

      id = ViewIds.bottomLine;
      ImageView bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = ViewIds.btnClear;
      ImageView btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = ViewIds.btnContinueInvite;
      Button btnContinueInvite = rootView.findViewById(id);
      if (btnContinueInvite == null) {
        break missingId;
      }

      id = ViewIds.btnDelete;
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = ViewIds.btnSearch;
      ImageView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = ViewIds.div2;
      ImageView div2 = rootView.findViewById(id);
      if (div2 == null) {
        break missingId;
      }

      id = ViewIds.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = ViewIds.headLine;
      ImageView headLine = rootView.findViewById(id);
      if (headLine == null) {
        break missingId;
      }

      id = ViewIds.headerView;
      // Looked up as a plain View because only its existence is checked here; the nested bind
      // decides whether it has the right type and children.
      View headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }
      // This call throws on its own instead of breaking out. A header lacking tvMiddle produces a
      // NullPointerException naming tvMiddle, and a header root that is not a RelativeLayout
      // throws ClassCastException, both before inviteListView or any later view is checked.
      WmInvitedCorporateHeaderViewBinding binding_headerView = WmInvitedCorporateHeaderViewBinding.bind(headerView);

      id = ViewIds.inviteListView;
      ScheduleCorporateInvitedListView inviteListView = rootView.findViewById(id);
      if (inviteListView == null) {
        break missingId;
      }

      id = ViewIds.selectAll;
      CheckBox selectAll = rootView.findViewById(id);
      if (selectAll == null) {
        break missingId;
      }

      id = ViewIds.svChild;
      ConstraintLayout svChild = rootView.findViewById(id);
      if (svChild == null) {
        break missingId;
      }

      id = ViewIds.svContent;
      RecycleNestedScrollView svContent = rootView.findViewById(id);
      if (svContent == null) {
        break missingId;
      }

      id = ViewIds.tvEmptyInviteListTip;
      TextView tvEmptyInviteListTip = rootView.findViewById(id);
      if (tvEmptyInviteListTip == null) {
        break missingId;
      }

      id = ViewIds.tvNoFindNumber;
      TextView tvNoFindNumber = rootView.findViewById(id);
      if (tvNoFindNumber == null) {
        break missingId;
      }

      // Passes the nested header binding, not the raw header view, so callers reach the header's
      // children through headerView.
      return new WmInvitedCorporateUserListViewBinding(rootView, bottomContent, bottomLine, btnClear,
          btnContinueInvite, btnDelete, btnSearch, div2, etSearch, headLine, binding_headerView,
          inviteListView, selectAll, svChild, svContent, tvEmptyInviteListTip, tvNoFindNumber);
    }
    // Only lookups made in this method set id before breaking, so the name reported here is always
    // one of this layout's own views, never a header child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
