/*
 * Binds the plain-text dialog content, a RelativeLayout root with a single TextView, so callers
 * reach the text through tvPlainText after calling inflate or bind.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmDialogContentPlainTextBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvPlainText;

  public WmDialogContentPlainTextBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvPlainText) {
    this.rootView = rootView;
    this.tvPlainText = tvPlainText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDialogContentPlainTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogContentPlainTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off in the inflater call, so adding to parent happens only through the
    // check below.
    View root = inflater.inflate(R.layout.wm_dialog_content_plain_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogContentPlainTextBinding bind(@NonNull View rootView) {
    int id;
    // Only one view is required; if tvPlainText is absent, control leaves the labeled block and
    // the exception below names R.id.tvPlainText.
    missingId: {
      id = R.id.tvPlainText;
      TextView tvPlainText = (TextView) rootView.findViewById(id);
      if (tvPlainText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new WmDialogContentPlainTextBinding((RelativeLayout) rootView, tvPlainText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
