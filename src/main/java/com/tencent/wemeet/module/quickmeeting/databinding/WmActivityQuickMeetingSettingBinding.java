/*
 * Binds the quick meeting setting layout, whose root view is itself a QuickMeetingSettingView, so
 * both fields end up referring to the same object.
 */
package com.tencent.wemeet.module.quickmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.quickmeeting.R;
import com.tencent.wemeet.module.quickmeeting.view.QuickMeetingSettingView;

public final class WmActivityQuickMeetingSettingBinding implements ViewBinding {
  @NonNull
  public final QuickMeetingSettingView rootView;

  @NonNull
  public final QuickMeetingSettingView quickmeetingsettingview;

  public WmActivityQuickMeetingSettingBinding(@NonNull QuickMeetingSettingView rootView,
      @NonNull QuickMeetingSettingView quickmeetingsettingview) {
    this.rootView = rootView;
    this.quickmeetingsettingview = quickmeetingsettingview;
  }

  @Override
  @NonNull
  public QuickMeetingSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityQuickMeetingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view: with no parent, the layout is inflated standalone and nothing is
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityQuickMeetingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here and the view is added by hand afterwards, so parent must be
    // non-null whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.wm_activity_quick_meeting_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityQuickMeetingSettingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than looked up by id, so a root of any other class throws
    // ClassCastException instead of the null check's exception.
    QuickMeetingSettingView quickmeetingsettingview = (QuickMeetingSettingView) rootView;

    return new WmActivityQuickMeetingSettingBinding((QuickMeetingSettingView) rootView, quickmeetingsettingview);
  }
}
