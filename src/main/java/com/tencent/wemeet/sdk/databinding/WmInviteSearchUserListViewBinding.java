/*
 * Holds typed references to the views of the wm_invite_search_user_list_view layout, so callers
 * need no findViewById calls of their own. inflate adds the layout's views under the given parent
 * and then hands that parent to bind, so the binding's root is the caller's parent and not a new
 * view. bind looks up twelve views by ID in a fixed order and builds the binding only when every
 * one is found. The first lookup that returns null ends the search and raises a
 * NullPointerException naming that view's resource. All fields are final and set once in the
 * constructor.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.R.ViewIds;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ScheduleInviteUserListView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ScheduleInviteUserSearchListView;

public final class WmInviteSearchUserListViewBinding implements ViewBinding {
  /**
   * The view the lookups were run against; after inflate it is the parent passed in, not a view
   * created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView btAddMember;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final ImageView div2;

  @NonNull
  public final ImageView div3;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ScheduleInviteUserListView rvInvitingMembers;

  @NonNull
  public final ScheduleInviteUserSearchListView rvLatestContact;

  @NonNull
  public final ScheduleInviteUserSearchListView rvMemberListSearch;

  @NonNull
  public final TextView tvEmptyLatestContact;

  @NonNull
  public final TextView tvEmptyMemberListSearch;

  @NonNull
  public final TextView tvLatestContact;

  /**
   * Stores the references as given without checking them; bind is the path that guarantees none of
   * them is null.
   */
  public WmInviteSearchUserListViewBinding(@NonNull View rootView, @NonNull TextView btAddMember,
      @NonNull ImageView btnClear, @NonNull ImageView div2, @NonNull ImageView div3,
      @NonNull EditText etSearch, @NonNull HeaderView headerView,
      @NonNull ScheduleInviteUserListView rvInvitingMembers,
      @NonNull ScheduleInviteUserSearchListView rvLatestContact,
      @NonNull ScheduleInviteUserSearchListView rvMemberListSearch,
      @NonNull TextView tvEmptyLatestContact, @NonNull TextView tvEmptyMemberListSearch,
      @NonNull TextView tvLatestContact) {
    this.rootView = rootView;
    this.btAddMember = btAddMember;
    this.btnClear = btnClear;
    this.div2 = div2;
    this.div3 = div3;
    this.etSearch = etSearch;
    this.headerView = headerView;
    this.rvInvitingMembers = rvInvitingMembers;
    this.rvLatestContact = rvLatestContact;
    this.rvMemberListSearch = rvMemberListSearch;
    this.tvEmptyLatestContact = tvEmptyLatestContact;
    this.tvEmptyMemberListSearch = tvEmptyMemberListSearch;
    this.tvLatestContact = tvLatestContact;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInviteSearchUserListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at run time, so this check fails fast with the
    // message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so their layout params come
    // from parent and they become its descendants.
    inflater.inflate(R.layout.wm_invite_search_user_list_view, parent);
    // Binding parent means findViewById searches everything under it and returns the first match
    // in the tree, so each ID bound here must not also appear on another view under parent that is
    // reached first.
    return bind(parent);
  }

  @NonNull
  public static WmInviteSearchUserListViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Labeled block: each failed lookup breaks straight to the error code below and skips the
    // constructor call; the block never simply runs off its end, because its last statement
    // returns.
    missingId: {
      id = ViewIds.btAddMember;
      TextView btAddMember = rootView.findViewById(id);
      if (btAddMember == null) {
        break missingId;
      }

      id = ViewIds.btnClear;
      ImageView btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = ViewIds.div2;
      ImageView div2 = rootView.findViewById(id);
      if (div2 == null) {
        break missingId;
      }

      id = ViewIds.div3;
      ImageView div3 = rootView.findViewById(id);
      if (div3 == null) {
        break missingId;
      }

      id = ViewIds.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = ViewIds.rvInvitingMembers;
      ScheduleInviteUserListView rvInvitingMembers = rootView.findViewById(id);
      if (rvInvitingMembers == null) {
        break missingId;
      }

      id = ViewIds.rvLatestContact;
      ScheduleInviteUserSearchListView rvLatestContact = rootView.findViewById(id);
      if (rvLatestContact == null) {
        break missingId;
      }

      id = ViewIds.rvMemberListSearch;
      ScheduleInviteUserSearchListView rvMemberListSearch = rootView.findViewById(id);
      if (rvMemberListSearch == null) {
        break missingId;
      }

      id = ViewIds.tvEmptyLatestContact;
      TextView tvEmptyLatestContact = rootView.findViewById(id);
      if (tvEmptyLatestContact == null) {
        break missingId;
      }

      id = ViewIds.tvEmptyMemberListSearch;
      TextView tvEmptyMemberListSearch = rootView.findViewById(id);
      if (tvEmptyMemberListSearch == null) {
        break missingId;
      }

      id = ViewIds.tvLatestContact;
      TextView tvLatestContact = rootView.findViewById(id);
      if (tvLatestContact == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views, so every @NonNull field
      // really is non-null.
      return new WmInviteSearchUserListViewBinding(rootView, btAddMember, btnClear, div2, div3,
          etSearch, headerView, rvInvitingMembers, rvLatestContact, rvMemberListSearch,
          tvEmptyLatestContact, tvEmptyMemberListSearch, tvLatestContact);
    }
    // Turns the numeric ID of the first missing view into its package:type/name resource string so
    // the exception says which view is absent; for example, a layout lacking etSearch reports
    // etSearch, and the seven views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
