/*
 * Wraps the root of the wm_activity_abouts layout, which must be an AppAboutsView, in a binding
 * object. Both inflate overloads inflate the layout without attaching it, add the result to the
 * parent only when asked, and then pass it to bind, which checks for null, casts and stores it.
 */
package com.tencent.wemeet.module.misc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.misc.R;
import com.tencent.wemeet.module.misc.view.AppAboutsView;

public final class WmActivityAboutsBinding implements ViewBinding {
  @NonNull
  public final AppAboutsView rootView;

  public WmActivityAboutsBinding(@NonNull AppAboutsView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppAboutsView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityAboutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityAboutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, so bind
    // receives the AppAboutsView; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_activity_abouts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityAboutsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmActivityAboutsBinding((AppAboutsView) rootView);
  }
}
