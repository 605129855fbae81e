/*
 * Binds a layout whose top view is itself a PrivateSearchListView, so the root is the only field.
 * inflate creates it detached, optionally adds it to a parent, and then hands the new root to
 * bind, which casts it.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.PrivateSearchListView;

public final class WmPrivateSearchListViewBinding implements ViewBinding {
  @NonNull
  public final PrivateSearchListView rootView;

  public WmPrivateSearchListViewBinding(@NonNull PrivateSearchListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PrivateSearchListView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPrivateSearchListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmPrivateSearchListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for LayoutParams and attaches manually afterwards, so root is the list view
    // itself and not the parent.
    View root = inflater.inflate(R.layout.wm_private_search_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmPrivateSearchListViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException. No child lookups follow.
    return new WmPrivateSearchListViewBinding((PrivateSearchListView) rootView);
  }
}
