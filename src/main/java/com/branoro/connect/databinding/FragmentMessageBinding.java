/*
 * Binds the fragment_message layout, a LinearLayout root with a session container and an included
 * title layout. bind requires container_session first and then title_layout, which it wraps with
 * ViewSessionTitleBinding.bind so the title's children are reached through titleLayout. The first
 * missing id is named in the thrown exception, and getRoot returns the LinearLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout sessionContainer;

  /**
   * A nested binding rather than a view, built from the included title layout during bind.
   */
  @NonNull
  public final ViewSessionTitleBinding titleLayout;

  public FragmentMessageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout sessionContainer, @NonNull ViewSessionTitleBinding titleLayout) {
    this.rootView = rootView;
    this.sessionContainer = sessionContainer;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.ViewIds.container_session;
      FrameLayout sessionContainer = rootView.findViewById(R.ViewIds.container_session);
      if (sessionContainer == null) {
        break missingId;
      }

      id = R.ViewIds.title_layout;
      // Typed as plain View because it is only handed to the nested binding, not used as a widget
      // here.
      View titleLayout = rootView.findViewById(R.ViewIds.title_layout);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested bind runs after both lookups have succeeded, so any exception it throws comes
      // only once both ids have been found.
      ViewSessionTitleBinding binding_titleLayout = ViewSessionTitleBinding.bind(titleLayout);

      // The root is cast last, so a root that is not a LinearLayout throws ClassCastException only
      // after the nested binding is built.
      return new FragmentMessageBinding((LinearLayout) rootView, sessionContainer,
          binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
