/*
 * Binds a LinearLayout row of two dialog actions, a main one and a secondary one. Each action is
 * wrapped as a WmUikitAlertDialogActionBinding around its TextView. Both inflate overloads create
 * the row from its layout and route the root through bind. bind fails fast with a named ID when a
 * button is absent.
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

public final class WmUikitAlertDialogTwoActionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested bindings. getRoot() on each one yields the button's TextView.
   */
  @NonNull
  public final WmUikitAlertDialogActionBinding mainButton;

  @NonNull
  public final WmUikitAlertDialogActionBinding secondaryButton;

  public WmUikitAlertDialogTwoActionBinding(@NonNull LinearLayout rootView,
      @NonNull WmUikitAlertDialogActionBinding mainButton,
      @NonNull WmUikitAlertDialogActionBinding secondaryButton) {
    this.rootView = rootView;
    this.mainButton = mainButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitAlertDialogTwoActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmUikitAlertDialogTwoActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the row's own root for bind. Attaching, when asked, happens on the
    // next step.
    View root = inflater.inflate(R.layout.wm_uikit_alert_dialog_two_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmUikitAlertDialogTwoActionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.mainButton;
      View mainButton = rootView.findViewById(id);
      if (mainButton == null) {
        break missingId;
      }
      // The found child is wrapped at once. The nested bind casts it to TextView, so a differently
      // typed view with this ID throws there.
      WmUikitAlertDialogActionBinding viewBindingmainButton = WmUikitAlertDialogActionBinding.bind(mainButton);

      // Reached only when mainButton was found and wrapped. A missing secondaryButton therefore
      // leaves id at R.id.secondaryButton.
      id = R.id.secondaryButton;
      View secondaryButton = rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }
      WmUikitAlertDialogActionBinding viewBindingsecondaryButton = WmUikitAlertDialogActionBinding.bind(secondaryButton);

      // The cast assumes the layout root is a LinearLayout.
      return new WmUikitAlertDialogTwoActionBinding((LinearLayout) rootView, viewBindingmainButton,
          viewBindingsecondaryButton);
    }
    // Converts the remembered numeric ID into its resource name, so the exception says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
