/*
 * Holds typed references to the views of the wm_audio_connection_icon_view layout, whose root is
 * an AudioConnectionIconView. Both inflate overloads create the layout detached and hand its root
 * to bind. bind looks up the two required children by id and throws if either is absent, so a
 * binding built through bind always has non-null fields.
 */
package com.tencent.wemeet.module.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.audio.R;
import com.tencent.wemeet.module.audio.view.AudioConnectionIconView;

public final class WmAudioConnectionIconViewBinding implements ViewBinding {
  @NonNull
  public final AudioConnectionIconView rootView;

  @NonNull
  public final ImageView btnInMeetingMicSelectDevice;

  @NonNull
  public final TextView tvInMeetingMicSelectDevice;

  /**
   * Stores the references as given, without checks; bind is the path that makes sure none is null.
   */
  public WmAudioConnectionIconViewBinding(@NonNull AudioConnectionIconView rootView,
      @NonNull ImageView btnInMeetingMicSelectDevice, @NonNull TextView tvInMeetingMicSelectDevice) {
    this.rootView = rootView;
    this.btnInMeetingMicSelectDevice = btnInMeetingMicSelectDevice;
    this.tvInMeetingMicSelectDevice = tvInMeetingMicSelectDevice;
  }

  @Override
  @NonNull
  public AudioConnectionIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmAudioConnectionIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmAudioConnectionIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, and the view is
    // then added by hand. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.wm_audio_connection_icon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmAudioConnectionIconViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in the order written here. If both children are missing, id stays at
      // R.id.btnInMeetingMicSelectDevice and only that name is reported.
      id = R.id.btnInMeetingMicSelectDevice;
      ImageView btnInMeetingMicSelectDevice = rootView.findViewById(id);
      if (btnInMeetingMicSelectDevice == null) {
        break missingId;
      }

      id = R.id.tvInMeetingMicSelectDevice;
      TextView tvInMeetingMicSelectDevice = rootView.findViewById(id);
      if (tvInMeetingMicSelectDevice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not an
      // AudioConnectionIconView.
      return new WmAudioConnectionIconViewBinding((AudioConnectionIconView) rootView,
          btnInMeetingMicSelectDevice, tvInMeetingMicSelectDevice);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
