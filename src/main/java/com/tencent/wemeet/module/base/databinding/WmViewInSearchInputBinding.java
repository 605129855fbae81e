/*
 * Binds the wm_view_in_search_input layout to a back ImageView, a cancel text view and a
 * ResetableEditText for the keyword. inflate requires a parent, adds the layout's views into it
 * directly, and then binds the parent, so getRoot returns the caller's container. There is no
 * overload that inflates a detached tree. To bind an existing tree, call bind with a view that
 * contains all three ids.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.base.widget.ResetableEditText;

public final class WmViewInSearchInputBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView searchInputSearchBack;

  @NonNull
  public final TextView searchInputUserSearchCancel;

  @NonNull
  public final ResetableEditText searchInputUserSearchKeyword;

  public WmViewInSearchInputBinding(@NonNull View rootView,
      @NonNull ImageView searchInputSearchBack, @NonNull TextView searchInputUserSearchCancel,
      @NonNull ResetableEditText searchInputUserSearchKeyword) {
    this.rootView = rootView;
    this.searchInputSearchBack = searchInputSearchBack;
    this.searchInputUserSearchCancel = searchInputUserSearchCancel;
    this.searchInputUserSearchKeyword = searchInputUserSearchKeyword;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewInSearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null before inflating, with the message "parent", because the annotation alone does
    // not stop a null argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_view_in_search_input, parent);
    return bind(parent);
  }

  @NonNull
  public static WmViewInSearchInputBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.searchInputSearchBack;
      ImageView searchInputSearchBack = rootView.findViewById(id);
      if (searchInputSearchBack == null) {
        break missingId;
      }

      id = R.id.searchInputUserSearchCancel;
      TextView searchInputUserSearchCancel = rootView.findViewById(id);
      if (searchInputUserSearchCancel == null) {
        break missingId;
      }

      id = R.id.searchInputUserSearchKeyword;
      // The view is found by id and assigned to ResetableEditText without a check, so a view of
      // another class under this id throws ClassCastException instead of the missing-view error.
      ResetableEditText searchInputUserSearchKeyword = rootView.findViewById(id);
      if (searchInputUserSearchKeyword == null) {
        break missingId;
      }

      return new WmViewInSearchInputBinding(rootView, searchInputSearchBack,
          searchInputUserSearchCancel, searchInputUserSearchKeyword);
    }
    // Example: with back and cancel present but the keyword field absent, id holds
    // R.id.searchInputUserSearchKeyword and the message ends with
    // "<package>:id/searchInputUserSearchKeyword".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
