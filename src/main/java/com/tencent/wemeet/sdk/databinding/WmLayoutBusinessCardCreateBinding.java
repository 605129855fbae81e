/*
 * Binds the business card creation layout, a ConstraintLayout root with two text views, to typed
 * fields. Both inflate overloads inflate the layout resource and hand the root to bind. bind looks
 * up each text view by ID and throws if one is absent, so a binding it returns never holds a null
 * field.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmLayoutBusinessCardCreateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBusinessCardCreateLinkedIn;

  @NonNull
  public final TextView tvBusinessCardCreateNormal;

  /**
   * Stores references only; bind is where their presence is checked.
   */
  public WmLayoutBusinessCardCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBusinessCardCreateLinkedIn,
      @NonNull TextView tvBusinessCardCreateNormal) {
    this.rootView = rootView;
    this.tvBusinessCardCreateLinkedIn = tvBusinessCardCreateLinkedIn;
    this.tvBusinessCardCreateNormal = tvBusinessCardCreateNormal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutBusinessCardCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutBusinessCardCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater with attach set to false so it can supply layout params,
    // and the root is added below only when asked; a true flag with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.wm_layout_business_card_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutBusinessCardCreateBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required child view was not found; id holds its ID.
    int id;
    missingId: {
      // The LinkedIn view is looked up first, so if both are absent the exception names the
      // LinkedIn ID.
      id = R.ViewIds.tvBusinessCardCreateLinkedIn;
      TextView tvBusinessCardCreateLinkedIn = (TextView) rootView.findViewById(id);
      if (tvBusinessCardCreateLinkedIn == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardCreateNormal;
      TextView tvBusinessCardCreateNormal = (TextView) rootView.findViewById(id);
      if (tvBusinessCardCreateNormal == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast with
      // ClassCastException.
      return new WmLayoutBusinessCardCreateBinding((ConstraintLayout) rootView,
          tvBusinessCardCreateLinkedIn, tvBusinessCardCreateNormal);
    }
    // Converts the ID of the failed lookup into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
