/*
 * Binds the wm_view_expandable_container layout to a content ConstraintLayout and three text
 * views, including expand and fold actions. inflate adds the layout's views straight into the
 * given parent and then runs bind on that parent, so rootView is the caller's own container.
 * Children are found by id in the order content, expand action, fold action, text, and the first
 * absent one is reported.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmViewExpandableContainerBinding implements ViewBinding {
  /**
   * Holds the view that bind received; after inflate, that is the parent and not a view from the
   * layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView tvExpandAction;

  @NonNull
  public final TextView tvFoldAction;

  @NonNull
  public final TextView tvText;

  public WmViewExpandableContainerBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clContent, @NonNull TextView tvExpandAction,
      @NonNull TextView tvFoldAction, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.tvExpandAction = tvExpandAction;
    this.tvFoldAction = tvFoldAction;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewExpandableContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, and the lookups that follow search
    // the whole parent, including any views it already held.
    inflater.inflate(R.layout.wm_view_expandable_container, parent);
    return bind(parent);
  }

  @NonNull
  public static WmViewExpandableContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tvExpandAction;
      TextView tvExpandAction = rootView.findViewById(id);
      if (tvExpandAction == null) {
        break missingId;
      }

      id = R.id.tvFoldAction;
      TextView tvFoldAction = rootView.findViewById(id);
      if (tvFoldAction == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new WmViewExpandableContainerBinding(rootView, clContent, tvExpandAction, tvFoldAction,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
