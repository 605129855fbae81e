/*
 * Binds a horizontal-or-vertical LinearLayout row of three dialog actions. Each action is a
 * single-TextView layout wrapped through WmUikitAlertDialogActionBinding.bind. inflate creates the
 * row, optionally attaches it and passes the root to bind. bind resolves mainButton, secondButton
 * and thirdButton in that order and throws naming the first one missing.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;

public final class WmUikitAlertDialogThreeActionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The button fields are nested bindings, so the TextView itself is reached through each one's
   * getRoot().
   */
  @NonNull
  public final WmUikitAlertDialogActionBinding mainButton;

  @NonNull
  public final WmUikitAlertDialogActionBinding secondButton;

  @NonNull
  public final WmUikitAlertDialogActionBinding thirdButton;

  public WmUikitAlertDialogThreeActionBinding(@NonNull LinearLayout rootView,
      @NonNull WmUikitAlertDialogActionBinding mainButton,
      @NonNull WmUikitAlertDialogActionBinding secondButton,
      @NonNull WmUikitAlertDialogActionBinding thirdButton) {
    this.rootView = rootView;
    this.mainButton = mainButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitAlertDialogThreeActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmUikitAlertDialogThreeActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the row's own LinearLayout root. The parent is only used
    // for layout parameters.
    View root = inflater.inflate(R.layout.wm_uikit_alert_dialog_three_action, parent, false);
    if (attachToParent) {
      // The one-argument overload passes false here, so its null parent is never dereferenced.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmUikitAlertDialogThreeActionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.mainButton;
      View mainButton = rootView.findViewById(id);
      if (mainButton == null) {
        break missingId;
      }
      // Each child is wrapped as soon as it is found. A view with this ID that is not a TextView
      // fails inside the nested bind.
      WmUikitAlertDialogActionBinding viewBindingmainButton = WmUikitAlertDialogActionBinding.bind(mainButton);

      id = R.id.secondButton;
      View secondButton = rootView.findViewById(id);
      if (secondButton == null) {
        break missingId;
      }
      WmUikitAlertDialogActionBinding viewBindingsecondButton = WmUikitAlertDialogActionBinding.bind(secondButton);

      id = R.id.thirdButton;
      View thirdButton = rootView.findViewById(id);
      if (thirdButton == null) {
        break missingId;
      }
      WmUikitAlertDialogActionBinding viewBindingthirdButton = WmUikitAlertDialogActionBinding.bind(thirdButton);

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new WmUikitAlertDialogThreeActionBinding((LinearLayout) rootView,
          viewBindingmainButton, viewBindingsecondButton, viewBindingthirdButton);
    }
    // For example, if mainButton and secondButton exist but thirdButton does not, id still holds
    // R.id.thirdButton and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
