/*
 * Binds the PSTN number item layout, a ConstraintLayout root with one TextView. inflate builds the
 * tree and hands its root to bind. bind finds the phone number view by id and builds the holder,
 * or throws a NullPointerException naming the id.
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

public final class WmItemPstnNumberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView pstnPhoneNumber;

  public WmItemPstnNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pstnPhoneNumber) {
    this.rootView = rootView;
    this.pstnPhoneNumber = pstnPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemPstnNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemPstnNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it never attaches the view; parent only shapes the layout params.
    // Attaching is left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_item_pstn_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemPstnNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pstnPhoneNumber;
      TextView pstnPhoneNumber = (TextView) rootView.findViewById(id);
      if (pstnPhoneNumber == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a missing pstnPhoneNumber is reported before a
      // wrong root type would throw ClassCastException.
      return new WmItemPstnNumberBinding((ConstraintLayout) rootView, pstnPhoneNumber);
    }
    // Reached only if pstnPhoneNumber was not found, so id always holds R.id.pstnPhoneNumber here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
