/*
 * Keeps typed references to the nine required views of the new-search-invite-user fragment layout.
 * inflate builds the view tree and passes it to bind. bind resolves each child by id in a fixed
 * order; each result is cast to its expected class and checked for null. When all are present it
 * constructs the binding, and otherwise it throws with the name of the first missing id. Fields
 * are final and set only in the constructor.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.companycontacts.R;
import com.tencent.wemeet.module.companycontacts.view.SearchInviteUserLogicView;
import com.tencent.wemeet.module.companycontacts.view.SearchListView;

/**
 * A view binding class for the layout {@code wm_fragment_new_search_invite_user.xml} .
 */
public final class WmFragmentNewSearchInviteUserBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; it must be a RelativeLayout, because bind casts it after all
   * lookups succeed.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final ImageView deliverImg;

  @NonNull
  public final TextView emptySearch;

  /**
   * The view under this id must be an EditText or a subclass of it, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final ImageView iconEditSearch;

  @NonNull
  public final TextView searchBtnClose;

  /**
   * The view under this id must be an instance of this custom class for the cast in bind to
   * succeed.
   */
  @NonNull
  public final SearchInviteUserLogicView searchInviteUserLogicView;

  @NonNull
  public final SearchListView searchListView;

  /**
   * The argument order must match the order used in bind's constructor call, because several
   * parameters share a type and a swap would still compile.
   */
  public WmFragmentNewSearchInviteUserBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClear, @NonNull ImageView deliverImg, @NonNull TextView emptySearch,
      @NonNull EditText etSearch, @NonNull RelativeLayout headLayout,
      @NonNull ImageView iconEditSearch, @NonNull TextView searchBtnClose,
      @NonNull SearchInviteUserLogicView searchInviteUserLogicView,
      @NonNull SearchListView searchListView) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.deliverImg = deliverImg;
    this.emptySearch = emptySearch;
    this.etSearch = etSearch;
    this.headLayout = headLayout;
    this.iconEditSearch = iconEditSearch;
    this.searchBtnClose = searchBtnClose;
    this.searchInviteUserLogicView = searchInviteUserLogicView;
    this.searchListView = searchListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentNewSearchInviteUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and receives no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static WmFragmentNewSearchInviteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so root is always the layout root that bind
    // expects, not the parent.
    View root = inflater.inflate(R.layout.wm_fragment_new_search_invite_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for an absent view and ClassCastException for a view whose class
   * does not match its field.
   */
  @NonNull
  public static WmFragmentNewSearchInviteUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Breaking out of this block skips the return and reaches the throw, with id left at the
    // lookup that failed.
    missingId: {
      id = R.ViewIds.btnClear;
      ImageView btnClear = (ImageView) rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.ViewIds.deliverImg;
      ImageView deliverImg = (ImageView) rootView.findViewById(id);
      if (deliverImg == null) {
        break missingId;
      }

      id = R.ViewIds.emptySearch;
      TextView emptySearch = (TextView) rootView.findViewById(id);
      if (emptySearch == null) {
        break missingId;
      }

      // If btnClear, deliverImg and emptySearch are found but this returns null, the search stops
      // here and the message names etSearch; later views are not checked.
      id = R.ViewIds.etSearch;
      EditText etSearch = (EditText) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.ViewIds.headLayout;
      RelativeLayout headLayout = (RelativeLayout) rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.ViewIds.iconEditSearch;
      ImageView iconEditSearch = (ImageView) rootView.findViewById(id);
      if (iconEditSearch == null) {
        break missingId;
      }

      id = R.ViewIds.searchBtnClose;
      TextView searchBtnClose = (TextView) rootView.findViewById(id);
      if (searchBtnClose == null) {
        break missingId;
      }

      id = R.ViewIds.searchInviteUserLogicView;
      SearchInviteUserLogicView searchInviteUserLogicView = (SearchInviteUserLogicView) rootView.findViewById(id);
      if (searchInviteUserLogicView == null) {
        break missingId;
      }

      id = R.ViewIds.searchListView;
      // Final lookup; reaching the return below means all nine views were found.
      SearchListView searchListView = (SearchListView) rootView.findViewById(id);
      if (searchListView == null) {
        break missingId;
      }

      return new WmFragmentNewSearchInviteUserBinding((RelativeLayout) rootView, btnClear,
          deliverImg, emptySearch, etSearch, headLayout, iconEditSearch, searchBtnClose,
          searchInviteUserLogicView, searchListView);
    }
    // The numeric id is turned into its resource name so that the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
