/*
 * Wraps the meeting QR code layout, whose root is a MeetingQRCodeView, and exposes that root under
 * two fields. Inflation goes through bind, which rejects null and casts the root; no child lookups
 * happen.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.qrcode.MeetingQRCodeView;

public final class WmActivityMeetingQrcodeBinding implements ViewBinding {
  @NonNull
  public final MeetingQRCodeView rootView;

  /**
   * Not a child: bind stores the root here too, so this is identical to rootView.
   */
  @NonNull
  public final MeetingQRCodeView viewMeetingQRCode;

  public WmActivityMeetingQrcodeBinding(@NonNull MeetingQRCodeView rootView,
      @NonNull MeetingQRCodeView viewMeetingQRCode) {
    this.rootView = rootView;
    this.viewMeetingQRCode = viewMeetingQRCode;
  }

  @Override
  @NonNull
  public MeetingQRCodeView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityMeetingQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityMeetingQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_activity_meeting_qrcode, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityMeetingQrcodeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is another type.
    MeetingQRCodeView viewMeetingQRCode = (MeetingQRCodeView) rootView;

    return new WmActivityMeetingQrcodeBinding((MeetingQRCodeView) rootView, viewMeetingQRCode);
  }
}
