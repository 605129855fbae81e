/*
 * Binds the feedback screen layout, a ConstraintLayout containing a header and a web view, to
 * typed fields. inflate produces the unattached tree, optionally adds it to a parent, and
 * delegates to bind. bind finds headerView and then wvFeedBack by id. The first absent one stops
 * the search and raises NullPointerException naming it, so a returned binding always has both.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.webview.WebViewBase;

public final class WmFeedbackViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final WebViewBase wvFeedBack;

  public WmFeedbackViewBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderView headerView,
      @NonNull WebViewBase wvFeedBack) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.wvFeedBack = wvFeedBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFeedbackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFeedbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; with attachToRoot false the root is not added until
    // addView below.
    View root = inflater.inflate(R.layout.wm_feedback_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the lookups see the same tree whether or not it was
    // attached.
    return bind(root);
  }

  @NonNull
  public static WmFeedbackViewBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the one that was looked up last.
    int id;
    missingId: {
      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.ViewIds.wvFeedBack;
      WebViewBase wvFeedBack = rootView.findViewById(id);
      if (wvFeedBack == null) {
        break missingId;
      }

      // Only the root is cast here; the two children already have their declared types from
      // findViewById.
      return new WmFeedbackViewBinding((ConstraintLayout) rootView, headerView, wvFeedBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
