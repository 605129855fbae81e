/*
 * Binds the fragment_organization_groups_choose layout the same way. inflate creates the tree, and
 * bind resolves the pulldown and recyclerView children from the root. If either is absent, bind
 * throws a NullPointerException carrying that view's resource name. It also expects the root to be
 * a LinearLayout.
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

public final class FragmentOrganizationGroupsChooseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the view with ID pulldown, whatever the field is called.
   */
  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentOrganizationGroupsChooseBinding(@NonNull LinearLayout rootView,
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
  public static FragmentOrganizationGroupsChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrganizationGroupsChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. Returning the
    // parent would break the bind call below.
    View root = inflater.inflate(R.layout.fragment_organization_groups_choose, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrganizationGroupsChooseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in order and stop at the first miss, so later views are not checked.
      id = R.ViewIds.pulldown;
      ImageButton closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      // This ID is read from another module's R class, not the imported one.
      id = com.longi.meixin.product.R.ViewIds.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new FragmentOrganizationGroupsChooseBinding((LinearLayout) rootView, closeBtn,
          recyclerView);
    }
    // The resource name of the last ID tried is put into the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
