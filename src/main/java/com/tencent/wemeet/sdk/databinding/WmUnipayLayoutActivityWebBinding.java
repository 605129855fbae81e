/*
 * Binds the wm_unipay_layout_activity_web layout: a LinearLayout root containing a header section,
 * an android.webkit WebView and an inner LinearLayout. The inflate methods inflate detached and
 * pass the root to bind. bind checks the header view, wraps it in its own
 * WmUnipayViewHeaderBinding, then looks up the WebView and the inner layout. Any missing id stops
 * the lookups and raises an exception naming it.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmUnipayLayoutActivityWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds a nested binding built from the header view, not the header view itself.
   */
  @NonNull
  public final WmUnipayViewHeaderBinding midasHeaderLayout;

  @NonNull
  public final WebView unipayIdWebView;

  @NonNull
  public final LinearLayout unipayIdWebviewLayout;

  public WmUnipayLayoutActivityWebBinding(@NonNull LinearLayout rootView,
      @NonNull WmUnipayViewHeaderBinding midasHeaderLayout, @NonNull WebView unipayIdWebView,
      @NonNull LinearLayout unipayIdWebviewLayout) {
    this.rootView = rootView;
    this.midasHeaderLayout = midasHeaderLayout;
    this.unipayIdWebView = unipayIdWebView;
    this.unipayIdWebviewLayout = unipayIdWebviewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUnipayLayoutActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmUnipayLayoutActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives this layout's root. Adding it to the
    // parent is optional and done separately.
    View root = inflater.inflate(R.layout.wm_unipay_layout_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmUnipayLayoutActivityWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.midas_header_layout;
      // The header is fetched as a plain View because it is passed on to the header binding rather
      // than stored directly.
      View midasHeaderLayout = rootView.findViewById(id);
      if (midasHeaderLayout == null) {
        break missingId;
      }
      // Runs only after the null check passes. The nested binding is created before the remaining
      // lookups, so it is built even if a later view turns out to be missing.
      WmUnipayViewHeaderBinding binding_midasHeaderLayout = WmUnipayViewHeaderBinding.bind(midasHeaderLayout);

      id = R.ViewIds.unipay_id_WebView;
      WebView unipayIdWebView = rootView.findViewById(id);
      if (unipayIdWebView == null) {
        break missingId;
      }

      id = R.ViewIds.unipay_id_webview_layout;
      LinearLayout unipayIdWebviewLayout = rootView.findViewById(id);
      if (unipayIdWebviewLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's root has
      // another type.
      return new WmUnipayLayoutActivityWebBinding((LinearLayout) rootView,
          binding_midasHeaderLayout, unipayIdWebView, unipayIdWebviewLayout);
    }
    // id still holds the last id tried, so the message names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
