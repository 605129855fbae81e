/*
 * Wraps the screen-share icon layout, whose root is a ScreenShareIconView and which binds no child
 * views. inflate creates the layout and passes its root to bind, which rejects null and casts it;
 * getRoot returns that view.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.ScreenShareIconView;

/**
 * View binding for the <code>wm_screen_share_view.xml</code> layout file.
 */
public final class WmScreenShareViewBinding implements ViewBinding {
  @NonNull
  public final ScreenShareIconView rootView;

  public WmScreenShareViewBinding(@NonNull ScreenShareIconView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScreenShareIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmScreenShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmScreenShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned for bind.
    View root = inflater.inflate(R.layout.wm_screen_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmScreenShareViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ScreenShareIconView.
    return new WmScreenShareViewBinding((ScreenShareIconView) rootView);
  }
}
