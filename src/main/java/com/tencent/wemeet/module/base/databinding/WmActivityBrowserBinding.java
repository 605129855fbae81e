/*
 * Binds the browser screen layout by inflating it and holding its header, progress bar, web view
 * and root in final fields. Callers can use an inflate overload, which passes the new root to
 * bind, or call bind on a view that was inflated elsewhere. bind looks up the children in a fixed
 * order and throws on the first one it cannot find. A binding returned by bind therefore never
 * holds a null child view.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmActivityBrowserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ProgressBar pbWebProbar;

  @NonNull
  public final ConstraintLayout rootBrowserView;

  @NonNull
  public final WebView webView;

  /**
   * Stores the views as given without checking them; only bind looks the views up and rejects
   * missing ones before calling this.
   */
  public WmActivityBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderView headerView, @NonNull ProgressBar pbWebProbar,
      @NonNull ConstraintLayout rootBrowserView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.pbWebProbar = pbWebProbar;
    this.rootBrowserView = rootBrowserView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters, and
    // attaching happens separately below. When attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.wm_activity_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityBrowserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set just before each lookup, so after a break it holds the id that failed. With
    // headerView present but pbWebProbar absent, the block is left with id equal to
    // R.Id.pbWebProbar, and the message names that resource.
    missingId: {
      id = R.Id.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.Id.pbWebProbar;
      ProgressBar pbWebProbar = rootView.findViewById(id);
      if (pbWebProbar == null) {
        break missingId;
      }

      // The root layout itself serves as rootBrowserView, so both fields refer to the same object.
      // A root of any other type fails this cast with ClassCastException rather than the
      // missing-view error.
      ConstraintLayout rootBrowserView = (ConstraintLayout) rootView;

      id = R.Id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new WmActivityBrowserBinding((ConstraintLayout) rootView, headerView, pbWebProbar,
          rootBrowserView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
