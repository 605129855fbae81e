/*
 * Binds a bottom button bar layout, whose ConstraintLayout root also serves as layoutBottom and
 * which contains a confirm TextView. The inflate overloads create the layout and pass it to bind.
 * bind needs to find only the confirm view and throws naming it if it is absent.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmBusinessCardBottomButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Stores the views unchecked; when built by bind, rootView and layoutBottom are the same object.
   */
  public WmBusinessCardBottomButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutBottom, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBusinessCardBottomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmBusinessCardBottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout parameters; if attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.wm_business_card_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmBusinessCardBottomButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root itself is layoutBottom, so no lookup is made for it and it can never be reported
      // missing. A root that is not a ConstraintLayout throws ClassCastException here, before any
      // lookup.
      ConstraintLayout layoutBottom = (ConstraintLayout) rootView;

      // tvConfirm is the only lookup, so it is the only id that can reach the error path.
      id = R.Id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new WmBusinessCardBottomButtonBinding((ConstraintLayout) rootView, layoutBottom,
          tvConfirm);
    }
    // getResourceName turns the integer id into its full resource name for the message. Here it
    // can only be reached with id set to R.Id.tvConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
