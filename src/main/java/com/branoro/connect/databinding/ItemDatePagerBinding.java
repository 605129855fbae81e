/*
 * Binds a layout whose root view is itself a RecyclerView, so there are no children to look up.
 * Both fields refer to that same root. inflate builds it detached, attaches it if asked, then
 * calls bind.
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

public final class ItemDatePagerBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public ItemDatePagerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDatePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDatePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the RecyclerView root itself, which is what bind casts.
    View root = inflater.inflate(R.layout.item_date_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDatePagerBinding bind(@NonNull View rootView) {
    // Unlike the id-based bindings, failure here is only a null root, reported under the name
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView; rootView and recyclerView hold
    // the same object.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new ItemDatePagerBinding((RecyclerView) rootView, recyclerView);
  }
}
