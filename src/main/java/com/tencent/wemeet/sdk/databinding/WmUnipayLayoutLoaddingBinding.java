/*
 * Binds the wm_unipay_layout_loadding layout: a RelativeLayout root holding a loading TextView and
 * a ProgressBar. The inflate methods pass the detached root to bind. bind first finds the text and
 * then the progress bar, throwing with the missing id's name if either is absent.
 * unipayIdProgressDialog is not looked up. It is the root itself, so it and rootView are one
 * object.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmUnipayLayoutLoaddingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView unipayIdLoadingTxt;

  /**
   * Always the same object as rootView, because bind assigns the cast root to it.
   */
  @NonNull
  public final RelativeLayout unipayIdProgressDialog;

  @NonNull
  public final ProgressBar unipayProgress;

  public WmUnipayLayoutLoaddingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView unipayIdLoadingTxt, @NonNull RelativeLayout unipayIdProgressDialog,
      @NonNull ProgressBar unipayProgress) {
    this.rootView = rootView;
    this.unipayIdLoadingTxt = unipayIdLoadingTxt;
    this.unipayIdProgressDialog = unipayIdProgressDialog;
    this.unipayProgress = unipayProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUnipayLayoutLoaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmUnipayLayoutLoaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind receives its root rather than the parent.
    View root = inflater.inflate(R.layout.wm_unipay_layout_loadding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmUnipayLayoutLoaddingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a break it holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.ViewIds.unipay_id_LoadingTxt;
      TextView unipayIdLoadingTxt = rootView.findViewById(id);
      if (unipayIdLoadingTxt == null) {
        break missingId;
      }

      // Only a cast of the root. It needs no id check, but it throws ClassCastException if the
      // root is not a RelativeLayout.
      RelativeLayout unipayIdProgressDialog = (RelativeLayout) rootView;

      id = R.ViewIds.unipay_progress;
      ProgressBar unipayProgress = rootView.findViewById(id);
      if (unipayProgress == null) {
        break missingId;
      }

      return new WmUnipayLayoutLoaddingBinding((RelativeLayout) rootView, unipayIdLoadingTxt,
          unipayIdProgressDialog, unipayProgress);
    }
    // Reached only when the text or the progress bar is missing. getResourceName gives the
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
