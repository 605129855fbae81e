/*
 * Binds the alert-dialog layout, which is inflated straight into a caller-supplied parent that
 * then serves as the binding's root. bind looks up the title, the message, the top area, the
 * bottom padding and three ViewStubs for the button rows. It throws if any of them is absent. The
 * stubs are only referenced here and are never inflated by this class.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;

public final class WmUikitAlertDialogBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or the view given to bind, not a view created from the
   * layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View bottomPadding;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  /**
   * A ViewStub leaves the hierarchy once inflated, so these fields keep pointing at the stub and
   * not at the row it produces.
   */
  @NonNull
  public final ViewStub doubleButtonStub;

  @NonNull
  public final ViewStub singleButtonStub;

  @NonNull
  public final ViewStub thirdButtonStub;

  @NonNull
  public final LinearLayout topArea;

  public WmUikitAlertDialogBinding(@NonNull View rootView, @NonNull View bottomPadding,
      @NonNull TextView dialogMessage, @NonNull TextView dialogTitle,
      @NonNull ViewStub doubleButtonStub, @NonNull ViewStub singleButtonStub,
      @NonNull ViewStub thirdButtonStub, @NonNull LinearLayout topArea) {
    this.rootView = rootView;
    this.bottomPadding = bottomPadding;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.doubleButtonStub = doubleButtonStub;
    this.singleButtonStub = singleButtonStub;
    this.thirdButtonStub = thirdButtonStub;
    this.topArea = topArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is mandatory because the layout is added to an existing group instead of producing its
   * own root.
   */
  @NonNull
  public static WmUikitAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind then searches
    // parent for them.
    inflater.inflate(R.layout.wm_uikit_alert_dialog, parent);
    return bind(parent);
  }

  @NonNull
  public static WmUikitAlertDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Lookups run in a fixed order. For example, with bottomPadding and dialogMessage found but
    // dialogTitle absent, the break leaves id at R.id.dialogTitle, and the later views are never
    // searched.
    missingId: {
      id = R.id.bottomPadding;
      View bottomPadding = rootView.findViewById(id);
      if (bottomPadding == null) {
        break missingId;
      }

      id = R.id.dialogMessage;
      TextView dialogMessage = rootView.findViewById(id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.doubleButtonStub;
      ViewStub doubleButtonStub = rootView.findViewById(id);
      if (doubleButtonStub == null) {
        break missingId;
      }

      id = R.id.singleButtonStub;
      ViewStub singleButtonStub = rootView.findViewById(id);
      if (singleButtonStub == null) {
        break missingId;
      }

      id = R.id.thirdButtonStub;
      ViewStub thirdButtonStub = rootView.findViewById(id);
      if (thirdButtonStub == null) {
        break missingId;
      }

      id = R.id.topArea;
      LinearLayout topArea = rootView.findViewById(id);
      if (topArea == null) {
        break missingId;
      }

      return new WmUikitAlertDialogBinding(rootView, bottomPadding, dialogMessage, dialogTitle,
          doubleButtonStub, singleButtonStub, thirdButtonStub, topArea);
    }
    // getResourceName turns the numeric ID into its "package:type/name" form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
