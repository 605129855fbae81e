/*
 * Binds the wm_unipay_layout_activity_web_x5 layout. Its fields and lookups follow the other web
 * binding, but the web view field is com.tencent.smtt.sdk.WebView instead of
 * android.webkit.WebView. bind checks for the header view and wraps it in a
 * WmUnipayViewHeaderBinding. It then finds the WebView and the inner LinearLayout. A missing id
 * leads to an exception naming that id.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.smtt.sdk.WebView;
import com.tencent.wemeet.sdk.R;

public final class WmUnipayLayoutActivityWebX5Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WmUnipayViewHeaderBinding midasHeaderLayout;

  /**
   * The declared type decides the cast applied to the findViewById result. A view with this id of
   * any other type throws ClassCastException.
   */
  @NonNull
  public final WebView unipayIdWebView;

  @NonNull
  public final LinearLayout unipayIdWebviewLayout;

  public WmUnipayLayoutActivityWebX5Binding(@NonNull LinearLayout rootView,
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
  public static WmUnipayLayoutActivityWebX5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmUnipayLayoutActivityWebX5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is this layout's own root. The parent gets it only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_unipay_layout_activity_web_x5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmUnipayLayoutActivityWebX5Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.midas_header_layout;
      // The header is taken as a plain View so that it can be handed to the nested binding's bind
      // method.
      View midasHeaderLayout = rootView.findViewById(id);
      if (midasHeaderLayout == null) {
        break missingId;
      }
      // The nested header binding is stored in place of the raw view. It is created before the
      // WebView and layout lookups run.
      WmUnipayViewHeaderBinding binding_midasHeaderLayout = WmUnipayViewHeaderBinding.bind(midasHeaderLayout);

      id = R.ViewIds.unipay_id_WebView;
      // The generic findViewById result is cast to the smtt WebView type when it is assigned here.
      WebView unipayIdWebView = rootView.findViewById(id);
      if (unipayIdWebView == null) {
        break missingId;
      }

      id = R.ViewIds.unipay_id_webview_layout;
      LinearLayout unipayIdWebviewLayout = rootView.findViewById(id);
      if (unipayIdWebviewLayout == null) {
        break missingId;
      }

      return new WmUnipayLayoutActivityWebX5Binding((LinearLayout) rootView,
          binding_midasHeaderLayout, unipayIdWebView, unipayIdWebviewLayout);
    }
    // Each failed lookup breaks out of the block to here, with id naming the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
