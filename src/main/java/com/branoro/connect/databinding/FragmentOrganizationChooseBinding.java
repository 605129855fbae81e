/*
 * Binds the fragment_organization_choose layout to typed fields. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up the two required children by ID and throws a
 * NullPointerException naming the first one it cannot find. The root itself must be a
 * LinearLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentOrganizationChooseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the view found under the ID pulldown. That ID differs from the field name.
   */
  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentOrganizationChooseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeBtn, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrganizationChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrganizationChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. The parent only supplies layout params. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_organization_choose, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrganizationChooseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.ViewIds.pulldown;
      ImageButton closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      // This ID comes from a different R class than the pulldown ID above.
      id = com.longi.meixin.product.R.ViewIds.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new FragmentOrganizationChooseBinding((LinearLayout) rootView, closeBtn, recyclerView
      );
    }
    // id still holds the ID that failed. For example, if pulldown is found but the recycler is
    // not, the message names the recyclerView resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
