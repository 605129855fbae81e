/*
 * Binds the empty state of a business card list, an image and a text view under a ConstraintLayout
 * root, to typed fields. The one-argument inflate delegates to the three-argument form, which
 * inflates the resource and ends in bind. bind finds both children by ID, image first and then
 * text, and throws NullPointerException naming the first one it cannot find.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmLayoutBusinessCardListEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBusinessCardListEmpty;

  @NonNull
  public final TextView tvBusinessCardListEmpty;

  /**
   * Keeps the given references as they are; nothing here checks for null.
   */
  public WmLayoutBusinessCardListEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBusinessCardListEmpty, @NonNull TextView tvBusinessCardListEmpty) {
    this.rootView = rootView;
    this.ivBusinessCardListEmpty = ivBusinessCardListEmpty;
    this.tvBusinessCardListEmpty = tvBusinessCardListEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutBusinessCardListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and false, so the root is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutBusinessCardListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true; the explicit addView below does the
    // attaching, and bind always receives the layout root.
    View root = inflater.inflate(R.layout.wm_layout_business_card_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutBusinessCardListEmptyBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required child view was not found; id holds its ID.
    int id;
    missingId: {
      // If both children are absent, the image's ID is the one reported, because it is looked up
      // first.
      id = R.ViewIds.ivBusinessCardListEmpty;
      ImageView ivBusinessCardListEmpty = (ImageView) rootView.findViewById(id);
      if (ivBusinessCardListEmpty == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardListEmpty;
      TextView tvBusinessCardListEmpty = (TextView) rootView.findViewById(id);
      if (tvBusinessCardListEmpty == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a ConstraintLayout fails this
      // cast.
      return new WmLayoutBusinessCardListEmptyBinding((ConstraintLayout) rootView,
          ivBusinessCardListEmpty, tvBusinessCardListEmpty);
    }
    // id still names the failed lookup; getResourceName throws its own exception if the ID is
    // unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
