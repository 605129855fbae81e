/*
 * Wraps the stop-view layout, whose root is a ScreenShareMoreMenuStopView and which binds no child
 * views. inflate creates the layout and passes its root to bind, which rejects null and casts it;
 * getRoot returns that same view.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.ScreenShareMoreMenuStopView;

/**
 * View binding for the <code>wm_screen_share_stop_view.xml</code> layout file.
 */
public final class WmScreenShareStopViewBinding implements ViewBinding {
  @NonNull
  public final ScreenShareMoreMenuStopView rootView;

  public WmScreenShareStopViewBinding(@NonNull ScreenShareMoreMenuStopView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScreenShareMoreMenuStopView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmScreenShareStopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmScreenShareStopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned for bind; the
    // root is added to the parent by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_screen_share_stop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmScreenShareStopViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ScreenShareMoreMenuStopView.
    return new WmScreenShareStopViewBinding((ScreenShareMoreMenuStopView) rootView);
  }
}
