/*
 * Binds the page shown when web content fails to load: a reload button, an image and two text
 * views found under a ConstraintLayout root. Both inflate overloads pass the inflated root to
 * bind, which checks the four ids in order and builds the binding from them. The first missing id
 * ends in a NullPointerException naming it.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmWebviewLoadFailedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnReloading;

  @NonNull
  public final ImageView ivLoadFailed;

  @NonNull
  public final TextView tvLoadFailed;

  @NonNull
  public final TextView tvLoadFailedOp;

  public WmWebviewLoadFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReloading, @NonNull ImageView ivLoadFailed, @NonNull TextView tvLoadFailed,
      @NonNull TextView tvLoadFailedOp) {
    this.rootView = rootView;
    this.btnReloading = btnReloading;
    this.ivLoadFailed = ivLoadFailed;
    this.tvLoadFailed = tvLoadFailed;
    this.tvLoadFailedOp = tvLoadFailedOp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebviewLoadFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmWebviewLoadFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, optionally adds the root to parent, then binds, so the lookups run
    // against the root whether or not it is attached yet.
    View root = inflater.inflate(R.layout.wm_webview_load_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmWebviewLoadFailedBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btn_reloading;
      Button btnReloading = rootView.findViewById(id);
      if (btnReloading == null) {
        break missingId;
      }

      id = R.id.iv_load_failed;
      ImageView ivLoadFailed = rootView.findViewById(id);
      if (ivLoadFailed == null) {
        break missingId;
      }

      id = R.id.tv_load_failed;
      TextView tvLoadFailed = rootView.findViewById(id);
      if (tvLoadFailed == null) {
        break missingId;
      }

      id = R.id.tv_load_failed_op;
      TextView tvLoadFailedOp = rootView.findViewById(id);
      if (tvLoadFailedOp == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; binding any other view
      // throws ClassCastException here, after all four lookups have succeeded.
      return new WmWebviewLoadFailedBinding((ConstraintLayout) rootView, btnReloading, ivLoadFailed,
          tvLoadFailed, tvLoadFailedOp);
    }
    // The message carries the resource name rather than the raw integer id, so the failing view
    // can be read straight from the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
