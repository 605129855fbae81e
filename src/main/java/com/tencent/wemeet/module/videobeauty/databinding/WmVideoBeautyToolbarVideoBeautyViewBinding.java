/*
 * Wraps the wm_video_beauty_toolbar_video_beauty_view layout, whose only bound view is its
 * CommonRedDotView root. inflate builds the layout and passes it to bind, which does no child
 * lookups and only casts the root.
 */
package com.tencent.wemeet.module.videobeauty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.videobeauty.R;
import com.tencent.wemeet.sdk.reddot.CommonRedDotView;

public final class WmVideoBeautyToolbarVideoBeautyViewBinding implements ViewBinding {
  @NonNull
  public final CommonRedDotView rootView;

  public WmVideoBeautyToolbarVideoBeautyViewBinding(@NonNull CommonRedDotView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CommonRedDotView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmVideoBeautyToolbarVideoBeautyViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmVideoBeautyToolbarVideoBeautyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_video_beauty_toolbar_video_beauty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmVideoBeautyToolbarVideoBeautyViewBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here, since no lookup precedes the cast.
    return new WmVideoBeautyToolbarVideoBeautyViewBinding((CommonRedDotView) rootView);
  }
}
