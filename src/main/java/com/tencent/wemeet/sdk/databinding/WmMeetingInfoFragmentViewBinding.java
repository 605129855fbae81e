/*
 * Gives typed, final access to the views of the layout R.layout.wm_meeting_info_fragment_view.
 * inflate attaches that layout's views to a caller-supplied parent and passes the parent to bind.
 * bind looks up each of the twelve required ids in the order the fields are declared, and builds
 * the binding only when all of them are found. The first absent id ends the search and is reported
 * by its resource name in a NullPointerException. The binding's root is whatever view bind
 * received, so after inflate it is the parent itself.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.uikit.widget.WMTabBar;

/**
 * An instance exists only once every required view was found, so each field points at a view found
 * at bind time; the fields are final and do not follow later changes to the hierarchy.
 */
public final class WmMeetingInfoFragmentViewBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, which may hold other children besides the views of
   * this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btnQrCode;

  @NonNull
  public final ImageView imNetworkQuality;

  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView meetingEncryptTips;

  @NonNull
  public final RelativeLayout meetingEncryptTipsGroup;

  @NonNull
  public final ImageView mettingSafety;

  @NonNull
  public final FrameLayout msginfoContainer;

  @NonNull
  public final FrameLayout networkinfoContainer;

  @NonNull
  public final TextView subject;

  @NonNull
  public final TextView tvNetworkQualityText;

  @NonNull
  public final WMTabBar wmTabBar;

  public WmMeetingInfoFragmentViewBinding(@NonNull View rootView, @NonNull ImageView btnQrCode,
      @NonNull ImageView imNetworkQuality, @NonNull RelativeLayout infoContainer,
      @NonNull LinearLayout llContainer, @NonNull TextView meetingEncryptTips,
      @NonNull RelativeLayout meetingEncryptTipsGroup, @NonNull ImageView mettingSafety,
      @NonNull FrameLayout msginfoContainer, @NonNull FrameLayout networkinfoContainer,
      @NonNull TextView subject, @NonNull TextView tvNetworkQualityText,
      @NonNull WMTabBar wmTabBar) {
    this.rootView = rootView;
    this.btnQrCode = btnQrCode;
    this.imNetworkQuality = imNetworkQuality;
    this.infoContainer = infoContainer;
    this.llContainer = llContainer;
    this.meetingEncryptTips = meetingEncryptTips;
    this.meetingEncryptTipsGroup = meetingEncryptTipsGroup;
    this.mettingSafety = mettingSafety;
    this.msginfoContainer = msginfoContainer;
    this.networkinfoContainer = networkinfoContainer;
    this.subject = subject;
    this.tvNetworkQualityText = tvNetworkQualityText;
    this.wmTabBar = wmTabBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmMeetingInfoFragmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected up front because the layout's views are reached only through parent; without it
    // bind would have no hierarchy to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the new views to parent, which is
    // why bind is handed parent rather than the value inflate returns.
    inflater.inflate(R.layout.wm_meeting_info_fragment_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmMeetingInfoFragmentViewBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept in "id" for the error message.
    int id;
    // A labeled block lets every failed lookup jump to the shared error code after it. For
    // example, if only subject is absent, the nine lookups before it succeed, and the message
    // names subject's id.
    missingId: {
      id = R.ViewIds.btnQrCode;
      ImageView btnQrCode = rootView.findViewById(id);
      if (btnQrCode == null) {
        break missingId;
      }

      id = R.ViewIds.imNetworkQuality;
      ImageView imNetworkQuality = rootView.findViewById(id);
      if (imNetworkQuality == null) {
        break missingId;
      }

      id = R.ViewIds.infoContainer;
      RelativeLayout infoContainer = rootView.findViewById(id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.ViewIds.llContainer;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.ViewIds.meetingEncryptTips;
      TextView meetingEncryptTips = rootView.findViewById(id);
      if (meetingEncryptTips == null) {
        break missingId;
      }

      id = R.ViewIds.meetingEncryptTipsGroup;
      RelativeLayout meetingEncryptTipsGroup = rootView.findViewById(id);
      if (meetingEncryptTipsGroup == null) {
        break missingId;
      }

      // The layout id is metting_safety while the field is mettingSafety; a layout edit has to
      // keep the id name, not the Java name.
      id = R.ViewIds.metting_safety;
      ImageView mettingSafety = rootView.findViewById(id);
      if (mettingSafety == null) {
        break missingId;
      }

      id = R.ViewIds.msginfoContainer;
      FrameLayout msginfoContainer = rootView.findViewById(id);
      if (msginfoContainer == null) {
        break missingId;
      }

      id = R.ViewIds.networkinfoContainer;
      FrameLayout networkinfoContainer = rootView.findViewById(id);
      if (networkinfoContainer == null) {
        break missingId;
      }

      id = R.ViewIds.subject;
      TextView subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.ViewIds.tvNetworkQualityText;
      TextView tvNetworkQualityText = rootView.findViewById(id);
      if (tvNetworkQualityText == null) {
        break missingId;
      }

      id = R.ViewIds.wmTabBar;
      WMTabBar wmTabBar = rootView.findViewById(id);
      if (wmTabBar == null) {
        break missingId;
      }

      return new WmMeetingInfoFragmentViewBinding(rootView, btnQrCode, imNetworkQuality,
          infoContainer, llContainer, meetingEncryptTips, meetingEncryptTipsGroup, mettingSafety,
          msginfoContainer, networkinfoContainer, subject, tvNetworkQualityText, wmTabBar);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message is
    // readable where the raw number would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
