/*
 * Binds a layout that consists of a single UserListHostSettingRecyclerView at its root. The
 * three-argument inflate creates the view detached, adds it to parent when asked, and passes it to
 * bind, which checks for null and casts without any child lookups.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.UserListHostSettingRecyclerView;

public final class WmUserListHostSettingRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final UserListHostSettingRecyclerView rootView;

  public WmUserListHostSettingRecyclerViewBinding(
      @NonNull UserListHostSettingRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public UserListHostSettingRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUserListHostSettingRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmUserListHostSettingRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent only supplies layout parameters. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.wm_user_list_host_setting_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmUserListHostSettingRecyclerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a UserListHostSettingRecyclerView, for example
    // when bind is handed a view from another layout.
    return new WmUserListHostSettingRecyclerViewBinding((UserListHostSettingRecyclerView) rootView);
  }
}
