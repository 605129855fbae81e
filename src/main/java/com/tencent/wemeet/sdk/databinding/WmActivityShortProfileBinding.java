/*
 * Gives typed access to a layout whose root is a ShortProfileView, held in both rootView and
 * shortProfileView as the same object. The one-argument inflate delegates with no parent; the
 * other inflates the layout, optionally attaches it, then calls bind.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.ShortProfileView;

public final class WmActivityShortProfileBinding implements ViewBinding {
  @NonNull
  public final ShortProfileView rootView;

  @NonNull
  public final ShortProfileView shortProfileView;

  public WmActivityShortProfileBinding(@NonNull ShortProfileView rootView,
      @NonNull ShortProfileView shortProfileView) {
    this.rootView = rootView;
    this.shortProfileView = shortProfileView;
  }

  @Override
  @NonNull
  public ShortProfileView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityShortProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityShortProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done by the branch
    // below, which calls addView and so needs parent to be non-null.
    View root = inflater.inflate(R.layout.wm_activity_short_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityShortProfileBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The profile view is the root itself, so no ID lookup takes place, and a root of another
    // class fails this cast.
    ShortProfileView shortProfileView = (ShortProfileView) rootView;

    return new WmActivityShortProfileBinding((ShortProfileView) rootView, shortProfileView);
  }
}
