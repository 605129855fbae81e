/*
 * Gives typed access to the LinearLayout, HeaderView and RecyclerView of the
 * wm_meeting_repeat_frequency_setting_view layout. inflate puts the layout's views into a
 * caller-supplied parent and binds against that parent. bind fetches each ID in a fixed order and
 * either builds the binding or throws, naming the first ID it did not find.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmMeetingRepeatFrequencySettingViewBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent rather than a view the layout created, so getRoot
   * returns that parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout llRepeatFrequencyChoose;

  @NonNull
  public final HeaderView repeatFrequencyChooseHeaderView;

  @NonNull
  public final RecyclerView rlRepeatFrequencyList;

  public WmMeetingRepeatFrequencySettingViewBinding(@NonNull View rootView,
      @NonNull LinearLayout llRepeatFrequencyChoose,
      @NonNull HeaderView repeatFrequencyChooseHeaderView,
      @NonNull RecyclerView rlRepeatFrequencyList) {
    this.rootView = rootView;
    this.llRepeatFrequencyChoose = llRepeatFrequencyChoose;
    this.repeatFrequencyChooseHeaderView = repeatFrequencyChooseHeaderView;
    this.rlRepeatFrequencyList = rlRepeatFrequencyList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument LayoutInflater.inflate attaches the views to a non-null root, so bind
   * searches parent, not the inflate result.
   */
  @NonNull
  public static WmMeetingRepeatFrequencySettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_meeting_repeat_frequency_setting_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmMeetingRepeatFrequencySettingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.llRepeatFrequencyChoose;
      // findViewById is generic, so a view with this ID that is not a LinearLayout throws
      // ClassCastException here instead of taking the null path.
      LinearLayout llRepeatFrequencyChoose = rootView.findViewById(id);
      if (llRepeatFrequencyChoose == null) {
        break missingId;
      }

      id = R.ViewIds.repeatFrequencyChooseHeaderView;
      HeaderView repeatFrequencyChooseHeaderView = rootView.findViewById(id);
      if (repeatFrequencyChooseHeaderView == null) {
        break missingId;
      }

      id = R.ViewIds.rlRepeatFrequencyList;
      RecyclerView rlRepeatFrequencyList = rootView.findViewById(id);
      if (rlRepeatFrequencyList == null) {
        break missingId;
      }

      return new WmMeetingRepeatFrequencySettingViewBinding(rootView, llRepeatFrequencyChoose,
          repeatFrequencyChooseHeaderView, rlRepeatFrequencyList);
    }
    // Reached only by a break, with id left at the failing lookup: if the header view is absent,
    // the RecyclerView is never searched and the message carries the header ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
