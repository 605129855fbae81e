/*
 * Wraps the wm_audio_layout layout, whose root is an InMeetingAudiosView and which has no child
 * views to bind. inflate creates the layout detached, optionally adds it to the parent, and passes
 * it to bind. bind only checks the view for null and casts it.
 */
package com.tencent.wemeet.module.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.audio.R;
import com.tencent.wemeet.module.audio.view.InMeetingAudiosView;

public final class WmAudioLayoutBinding implements ViewBinding {
  @NonNull
  public final InMeetingAudiosView rootView;

  public WmAudioLayoutBinding(@NonNull InMeetingAudiosView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public InMeetingAudiosView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmAudioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.wm_audio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmAudioLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not an InMeetingAudiosView.
    return new WmAudioLayoutBinding((InMeetingAudiosView) rootView);
  }
}
