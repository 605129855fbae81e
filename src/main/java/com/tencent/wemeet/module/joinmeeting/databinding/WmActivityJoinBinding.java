/*
 * Wraps the wm_activity_join layout, whose root view is a JoinView, in a ViewBinding. inflate
 * builds the view tree and passes it to bind, which casts the root and stores it. The root is
 * exposed twice, as rootView and as clJoinLayoutContainer, and both fields hold the same object.
 */
package com.tencent.wemeet.module.joinmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.joinmeeting.R;
import com.tencent.wemeet.module.joinmeeting.activity.JoinView;

public final class WmActivityJoinBinding implements ViewBinding {
  @NonNull
  public final JoinView rootView;

  @NonNull
  public final JoinView clJoinLayoutContainer;

  public WmActivityJoinBinding(@NonNull JoinView rootView, @NonNull JoinView clJoinLayoutContainer) {
    this.rootView = rootView;
    this.clJoinLayoutContainer = clJoinLayoutContainer;
  }

  @Override
  @NonNull
  public JoinView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to it below, and only when
    // attachToParent is true, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_activity_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityJoinBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so a root that is not a JoinView fails here with
    // ClassCastException.
    JoinView clJoinLayoutContainer = (JoinView) rootView;

    return new WmActivityJoinBinding((JoinView) rootView, clJoinLayoutContainer);
  }
}
