/*
 * Binds the wm_in_meeting_audios_item layout, whose single AudioItemView is the root itself. The
 * listItem field therefore refers to the same object as rootView. inflate creates the view
 * detached, optionally adds it to the parent, and passes it to bind.
 */
package com.tencent.wemeet.module.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.audio.R;
import com.tencent.wemeet.module.audio.view.AudioItemView;

public final class WmInMeetingAudiosItemBinding implements ViewBinding {
  @NonNull
  public final AudioItemView rootView;

  /**
   * The same object as rootView, exposed under a second name.
   */
  @NonNull
  public final AudioItemView listItem;

  public WmInMeetingAudiosItemBinding(@NonNull AudioItemView rootView,
      @NonNull AudioItemView listItem) {
    this.rootView = rootView;
    this.listItem = listItem;
  }

  @Override
  @NonNull
  public AudioItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingAudiosItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingAudiosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.wm_in_meeting_audios_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingAudiosItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is needed because listItem is the root itself. A root of any other type
    // makes this cast throw ClassCastException.
    AudioItemView listItem = (AudioItemView) rootView;
    return new WmInMeetingAudiosItemBinding((AudioItemView) rootView, listItem);
  }
}
