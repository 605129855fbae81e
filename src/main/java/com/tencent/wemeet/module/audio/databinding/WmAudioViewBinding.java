/*
 * Binds the wm_audio_view layout, which is inflated directly into a caller-supplied parent that
 * then serves as the binding's root. inflate adds the layout's views to the parent and calls bind
 * on that parent. bind finds five required views in a fixed order: the mic animator, the
 * device-select icon and text, and two LinearLayouts. It returns them together or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.tencent.wemeet.module.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.audio.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.audio.MicAnimatorView;

public final class WmAudioViewBinding implements ViewBinding {
  /**
   * The parent passed to inflate, or whatever view was given to bind, not a view created by the
   * layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MicAnimatorView btnInMeetingMic;

  @NonNull
  public final ImageView btnInMeetingMicSelectDevice;

  @NonNull
  public final LinearLayout llInMeetingBottomMicNormal;

  @NonNull
  public final LinearLayout llInMeetingBottomMicSelectDevice;

  @NonNull
  public final TextView tvInMeetingMicSelectDevice;

  /**
   * Takes the references as given; bind is the path that guarantees none is null.
   */
  public WmAudioViewBinding(@NonNull View rootView, @NonNull MicAnimatorView btnInMeetingMic,
      @NonNull ImageView btnInMeetingMicSelectDevice,
      @NonNull LinearLayout llInMeetingBottomMicNormal,
      @NonNull LinearLayout llInMeetingBottomMicSelectDevice,
      @NonNull TextView tvInMeetingMicSelectDevice) {
    this.rootView = rootView;
    this.btnInMeetingMic = btnInMeetingMic;
    this.btnInMeetingMicSelectDevice = btnInMeetingMicSelectDevice;
    this.llInMeetingBottomMicNormal = llInMeetingBottomMicNormal;
    this.llInMeetingBottomMicSelectDevice = llInMeetingBottomMicSelectDevice;
    this.tvInMeetingMicSelectDevice = tvInMeetingMicSelectDevice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmAudioViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout has no root of its own here, so a parent is required and null is rejected
    // immediately.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to the non-null parent.
    inflater.inflate(R.layout.wm_audio_view, parent);
    // Binding against parent works because the inflated views are now in its subtree.
    return bind(parent);
  }

  @NonNull
  public static WmAudioViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run top to bottom. If only llInMeetingBottomMicSelectDevice and
      // tvInMeetingMicSelectDevice are missing, the first three succeed and the message names
      // llInMeetingBottomMicSelectDevice.
      id = R.id.btnInMeetingMic;
      MicAnimatorView btnInMeetingMic = rootView.findViewById(id);
      if (btnInMeetingMic == null) {
        break missingId;
      }

      id = R.id.btnInMeetingMicSelectDevice;
      ImageView btnInMeetingMicSelectDevice = rootView.findViewById(id);
      if (btnInMeetingMicSelectDevice == null) {
        break missingId;
      }

      id = R.id.llInMeetingBottomMicNormal;
      LinearLayout llInMeetingBottomMicNormal = rootView.findViewById(id);
      if (llInMeetingBottomMicNormal == null) {
        break missingId;
      }

      id = R.id.llInMeetingBottomMicSelectDevice;
      LinearLayout llInMeetingBottomMicSelectDevice = rootView.findViewById(id);
      if (llInMeetingBottomMicSelectDevice == null) {
        break missingId;
      }

      id = R.id.tvInMeetingMicSelectDevice;
      TextView tvInMeetingMicSelectDevice = rootView.findViewById(id);
      if (tvInMeetingMicSelectDevice == null) {
        break missingId;
      }

      // All five references are non-null once control reaches this return.
      return new WmAudioViewBinding(rootView, btnInMeetingMic, btnInMeetingMicSelectDevice,
          llInMeetingBottomMicNormal, llInMeetingBottomMicSelectDevice,
          tvInMeetingMicSelectDevice);
    }
    // getResourceName yields the package:type/name form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
