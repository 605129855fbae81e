/*
 * Binds the wm_webview_container_main layout. It keeps one plain container view and two nested
 * bindings, each built from a view found by id. inflate attaches the layout's views to the given
 * parent and binds against it, so the parent is the root. bind checks the three ids in order, and
 * for two of them it hands the found view to another binding class's bind.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmWebviewContainerMainBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout webParentContainer;

  @NonNull
  public final WmWebviewLoadFailedBinding wvLoadFailed;

  /**
   * This is the result of WmWebviewLoadProgressBinding.bind on the view with id wvLoadProgress,
   * not the view itself.
   */
  @NonNull
  public final WmWebviewLoadProgressBinding wvLoadProgress;

  public WmWebviewContainerMainBinding(@NonNull View rootView,
      @NonNull FrameLayout webParentContainer, @NonNull WmWebviewLoadFailedBinding wvLoadFailed,
      @NonNull WmWebviewLoadProgressBinding wvLoadProgress) {
    this.rootView = rootView;
    this.webParentContainer = webParentContainer;
    this.wvLoadFailed = wvLoadFailed;
    this.wvLoadProgress = wvLoadProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebviewContainerMainBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation, because bind needs the parent to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing only the parent makes inflate attach the layout's views to it.
    inflater.inflate(R.layout.wm_webview_container_main, parent);
    return bind(parent);
  }

  @NonNull
  public static WmWebviewContainerMainBinding bind(@NonNull View rootView) {
    int id;
    // If webParentContainer is missing, neither nested bind runs. If wvLoadProgress is missing,
    // the wvLoadFailed nested bind has already run before the error is thrown.
    missingId: {
      id = R.id.webParentContainer;
      FrameLayout webParentContainer = rootView.findViewById(id);
      if (webParentContainer == null) {
        break missingId;
      }

      id = R.id.wvLoadFailed;
      View wvLoadFailed = rootView.findViewById(id);
      if (wvLoadFailed == null) {
        break missingId;
      }
      WmWebviewLoadFailedBinding binding_wvLoadFailed = WmWebviewLoadFailedBinding.bind(wvLoadFailed);

      id = R.id.wvLoadProgress;
      View wvLoadProgress = rootView.findViewById(id);
      if (wvLoadProgress == null) {
        break missingId;
      }
      // Like the earlier nested bind, any exception thrown here passes straight out of bind,
      // bypassing the missing-id message.
      WmWebviewLoadProgressBinding binding_wvLoadProgress = WmWebviewLoadProgressBinding.bind(wvLoadProgress);

      return new WmWebviewContainerMainBinding((View) rootView, webParentContainer,
          binding_wvLoadFailed, binding_wvLoadProgress);
    }
    // The resource name of the id that failed lookup goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
