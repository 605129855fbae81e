/*
 * Binds a dialog layout whose body offers four selectable rows, each made of a RelativeLayout
 * container with an ImageView and a TextView, to typed public fields. The layout also has a title,
 * two buttons, a bottom bar, two dividers and four included content sections. inflate creates the
 * tree from the layout resource and gives its root to bind, and bind also works on a tree already
 * built. bind looks up twenty-two ids under the root in a fixed order and wraps each included
 * section in its own binding. It throws a NullPointerException naming the first id that is
 * missing. The root must be a RelativeLayout; it is kept as both rootView and rlDialogCustom.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmDialogWemeetSelectDeviceBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot, and the same object bind stores in
   * rlDialogCustom.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The first of four row containers, together with earPhone, headSet and speaker. Each one is
   * found by its own id and is not checked to contain the ImageView and TextView of the same row.
   */
  @NonNull
  public final RelativeLayout bluetooth;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  /**
   * A binding for an included section rather than a view. Its inner views are reached through its
   * own fields after bind resolves it.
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
  public final RelativeLayout earPhone;

  @NonNull
  public final RelativeLayout headSet;

  /**
   * One image per row. Like the containers, each is found anywhere under the root by its own id,
   * so its position in the tree is not fixed by this class.
   */
  @NonNull
  public final ImageView imgBluetooth;

  @NonNull
  public final ImageView imgEarPhone;

  @NonNull
  public final ImageView imgHeadset;

  @NonNull
  public final ImageView imgSpeaker;

  @NonNull
  public final LinearLayout llDialogBottom;

  /**
   * Unlike the field of the same name in the other dialog bindings, this body is a LinearLayout.
   * Code that expects a RelativeLayout body must not be reused here unchanged.
   */
  @NonNull
  public final LinearLayout rlDialogBody;

  @NonNull
  public final RelativeLayout rlDialogCustom;

  @NonNull
  public final RelativeLayout speaker;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * One label per row. These four TextViews are separate from tvDialogTitle and are checked after
   * it in bind.
   */
  @NonNull
  public final TextView txtBlueTooth;

  @NonNull
  public final TextView txtEarPhone;

  @NonNull
  public final TextView txtHeadset;

  @NonNull
  public final TextView txtSpeaker;

  @NonNull
  public final View vBottomTagDivLine;

  @NonNull
  public final View vTopTagDivLine;

  /**
   * Assigns all twenty-five references unchecked. Only bind ensures they came from a tree where
   * every id was found.
   */
  public WmDialogWemeetSelectDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bluetooth, @NonNull Button btnNegative, @NonNull Button btnPositive,
      @NonNull WmDialogContentCheckboxBinding dialogContentCheckBox,
      @NonNull WmDialogContentInMeetingInputParamsBinding dialogContentInMeetingInputParamsInclude,
      @NonNull WmDialogContentPackageUpdateBinding dialogContentPackageUpdateInclude,
      @NonNull WmDialogContentPlainTextBinding dialogContentPlainTextInclude,
      @NonNull RelativeLayout earPhone, @NonNull RelativeLayout headSet,
      @NonNull ImageView imgBluetooth, @NonNull ImageView imgEarPhone, @NonNull ImageView imgHeadset,
      @NonNull ImageView imgSpeaker, @NonNull LinearLayout llDialogBottom,
      @NonNull LinearLayout rlDialogBody, @NonNull RelativeLayout rlDialogCustom,
      @NonNull RelativeLayout speaker, @NonNull TextView tvDialogTitle,
      @NonNull TextView txtBlueTooth, @NonNull TextView txtEarPhone, @NonNull TextView txtHeadset,
      @NonNull TextView txtSpeaker, @NonNull View vBottomTagDivLine,
      @NonNull View vTopTagDivLine) {
    this.rootView = rootView;
    this.bluetooth = bluetooth;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.dialogContentCheckBox = dialogContentCheckBox;
    this.dialogContentInMeetingInputParamsInclude = dialogContentInMeetingInputParamsInclude;
    this.dialogContentPackageUpdateInclude = dialogContentPackageUpdateInclude;
    this.dialogContentPlainTextInclude = dialogContentPlainTextInclude;
    this.earPhone = earPhone;
    this.headSet = headSet;
    this.imgBluetooth = imgBluetooth;
    this.imgEarPhone = imgEarPhone;
    this.imgHeadset = imgHeadset;
    this.imgSpeaker = imgSpeaker;
    this.llDialogBottom = llDialogBottom;
    this.rlDialogBody = rlDialogBody;
    this.rlDialogCustom = rlDialogCustom;
    this.speaker = speaker;
    this.tvDialogTitle = tvDialogTitle;
    this.txtBlueTooth = txtBlueTooth;
    this.txtEarPhone = txtEarPhone;
    this.txtHeadset = txtHeadset;
    this.txtSpeaker = txtSpeaker;
    this.vBottomTagDivLine = vBottomTagDivLine;
    this.vTopTagDivLine = vTopTagDivLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned root is detached and
   * carries no parent layout params.
   */
  @NonNull
  public static WmDialogWemeetSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogWemeetSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching. The parent, if any, only provides layout
    // params, and the branch below does the single attach.
    View root = inflater.inflate(R.layout.wm_dialog_wemeet_select_device, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogWemeetSelectDeviceBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bluetooth;
      RelativeLayout bluetooth = rootView.findViewById(id);
      if (bluetooth == null) {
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
      // The included section is bound as soon as its root is found. A view missing inside it
      // raises that class's error before the rows below are looked at.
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

      id = R.id.earPhone;
      RelativeLayout earPhone = rootView.findViewById(id);
      if (earPhone == null) {
        break missingId;
      }

      id = R.id.headSet;
      RelativeLayout headSet = rootView.findViewById(id);
      if (headSet == null) {
        break missingId;
      }

      id = R.id.imgBluetooth;
      ImageView imgBluetooth = rootView.findViewById(id);
      if (imgBluetooth == null) {
        break missingId;
      }

      id = R.id.imgEarPhone;
      ImageView imgEarPhone = rootView.findViewById(id);
      if (imgEarPhone == null) {
        break missingId;
      }

      id = R.id.imgHeadset;
      ImageView imgHeadset = rootView.findViewById(id);
      if (imgHeadset == null) {
        break missingId;
      }

      id = R.id.imgSpeaker;
      ImageView imgSpeaker = rootView.findViewById(id);
      if (imgSpeaker == null) {
        break missingId;
      }

      id = R.id.llDialogBottom;
      LinearLayout llDialogBottom = rootView.findViewById(id);
      if (llDialogBottom == null) {
        break missingId;
      }

      id = R.id.rlDialogBody;
      // The lookup type is LinearLayout. A layout that puts a view of another type under this id
      // fails with ClassCastException at this assignment, not with the missing-view error.
      LinearLayout rlDialogBody = rootView.findViewById(id);
      if (rlDialogBody == null) {
        break missingId;
      }

      // No lookup: the root itself is used. This cast throws ClassCastException for a root that is
      // not a RelativeLayout, but only after every earlier id has been found.
      RelativeLayout rlDialogCustom = (RelativeLayout) rootView;

      id = R.id.speaker;
      RelativeLayout speaker = rootView.findViewById(id);
      if (speaker == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.txtBlueTooth;
      TextView txtBlueTooth = rootView.findViewById(id);
      if (txtBlueTooth == null) {
        break missingId;
      }

      id = R.id.txtEarPhone;
      TextView txtEarPhone = rootView.findViewById(id);
      if (txtEarPhone == null) {
        break missingId;
      }

      id = R.id.txtHeadset;
      TextView txtHeadset = rootView.findViewById(id);
      if (txtHeadset == null) {
        break missingId;
      }

      id = R.id.txtSpeaker;
      TextView txtSpeaker = rootView.findViewById(id);
      if (txtSpeaker == null) {
        break missingId;
      }

      id = R.id.vBottomTagDivLine;
      View vBottomTagDivLine = rootView.findViewById(id);
      if (vBottomTagDivLine == null) {
        break missingId;
      }

      id = R.id.vTopTagDivLine;
      View vTopTagDivLine = rootView.findViewById(id);
      if (vTopTagDivLine == null) {
        break missingId;
      }

      // The cast root is passed both as rootView and as rlDialogCustom. The argument order must
      // match the constructor, because several parameters share a type and would swap silently.
      return new WmDialogWemeetSelectDeviceBinding((RelativeLayout) rootView, bluetooth, btnNegative,
          btnPositive, binding_dialogContentCheckBox, binding_dialogContentInMeetingInputParamsInclude,
          binding_dialogContentPackageUpdateInclude, binding_dialogContentPlainTextInclude, earPhone,
          headSet, imgBluetooth, imgEarPhone, imgHeadset, imgSpeaker, llDialogBottom, rlDialogBody,
          rlDialogCustom, speaker, tvDialogTitle, txtBlueTooth, txtEarPhone, txtHeadset, txtSpeaker,
          vBottomTagDivLine, vTopTagDivLine);
    }
    // Example: if txtHeadset is absent, id still holds R.id.txtHeadset, getResourceName returns
    // its package:id/txtHeadset form, and that string is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
