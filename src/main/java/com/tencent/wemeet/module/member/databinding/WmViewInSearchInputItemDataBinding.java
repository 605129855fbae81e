/*
 * Binds a layout whose LinearLayout root wraps one FakedSearchInputView, exposed as searchLayout.
 * inflate creates the view detached, adds it to parent on request, and then calls bind. bind does
 * a single id lookup with the same break-out pattern used for several children, so a missing
 * searchLayout produces a NullPointerException naming its id.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.FakedSearchInputView;

public final class WmViewInSearchInputItemDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FakedSearchInputView searchLayout;

  public WmViewInSearchInputItemDataBinding(@NonNull LinearLayout rootView,
      @NonNull FakedSearchInputView searchLayout) {
    this.rootView = rootView;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewInSearchInputItemDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmViewInSearchInputItemDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives this layout's root. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_view_in_search_input_item_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmViewInSearchInputItemDataBinding bind(@NonNull View rootView) {
    // The lookup records its id so that a missing view can be reported by name.
    int id;
    // With only one lookup, the block exits early only when searchLayout is absent, which leaves
    // id at R.ViewIds.searchLayout for the message.
    missingId: {
      id = R.ViewIds.searchLayout;
      FakedSearchInputView searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child has been found. A root of another
      // type throws ClassCastException here.
      return new WmViewInSearchInputItemDataBinding((LinearLayout) rootView, searchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
