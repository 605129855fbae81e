/*
 * Binds the member-menu layout, whose only view is its RecyclerView root, so the binding holds
 * just that one field. The inflate overloads create the root and pass it to bind, which checks it
 * for null and casts it without looking up any children.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmMemberMenuViewGroupBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  public WmMemberMenuViewGroupBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmMemberMenuViewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmMemberMenuViewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. The view is attached only if
    // attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.wm_member_menu_view_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmMemberMenuViewGroupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a RecyclerView.
    return new WmMemberMenuViewGroupBinding((RecyclerView) rootView);
  }
}
