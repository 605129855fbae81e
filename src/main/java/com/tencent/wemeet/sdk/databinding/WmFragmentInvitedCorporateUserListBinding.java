/*
 * Binds the wm_fragment_invited_corporate_user_list layout, whose root must be an
 * InvitedCorporateUserListView; no child views are referenced. The inflate methods pass their tree
 * to bind, which only checks the root for null and casts it.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InvitedCorporateUserListView;

public final class WmFragmentInvitedCorporateUserListBinding implements ViewBinding {
  @NonNull
  public final InvitedCorporateUserListView rootView;

  public WmFragmentInvitedCorporateUserListBinding(@NonNull InvitedCorporateUserListView rootView
      ) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public InvitedCorporateUserListView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentInvitedCorporateUserListBinding inflate(@NonNull LayoutInflater inflater
      ) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the view to parent when attachToParent is set. parent
   * must be non-null in that case.
   */
  @NonNull
  public static WmFragmentInvitedCorporateUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_fragment_invited_corporate_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmFragmentInvitedCorporateUserListBinding bind(@NonNull View rootView) {
    // Checks the root for null explicitly because no child lookups are made that would otherwise
    // fail. The message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is of another type.
    return new WmFragmentInvitedCorporateUserListBinding((InvitedCorporateUserListView) rootView);
  }
}
