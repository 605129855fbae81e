/*
 * Wraps a layout whose root is itself an InMeetingTranslateLangSwitchView, with no child views
 * bound, so the binding exposes only that root. inflate loads the layout and optionally attaches
 * it, then bind casts the root.
 */
package com.tencent.wemeet.module.siminterpret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.siminterpret.R;
import com.tencent.wemeet.module.siminterpret.view.InMeetingTranslateLangSwitchView;

public final class WmSimInterpretSpeakSwitchViewBinding implements ViewBinding {
  @NonNull
  public final InMeetingTranslateLangSwitchView rootView;

  public WmSimInterpretSpeakSwitchViewBinding(@NonNull InMeetingTranslateLangSwitchView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public InMeetingTranslateLangSwitchView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmSimInterpretSpeakSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmSimInterpretSpeakSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_sim_interpret_speak_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmSimInterpretSpeakSwitchViewBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id case. The only checks are this null test and
    // the cast below, which throws ClassCastException if the root is another view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WmSimInterpretSpeakSwitchViewBinding((InMeetingTranslateLangSwitchView) rootView);
  }
}
