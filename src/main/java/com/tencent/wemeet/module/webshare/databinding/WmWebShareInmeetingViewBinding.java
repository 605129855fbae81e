/*
 * Inflates the in-meeting web share layout and binds its root plus three required children: two
 * image views and a document web view. The root is exposed twice, as rootView and as
 * webShareContent, and both refer to the same WebShareInmeetingView. bind checks the debug view,
 * the switch-video view and the web view in that order, and reports the first one that is missing.
 */
package com.tencent.wemeet.module.webshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.webshare.R;
import com.tencent.wemeet.module.webshare.view.ShareDocWebVIew;
import com.tencent.wemeet.module.webshare.view.WebShareInmeetingView;

public final class WmWebShareInmeetingViewBinding implements ViewBinding {
  @NonNull
  public final WebShareInmeetingView rootView;

  @NonNull
  public final WebShareInmeetingView webShareContent;

  @NonNull
  public final ImageView webShareDebug;

  @NonNull
  public final ImageView webShareSwitchVideo;

  @NonNull
  public final ShareDocWebVIew webview;

  public WmWebShareInmeetingViewBinding(@NonNull WebShareInmeetingView rootView,
      @NonNull WebShareInmeetingView webShareContent, @NonNull ImageView webShareDebug,
      @NonNull ImageView webShareSwitchVideo, @NonNull ShareDocWebVIew webview) {
    this.rootView = rootView;
    this.webShareContent = webShareContent;
    this.webShareDebug = webShareDebug;
    this.webShareSwitchVideo = webShareSwitchVideo;
    this.webview = webview;
  }

  @Override
  @NonNull
  public WebShareInmeetingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebShareInmeetingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmWebShareInmeetingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params. Attaching
    // happens only through addView when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.wm_web_share_inmeeting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmWebShareInmeetingViewBinding bind(@NonNull View rootView) {
    int id;
    // Inside this block a failed lookup breaks out to the error path. The cast of the root as
    // content happens first, so a root of the wrong type throws ClassCastException before any
    // child is checked.
    missingId: {
      // The root view doubles as the content view.
      WebShareInmeetingView webShareContent = (WebShareInmeetingView) rootView;

      id = R.ViewIds.webShareDebug;
      ImageView webShareDebug = rootView.findViewById(id);
      if (webShareDebug == null) {
        break missingId;
      }

      id = R.ViewIds.webShareSwitchVideo;
      ImageView webShareSwitchVideo = rootView.findViewById(id);
      if (webShareSwitchVideo == null) {
        break missingId;
      }

      id = R.ViewIds.webview;
      ShareDocWebVIew webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held as webShareContent.
      return new WmWebShareInmeetingViewBinding((WebShareInmeetingView) rootView, webShareContent,
          webShareDebug, webShareSwitchVideo, webview);
    }
    // Reports the resource name of the first view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; the children after it are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
