/*
 * Binds a dialog layout that has three buttons, a title, a body, a bottom bar, four included
 * content sections and three plain View dividers to public final fields. inflate reads the layout
 * resource and hands the new root to bind; bind alone attaches a binding to a tree made elsewhere.
 * bind finds each required id under the root in a fixed order and builds a nested binding for each
 * included section. It throws a NullPointerException naming the first id that yields no view, so a
 * returned binding has every field set. The root has to be a RelativeLayout, and it fills both
 * rootView and rlDialogCustom.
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

public final class WmDialogWemeetCustomUpgradeBinding implements ViewBinding {
  /**
   * The root view. getRoot returns it, and it is the same object as rlDialogCustom because bind
   * passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Checked first in bind, so if this button is absent the error names it even when other views
   * are missing too.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  /**
   * Holds the included section's binding, not the view. Its inner views are reached through its
   * fields, and its root through its getRoot.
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
   * Typed as plain View because only layout and visibility calls are needed on the divider; bind
   * does not cast it to anything narrower.
   */
  @NonNull
  public final View vBottomTagDivLine;

  @NonNull
  public final View vBottomTagDivLine1;

  @NonNull
  public final View vTopTagDivLine;

  /**
   * Keeps the references exactly as passed. Building a binding through bind rather than here is
   * what guarantees that every view was found.
   */
  public WmDialogWemeetCustomUpgradeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnNegative, @NonNull Button btnPositive,
      @NonNull WmDialogContentCheckboxBinding dialogContentCheckBox,
      @NonNull WmDialogContentInMeetingInputParamsBinding dialogContentInMeetingInputParamsInclude,
      @NonNull WmDialogContentPackageUpdateBinding dialogContentPackageUpdateInclude,
      @NonNull WmDialogContentPlainTextBinding dialogContentPlainTextInclude,
      @NonNull LinearLayout llDialogBottom, @NonNull RelativeLayout rlDialogBody,
      @NonNull RelativeLayout rlDialogCustom, @NonNull TextView tvDialogTitle,
      @NonNull View vBottomTagDivLine, @NonNull View vBottomTagDivLine1,
      @NonNull View vTopTagDivLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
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
    this.vBottomTagDivLine = vBottomTagDivLine;
    this.vBottomTagDivLine1 = vBottomTagDivLine1;
    this.vTopTagDivLine = vTopTagDivLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent and no attaching, so the caller gets a
   * free-standing root to add wherever it needs.
   */
  @NonNull
  public static WmDialogWemeetCustomUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogWemeetCustomUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here stops inflation from attaching. With a parent, the root still takes layout
    // params from it, and the attach happens only in the branch below, so the view is never added
    // twice.
    View root = inflater.inflate(R.layout.wm_dialog_wemeet_custom_upgrade, parent, false);
    // addView is called on parent, so passing attachToParent as true with a null parent is not
    // allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogWemeetCustomUpgradeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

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
      // Binding the included section right after finding its root means an error inside that
      // section surfaces from its own bind before later ids here are checked.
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

      // The root is reused here instead of being found by id. The cast fails with
      // ClassCastException if the root passed to bind is not a RelativeLayout.
      RelativeLayout rlDialogCustom = (RelativeLayout) rootView;

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.vBottomTagDivLine;
      View vBottomTagDivLine = rootView.findViewById(id);
      if (vBottomTagDivLine == null) {
        break missingId;
      }

      id = R.id.vBottomTagDivLine1;
      View vBottomTagDivLine1 = rootView.findViewById(id);
      if (vBottomTagDivLine1 == null) {
        break missingId;
      }

      id = R.id.vTopTagDivLine;
      View vTopTagDivLine = rootView.findViewById(id);
      if (vTopTagDivLine == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and as rlDialogCustom, so both fields point at
      // the same object.
      return new WmDialogWemeetCustomUpgradeBinding((RelativeLayout) rootView, btnCancel, btnNegative,
          btnPositive, binding_dialogContentCheckBox, binding_dialogContentInMeetingInputParamsInclude,
          binding_dialogContentPackageUpdateInclude, binding_dialogContentPlainTextInclude,
          llDialogBottom, rlDialogBody, rlDialogCustom, tvDialogTitle, vBottomTagDivLine,
          vBottomTagDivLine1, vTopTagDivLine);
    }
    // Reached only through a break. For example, if vBottomTagDivLine1 is absent, id holds
    // R.id.vBottomTagDivLine1 and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
