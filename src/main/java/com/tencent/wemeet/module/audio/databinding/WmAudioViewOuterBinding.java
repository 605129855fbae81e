/*
 * Wraps the wm_audio_view_outer layout, whose root is an AudioIconView and which has no child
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
import com.tencent.wemeet.module.audio.view.AudioIconView;

public final class WmAudioViewOuterBinding implements ViewBinding {
  @NonNull
  public final AudioIconView rootView;

  public WmAudioViewOuterBinding(@NonNull AudioIconView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AudioIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmAudioViewOuterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmAudioViewOuterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.wm_audio_view_outer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmAudioViewOuterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not an AudioIconView.
    return new WmAudioViewOuterBinding((AudioIconView) rootView);
  }
}
