/*
 * Binds the contact search layout, whose root is a PSTNSearchContactsView, to typed fields for its
 * search box, result list, header, tips text and input underline. Both inflate overloads inflate
 * the layout and pass it to bind. bind finds each child by ID and builds the binding only when all
 * five are present. A missing child stops the lookups and raises an exception naming the ID that
 * was not found.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.inmeeting.PSTNSearchContactsView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchContactsListView;

public final class WmActivitySearchContactsBinding implements ViewBinding {
  @NonNull
  public final PSTNSearchContactsView rootView;

  @NonNull
  public final PSTNSearchContactsView clSearchContacts;

  @NonNull
  public final EditText etSearchContactsSearch;

  @NonNull
  public final SearchContactsListView lvSearchContactsListView;

  @NonNull
  public final HeaderView searchContactsActivityHeaderView;

  @NonNull
  public final TextView tvSearchContactsTips;

  @NonNull
  public final View vSearchContactsInputLine;

  public WmActivitySearchContactsBinding(@NonNull PSTNSearchContactsView rootView,
      @NonNull PSTNSearchContactsView clSearchContacts,
      @NonNull EditText etSearchContactsSearch,
      @NonNull SearchContactsListView lvSearchContactsListView,
      @NonNull HeaderView searchContactsActivityHeaderView,
      @NonNull TextView tvSearchContactsTips, @NonNull View vSearchContactsInputLine) {
    this.rootView = rootView;
    this.clSearchContacts = clSearchContacts;
    this.etSearchContactsSearch = etSearchContactsSearch;
    this.lvSearchContactsListView = lvSearchContactsListView;
    this.searchContactsActivityHeaderView = searchContactsActivityHeaderView;
    this.tvSearchContactsTips = tvSearchContactsTips;
    this.vSearchContactsInputLine = vSearchContactsInputLine;
  }

  @Override
  @NonNull
  public PSTNSearchContactsView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivitySearchContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivitySearchContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_activity_search_contacts, parent, false);
    // Because inflation passed false for attaching, this explicit addView is the only attach step,
    // and it needs parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivitySearchContactsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below, with id
    // still holding the ID that failed. The return inside is reached only when every lookup
    // succeeds.
    missingId: {
      // The root itself is the container view, so it is cast rather than looked up. A root of
      // another class fails here with ClassCastException.
      PSTNSearchContactsView clSearchContacts = (PSTNSearchContactsView) rootView;

      // Each step stores the ID in id before calling findViewById, so the error message always
      // names the lookup that failed. Lookups run in this order, and only the first missing view
      // is reported.
      id = R.ViewIds.etSearchContactsSearch;
      EditText etSearchContactsSearch = rootView.findViewById(id);
      if (etSearchContactsSearch == null) {
        break missingId;
      }

      id = R.ViewIds.lvSearchContactsListView;
      SearchContactsListView lvSearchContactsListView = rootView.findViewById(id);
      if (lvSearchContactsListView == null) {
        break missingId;
      }

      id = R.ViewIds.searchContactsActivityHeaderView;
      HeaderView searchContactsActivityHeaderView = rootView.findViewById(id);
      if (searchContactsActivityHeaderView == null) {
        break missingId;
      }

      id = R.ViewIds.tvSearchContactsTips;
      TextView tvSearchContactsTips = rootView.findViewById(id);
      if (tvSearchContactsTips == null) {
        break missingId;
      }

      id = R.ViewIds.vSearchContactsInputLine;
      View vSearchContactsInputLine = rootView.findViewById(id);
      if (vSearchContactsInputLine == null) {
        break missingId;
      }

      return new WmActivitySearchContactsBinding((PSTNSearchContactsView) rootView,
          clSearchContacts, etSearchContactsSearch, lvSearchContactsListView,
          searchContactsActivityHeaderView, tvSearchContactsTips, vSearchContactsInputLine);
    }
    // For example, if the edit text is present but the list view is not, id still holds
    // R.ViewIds.lvSearchContactsListView. getResourceName turns it into that resource's full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
