/*
 * Wraps the view tree of the wm_fits_system_window_fragment_container layout, whose root is an
 * InviteUserView, in a ViewBinding. inflate creates the tree from the layout resource and hands it
 * to bind, which casts the root and stores it twice, as rootView and as fragmentContainer, so both
 * fields refer to the same object.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteUserView;

public final class WmFitsSystemWindowFragmentContainerBinding implements ViewBinding {
  @NonNull
  public final InviteUserView rootView;

  @NonNull
  public final InviteUserView fragmentContainer;

  public WmFitsSystemWindowFragmentContainerBinding(@NonNull InviteUserView rootView,
      @NonNull InviteUserView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public InviteUserView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmFitsSystemWindowFragmentContainerBinding bind(@NonNull View rootView) {
      if (rootView == null) {
          throw new NullPointerException("rootView");
      }
    // No child lookup is made here, because the root itself is the container; a root of any other
    // type fails at this cast with ClassCastException.
    InviteUserView fragmentContainer = (InviteUserView) rootView;

    return new WmFitsSystemWindowFragmentContainerBinding((InviteUserView) rootView, fragmentContainer);
  }

  @NonNull
  public static WmFitsSystemWindowFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFitsSystemWindowFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent to build layout params and does not attach the view; when
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.wm_fits_system_window_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
