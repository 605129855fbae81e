/*
 * Gives typed access to a list-item layout with a check-mark image and a title text inside a
 * RelativeLayout root. Both inflate overloads load the layout without attaching it, attach by hand
 * if asked, and then pass the root to bind. bind finds both children by ID and returns a binding
 * only when both exist. The first missing one stops binding with a NullPointerException that names
 * its resource.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;

public final class WmFragmentItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final TextView leftTitle;

  public WmFragmentItemViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivChecked,
      @NonNull TextView leftTitle) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.leftTitle = leftTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFragmentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFragmentItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root matching layout params while it stays
    // detached. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.wm_fragment_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmFragmentItemViewBinding bind(@NonNull View rootView) {
    // id is updated before each lookup. A break therefore leaves it on the failed ID: if leftTitle
    // is missing, the message names leftTitle and not ivChecked.
    int id;
    missingId: {
      id = R.ViewIds.ivChecked;
      ImageView ivChecked = (ImageView) rootView.findViewById(id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.ViewIds.leftTitle;
      TextView leftTitle = (TextView) rootView.findViewById(id);
      if (leftTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both children are found. A root of another
      // type throws a ClassCastException here, not the missing-view error.
      return new WmFragmentItemViewBinding((RelativeLayout) rootView, ivChecked, leftTitle);
    }
    // Only reached when a lookup returned null. The ID is mapped to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
