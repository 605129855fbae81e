/*
 * Binds a dialog content layout with a RelativeLayout root holding a single CheckBox. The inflate
 * overloads create the layout and pass it to bind. bind finds the checkbox and throws naming its
 * resource if it is absent.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmDialogContentCheckboxBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbCheckBox;

  /**
   * Stores both views unchecked; bind calls this only after the checkbox lookup succeeds.
   */
  public WmDialogContentCheckboxBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbCheckBox) {
    this.rootView = rootView;
    this.cbCheckBox = cbCheckBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDialogContentCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogContentCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout parameters; the explicit
    // addView attaches it only when requested and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.wm_dialog_content_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogContentCheckboxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The checkbox is the only lookup, so the error path can only report R.Id.cbCheckBox.
    missingId: {
      id = R.Id.cbCheckBox;
      CheckBox cbCheckBox = rootView.findViewById(id);
      if (cbCheckBox == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast comes after the lookup, so a missing checkbox
      // is reported before any ClassCastException.
      return new WmDialogContentCheckboxBinding((RelativeLayout) rootView, cbCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
