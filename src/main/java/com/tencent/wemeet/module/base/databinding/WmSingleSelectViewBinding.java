/*
 * Binds a single-select layout whose views are inflated directly into a given parent. It exposes a
 * LinearLayout container, a RecyclerView for the list and a HeaderView. inflate adds the layout
 * into the parent and binds the parent, so getRoot returns the parent. bind requires all three
 * children and throws on the first one missing.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmSingleSelectViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout llSelectParent;

  @NonNull
  public final RecyclerView rlSelectDataList;

  @NonNull
  public final HeaderView singleSelectHeaderView;

  public WmSingleSelectViewBinding(@NonNull View rootView, @NonNull LinearLayout llSelectParent,
      @NonNull RecyclerView rlSelectDataList, @NonNull HeaderView singleSelectHeaderView) {
    this.rootView = rootView;
    this.llSelectParent = llSelectParent;
    this.rlSelectDataList = rlSelectDataList;
    this.singleSelectHeaderView = singleSelectHeaderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmSingleSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with an explicit message, since the layout's views must be added
    // into it and it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are attached directly to parent, so bind runs on parent rather than on
    // the inflate result.
    inflater.inflate(R.layout.wm_single_select_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmSingleSelectViewBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first one missing is reported by its resource name.
    int id;
    // id holds the ID being searched, so a break reports the first missing child in the order
    // llSelectParent, rlSelectDataList, singleSelectHeaderView.
    missingId: {
      id = R.id.llSelectParent;
      LinearLayout llSelectParent = rootView.findViewById(id);
      if (llSelectParent == null) {
        break missingId;
      }

      id = R.id.rlSelectDataList;
      RecyclerView rlSelectDataList = rootView.findViewById(id);
      if (rlSelectDataList == null) {
        break missingId;
      }

      id = R.id.singleSelectHeaderView;
      HeaderView singleSelectHeaderView = rootView.findViewById(id);
      if (singleSelectHeaderView == null) {
        break missingId;
      }

      return new WmSingleSelectViewBinding(rootView, llSelectParent, rlSelectDataList,
          singleSelectHeaderView);
    }
    // Resolves the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
