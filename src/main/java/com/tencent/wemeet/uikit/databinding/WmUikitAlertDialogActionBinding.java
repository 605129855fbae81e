/*
 * Wraps the one TextView that makes up the whole alert-dialog action layout. Both inflate
 * overloads build that view and hand it to bind. The two- and three-action bindings also call bind
 * to wrap each of their buttons.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;

public final class WmUikitAlertDialogActionBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public WmUikitAlertDialogActionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitAlertDialogActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmUikitAlertDialogActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the returned view is the layout's own root rather than the parent.
    // Attaching is then done by hand only when requested.
    View root = inflater.inflate(R.layout.wm_uikit_alert_dialog_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmUikitAlertDialogActionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so there are no child lookups. A root that is not a TextView
    // fails here with ClassCastException.
    return new WmUikitAlertDialogActionBinding((TextView) rootView);
  }
}
