/*
 * Wraps the picker-base layout, keeping its root FrameLayout and the content_container frame found
 * inside it. Both inflate overloads build the view tree and pass it to bind, which finds the child
 * and throws if it is absent. The outmost container is not a separate view: it is the root itself,
 * so rootView and outmostContainer are the same object.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmLayoutBasepickerviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout outmostContainer;

  public WmLayoutBasepickerviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull FrameLayout outmostContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.outmostContainer = outmostContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutBasepickerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutBasepickerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without adding the view. The view is added only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.wm_layout_basepickerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutBasepickerviewBinding bind(@NonNull View rootView) {
    // A missing content_container fails at once, with its full resource name in the message, so no
    // binding is returned with a null field.
    FrameLayout contentContainer = (FrameLayout) rootView.findViewById(R.id.content_container);
    if (contentContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.content_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    FrameLayout outmostContainer = (FrameLayout) rootView;

    return new WmLayoutBasepickerviewBinding((FrameLayout) rootView, contentContainer,
        outmostContainer);
  }
}
