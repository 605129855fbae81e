/*
 * Wraps the view inflated from the search-invite-user layout, whose root is itself an
 * InviteSearchUserListView, so callers get it typed without any lookups. Both inflate overloads
 * end in bind, which only checks for null and casts, because there are no child views to find.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteSearchUserListView;

public final class WmFragmentSearchInviteUserBinding implements ViewBinding {
  @NonNull
  public final InviteSearchUserListView rootView;

  public WmFragmentSearchInviteUserBinding(@NonNull InviteSearchUserListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public InviteSearchUserListView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentSearchInviteUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFragmentSearchInviteUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. Attaching is done separately below, so bind always receives
    // the new root and not the parent.
    View root = inflater.inflate(R.layout.wm_fragment_search_invite_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmFragmentSearchInviteUserBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmFragmentSearchInviteUserBinding((InviteSearchUserListView) rootView);
  }
}
