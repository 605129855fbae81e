/*
 * Binds the fragment_session layout, whose root is a SmartRefreshLayout. bind resolves the single
 * child RecyclerView by ID. It throws a NullPointerException with the resource name if that child
 * is absent. The root is stored twice, as rootView and as refreshLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSessionBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  /**
   * Always the same object as rootView, because it is taken from the root rather than looked up by
   * ID.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recycleViewSession;

  public FragmentSessionBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recycleViewSession) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recycleViewSession = recycleViewSession;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the returned view is the SmartRefreshLayout root itself.
    View root = inflater.inflate(R.layout.fragment_session, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionBinding bind(@NonNull View rootView) {
    // The root view itself is the refresh layout.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

    // Holds the ID being resolved so the error below can name it.
    int id;
    missingId: {
      // Only one child is looked up, so this is the only ID that can appear in the error.
      id = R.ViewIds.recycle_view_session;
      RecyclerView recycleViewSession = rootView.findViewById(id);
      if (recycleViewSession == null) {
        break missingId;
      }

      // The root is cast again for rootView. A root of another type has already failed with
      // ClassCastException at the first cast above.
      return new FragmentSessionBinding((SmartRefreshLayout) rootView, refreshLayout,
          recycleViewSession);
    }
    // Converts the failed ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
