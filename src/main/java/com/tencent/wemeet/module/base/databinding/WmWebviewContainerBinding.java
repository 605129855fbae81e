/*
 * Binds the required views of the wm_webview_container layout, with one entry held as a nested
 * binding instead of a plain view. inflate attaches the layout's views to the given parent and
 * binds against that parent. bind looks up nine ids one after another. For wvLoadFailed, it passes
 * the found view to WmWebviewLoadFailedBinding.bind and keeps the returned object. The lookup
 * order fixes both which id is reported when views are missing and when that nested bind runs.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.base.widget.progressbar.WebProgressBar;
import com.tencent.wemeet.sdk.webview.WebViewNavBar;

public final class WmWebviewContainerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btnGoBack;

  @NonNull
  public final ImageView btnGoForward;

  @NonNull
  public final WebViewNavBar webHeaderView;

  @NonNull
  public final FrameLayout webParentContainer;

  @NonNull
  public final WebProgressBar webProgressBar;

  @NonNull
  public final FrameLayout webProgressBarLayout;

  /**
   * This holds a binding object, not a view. bind finds the view with id wvLoadFailed and stores
   * what WmWebviewLoadFailedBinding.bind returns for it.
   */
  @NonNull
  public final WmWebviewLoadFailedBinding wvLoadFailed;

  @NonNull
  public final ConstraintLayout wvToolbar;

  /**
   * The field is typed only as View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View wvToolbarCopy;

  public WmWebviewContainerBinding(@NonNull View rootView, @NonNull ImageView btnGoBack,
      @NonNull ImageView btnGoForward, @NonNull WebViewNavBar webHeaderView,
      @NonNull FrameLayout webParentContainer, @NonNull WebProgressBar webProgressBar,
      @NonNull FrameLayout webProgressBarLayout, @NonNull WmWebviewLoadFailedBinding wvLoadFailed,
      @NonNull ConstraintLayout wvToolbar, @NonNull View wvToolbarCopy) {
    this.rootView = rootView;
    this.btnGoBack = btnGoBack;
    this.btnGoForward = btnGoForward;
    this.webHeaderView = webHeaderView;
    this.webParentContainer = webParentContainer;
    this.webProgressBar = webProgressBar;
    this.webProgressBarLayout = webProgressBarLayout;
    this.wvLoadFailed = wvLoadFailed;
    this.wvToolbar = wvToolbar;
    this.wvToolbarCopy = wvToolbarCopy;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebviewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a named message, because bind must search the parent after
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to parent, which then serves as the binding
    // root.
    inflater.inflate(R.layout.wm_webview_container, parent);
    return bind(parent);
  }

  @NonNull
  public static WmWebviewContainerBinding bind(@NonNull View rootView) {
    int id;
    // The first missing id breaks out of this block with id still holding it, and the return
    // inside runs only when every lookup succeeds.
    missingId: {
      id = R.id.btnGoBack;
      ImageView btnGoBack = rootView.findViewById(id);
      if (btnGoBack == null) {
        break missingId;
      }

      id = R.id.btnGoForward;
      ImageView btnGoForward = rootView.findViewById(id);
      if (btnGoForward == null) {
        break missingId;
      }

      id = R.id.webHeaderView;
      WebViewNavBar webHeaderView = rootView.findViewById(id);
      if (webHeaderView == null) {
        break missingId;
      }

      id = R.id.webParentContainer;
      FrameLayout webParentContainer = rootView.findViewById(id);
      if (webParentContainer == null) {
        break missingId;
      }

      id = R.id.webProgressBar;
      WebProgressBar webProgressBar = rootView.findViewById(id);
      if (webProgressBar == null) {
        break missingId;
      }

      id = R.id.webProgressBarLayout;
      FrameLayout webProgressBarLayout = rootView.findViewById(id);
      if (webProgressBarLayout == null) {
        break missingId;
      }

      id = R.id.wvLoadFailed;
      View wvLoadFailed = rootView.findViewById(id);
      if (wvLoadFailed == null) {
        break missingId;
      }
      // The nested bind runs at once, before wvToolbar and wvToolbarCopy are checked, so it runs
      // even when a later lookup then fails. Any exception it throws passes out of this method
      // without reaching the message below.
      WmWebviewLoadFailedBinding binding_wvLoadFailed = WmWebviewLoadFailedBinding.bind(wvLoadFailed);

      id = R.id.wvToolbar;
      ConstraintLayout wvToolbar = rootView.findViewById(id);
      if (wvToolbar == null) {
        break missingId;
      }

      id = R.id.wvToolbarCopy;
      View wvToolbarCopy = rootView.findViewById(id);
      if (wvToolbarCopy == null) {
        break missingId;
      }

      // The cast is a no-op, and the constructor receives the nested binding rather than the
      // wvLoadFailed view.
      return new WmWebviewContainerBinding((View) rootView, btnGoBack, btnGoForward, webHeaderView,
          webParentContainer, webProgressBar, webProgressBarLayout, binding_wvLoadFailed, wvToolbar,
          wvToolbarCopy);
    }
    // The resource name of the missing id is placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
