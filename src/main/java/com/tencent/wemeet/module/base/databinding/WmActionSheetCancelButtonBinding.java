/*
 * Binds the action sheet cancel-button layout by inflating it, finding its one required button by
 * id and pairing it with the RelativeLayout root; a missing button makes bind throw a
 * NullPointerException with the id's resource name.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmActionSheetCancelButtonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button actionSheetBtnCancel;

  public WmActionSheetCancelButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull Button actionSheetBtnCancel) {
    this.rootView = rootView;
    this.actionSheetBtnCancel = actionSheetBtnCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActionSheetCancelButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActionSheetCancelButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to the parent only when asked; parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.wm_action_sheet_cancel_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActionSheetCancelButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the only id the error path can report is the cancel button's.
      id = R.id.action_sheet_btnCancel;
      Button actionSheetBtnCancel = rootView.findViewById(id);
      if (actionSheetBtnCancel == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which throws ClassCastException for any other root type.
      return new WmActionSheetCancelButtonBinding((RelativeLayout) rootView, actionSheetBtnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
