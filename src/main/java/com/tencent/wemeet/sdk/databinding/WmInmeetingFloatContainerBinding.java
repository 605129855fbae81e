/*
 * Binds the wm_inmeeting_float_container layout after inflating it straight into a caller-supplied
 * parent. Unlike a binding that keeps the inflated view, this one keeps that parent as its root,
 * typed as View. Bind searches the parent for the two LinearLayout containers and the
 * InMeetingTipsView, all required. There is no inflate overload without a parent.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.R.ViewIds;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingTipsView;

public final class WmInmeetingFloatContainerBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was given to bind, not a view created
   * from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout containerFloatingBottom;

  @NonNull
  public final LinearLayout containerFloatingTips;

  @NonNull
  public final InMeetingTipsView rvInMeetingTips;

  public WmInmeetingFloatContainerBinding(@NonNull View rootView,
      @NonNull LinearLayout containerFloatingBottom,
      @NonNull LinearLayout containerFloatingTips, @NonNull InMeetingTipsView rvInMeetingTips) {
    this.rootView = rootView;
    this.containerFloatingBottom = containerFloatingBottom;
    this.containerFloatingTips = containerFloatingTips;
    this.rvInMeetingTips = rvInMeetingTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInmeetingFloatContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is inflated into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent.
    inflater.inflate(R.layout.wm_inmeeting_float_container, parent);
    // Binding from parent works because findViewById searches parent's whole subtree, which now
    // includes the inflated views; a view with the same id already under parent could be found
    // first.
    return bind(parent);
  }

  @NonNull
  public static WmInmeetingFloatContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.containerFloatingBottom;
      LinearLayout containerFloatingBottom = rootView.findViewById(id);
      if (containerFloatingBottom == null) {
        break missingId;
      }

      id = ViewIds.containerFloatingTips;
      LinearLayout containerFloatingTips = rootView.findViewById(id);
      if (containerFloatingTips == null) {
        break missingId;
      }

      id = ViewIds.rvInMeetingTips;
      InMeetingTipsView rvInMeetingTips = rootView.findViewById(id);
      if (rvInMeetingTips == null) {
        break missingId;
      }

      return new WmInmeetingFloatContainerBinding(rootView, containerFloatingBottom,
          containerFloatingTips, rvInMeetingTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
