/*
 * Binds one dialog layout's view tree to typed public fields: a title, two buttons, a bottom bar,
 * a body and four included content sections, so callers skip repeated lookups. inflate builds the
 * tree from the layout resource and passes its root to bind; bind can also be called on a tree
 * that already exists. bind looks up each required id under the root and wraps each included
 * section in its own binding class. It stops with a NullPointerException naming the first id it
 * cannot find. The root must be a RelativeLayout, and it is stored as both rootView and
 * rlDialogCustom.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmDialogWemeetCustomBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind stores this same object in
   * rlDialogCustom.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  /**
   * A nested binding rather than a View: bind finds the included section's root by id and passes
   * it to that class's bind, so the section's inner views are reached through this object.
   */
  @NonNull
  public final WmDialogContentCheckboxBinding dialogContentCheckBox;

  @NonNull
  public final WmDialogContentInMeetingInputParamsBinding dialogContentInMeetingInputParamsInclude;

  @NonNull
  public final WmDialogContentPackageUpdateBinding dialogContentPackageUpdateInclude;

  @NonNull
  public final WmDialogContentPlainTextBinding dialogContentPlainTextInclude;

  @NonNull
  public final LinearLayout llDialogBottom;

  @NonNull
  public final RelativeLayout rlDialogBody;

  @NonNull
  public final RelativeLayout rlDialogCustom;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Stores the given references as they are, with no lookups or checks; bind is the path that
   * confirms each view exists before calling this.
   */
  public WmDialogWemeetCustomBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull WmDialogContentCheckboxBinding dialogContentCheckBox,
      @NonNull WmDialogContentInMeetingInputParamsBinding dialogContentInMeetingInputParamsInclude,
      @NonNull WmDialogContentPackageUpdateBinding dialogContentPackageUpdateInclude,
      @NonNull WmDialogContentPlainTextBinding dialogContentPlainTextInclude,
      @NonNull LinearLayout llDialogBottom, @NonNull RelativeLayout rlDialogBody,
      @NonNull RelativeLayout rlDialogCustom, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.dialogContentCheckBox = dialogContentCheckBox;
    this.dialogContentInMeetingInputParamsInclude = dialogContentInMeetingInputParamsInclude;
    this.dialogContentPackageUpdateInclude = dialogContentPackageUpdateInclude;
    this.dialogContentPlainTextInclude = dialogContentPlainTextInclude;
    this.llDialogBottom = llDialogBottom;
    this.rlDialogBody = rlDialogBody;
    this.rlDialogCustom = rlDialogCustom;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays unattached
   * until the caller places it.
   */
  @NonNull
  public static WmDialogWemeetCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogWemeetCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. A parent, when given, only supplies layout params.
    // Attaching is done separately below, so the root is added exactly once, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_dialog_wemeet_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in a fixed order, so when several views are missing the message names the one
   * checked first, for example btnNegative before tvDialogTitle.
   */
  @NonNull
  public static WmDialogWemeetCustomBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnNegative;
      Button btnNegative = rootView.findViewById(id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.dialogContentCheckBox;
      View dialogContentCheckBox = rootView.findViewById(id);
      if (dialogContentCheckBox == null) {
        break missingId;
      }
      // The nested bind runs as soon as the section's root is found. A view missing inside that
      // section therefore fails with that class's own error before any later id here is checked.
      WmDialogContentCheckboxBinding binding_dialogContentCheckBox = WmDialogContentCheckboxBinding.bind(dialogContentCheckBox);

      id = R.id.dialogContentInMeetingInputParamsInclude;
      View dialogContentInMeetingInputParamsInclude = rootView.findViewById(id);
      if (dialogContentInMeetingInputParamsInclude == null) {
        break missingId;
      }
      WmDialogContentInMeetingInputParamsBinding binding_dialogContentInMeetingInputParamsInclude = WmDialogContentInMeetingInputParamsBinding.bind(dialogContentInMeetingInputParamsInclude);

      id = R.id.dialogContentPackageUpdateInclude;
      View dialogContentPackageUpdateInclude = rootView.findViewById(id);
      if (dialogContentPackageUpdateInclude == null) {
        break missingId;
      }
      WmDialogContentPackageUpdateBinding binding_dialogContentPackageUpdateInclude = WmDialogContentPackageUpdateBinding.bind(dialogContentPackageUpdateInclude);

      id = R.id.dialogContentPlainTextInclude;
      View dialogContentPlainTextInclude = rootView.findViewById(id);
      if (dialogContentPlainTextInclude == null) {
        break missingId;
      }
      WmDialogContentPlainTextBinding binding_dialogContentPlainTextInclude = WmDialogContentPlainTextBinding.bind(dialogContentPlainTextInclude);

      id = R.id.llDialogBottom;
      LinearLayout llDialogBottom = rootView.findViewById(id);
      if (llDialogBottom == null) {
        break missingId;
      }

      id = R.id.rlDialogBody;
      RelativeLayout rlDialogBody = rootView.findViewById(id);
      if (rlDialogBody == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is used. This cast throws ClassCastException if bind
      // was given a root that is not a RelativeLayout.
      RelativeLayout rlDialogCustom = (RelativeLayout) rootView;

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      return new WmDialogWemeetCustomBinding((RelativeLayout) rootView, btnNegative, btnPositive,
          binding_dialogContentCheckBox, binding_dialogContentInMeetingInputParamsInclude,
          binding_dialogContentPackageUpdateInclude, binding_dialogContentPlainTextInclude,
          llDialogBottom, rlDialogBody, rlDialogCustom, tvDialogTitle);
    }
    // Example: if btnPositive is missing, id still holds R.id.btnPositive and getResourceName
    // turns it into its package:id/btnPositive form. The exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
