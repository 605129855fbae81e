/*
 * Gives typed, final references to the nine views of one inflated layout, so callers never repeat
 * findViewById. inflate adds the layout's views into a required parent and then binds against that
 * parent, so the parent itself becomes the root. bind can also be called directly on any view tree
 * that already holds the views. Either way, bind resolves every id in a fixed order and either
 * returns a fully populated instance or throws, so an instance built through bind never holds a
 * null view.
 */
package com.tencent.wemeet.module.redpacket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.redpacket.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;

public final class WmItemRedPacketCoverBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivOpenRedPacketIcon;

  @NonNull
  public final AvatarView ivRedPacketPersonImage;

  @NonNull
  public final ContentLoadingProgressBar pbRedPacketLoading;

  @NonNull
  public final TextView tvRedPacketDetails;

  @NonNull
  public final TextView tvRedPacketGreetings;

  @NonNull
  public final TextView tvRedPacketSender;

  @NonNull
  public final TextView tvRedPacketSenderSuffix;

  @NonNull
  public final TextView tvRedPacketState;

  /**
   * Stores the views as given without checking them; bind is the path that makes sure each one is
   * non-null.
   */
  public WmItemRedPacketCoverBinding(@NonNull View rootView,
      @NonNull ImageView ivOpenRedPacketIcon, @NonNull AvatarView ivRedPacketPersonImage,
      @NonNull ContentLoadingProgressBar pbRedPacketLoading, @NonNull TextView tvRedPacketDetails,
      @NonNull TextView tvRedPacketGreetings, @NonNull TextView tvRedPacketSender,
      @NonNull TextView tvRedPacketSenderSuffix, @NonNull TextView tvRedPacketState) {
    this.rootView = rootView;
    this.ivOpenRedPacketIcon = ivOpenRedPacketIcon;
    this.ivRedPacketPersonImage = ivRedPacketPersonImage;
    this.pbRedPacketLoading = pbRedPacketLoading;
    this.tvRedPacketDetails = tvRedPacketDetails;
    this.tvRedPacketGreetings = tvRedPacketGreetings;
    this.tvRedPacketSender = tvRedPacketSender;
    this.tvRedPacketSenderSuffix = tvRedPacketSenderSuffix;
    this.tvRedPacketState = tvRedPacketState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemRedPacketCoverBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here because the layout is inflated into it and bind then uses
    // that same parent as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated views to parent, and its return value is ignored
    // because binding starts from parent, so every lookup searches everything under parent, not
    // just the new views.
    inflater.inflate(R.layout.wm_item_red_packet_cover, parent);
    return bind(parent);
  }

  @NonNull
  public static WmItemRedPacketCoverBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // Each lookup that finds nothing breaks out of this block and skips the constructor call. For
    // example, if the third lookup fails, id still holds the progress bar id and the code below
    // names that view. Only the first missing view is reported.
    missingId: {
      id = R.ViewIds.ivOpenRedPacketIcon;
      ImageView ivOpenRedPacketIcon = rootView.findViewById(id);
      if (ivOpenRedPacketIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivRedPacketPersonImage;
      AvatarView ivRedPacketPersonImage = rootView.findViewById(id);
      if (ivRedPacketPersonImage == null) {
        break missingId;
      }

      id = R.ViewIds.pbRedPacketLoading;
      ContentLoadingProgressBar pbRedPacketLoading = rootView.findViewById(id);
      if (pbRedPacketLoading == null) {
        break missingId;
      }

      id = R.ViewIds.tvRedPacketDetails;
      TextView tvRedPacketDetails = rootView.findViewById(id);
      if (tvRedPacketDetails == null) {
        break missingId;
      }

      id = R.ViewIds.tvRedPacketGreetings;
      TextView tvRedPacketGreetings = rootView.findViewById(id);
      if (tvRedPacketGreetings == null) {
        break missingId;
      }

      id = R.ViewIds.tvRedPacketSender;
      TextView tvRedPacketSender = rootView.findViewById(id);
      if (tvRedPacketSender == null) {
        break missingId;
      }

      id = R.ViewIds.tvRedPacketSenderSuffix;
      TextView tvRedPacketSenderSuffix = rootView.findViewById(id);
      if (tvRedPacketSenderSuffix == null) {
        break missingId;
      }

      id = R.ViewIds.tvRedPacketState;
      TextView tvRedPacketState = rootView.findViewById(id);
      if (tvRedPacketState == null) {
        break missingId;
      }

      return new WmItemRedPacketCoverBinding(rootView, ivOpenRedPacketIcon, ivRedPacketPersonImage,
          pbRedPacketLoading, tvRedPacketDetails, tvRedPacketGreetings, tvRedPacketSender,
          tvRedPacketSenderSuffix, tvRedPacketState);
    }
    // Turns the int id into its resource name for the message; the exception type is
    // NullPointerException even though the cause is a view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
