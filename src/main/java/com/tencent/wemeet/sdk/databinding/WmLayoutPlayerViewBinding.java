/*
 * Wraps the player layout, a RelativeLayout holding a TextureView, a control RelativeLayout and
 * four ImageViews, and gives callers direct references to those views. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each required view by ID and builds
 * the holder through the constructor. bind can also take a view that was inflated elsewhere. Each
 * view is looked up once, so callers read the public final fields instead of repeating the
 * lookups.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

/**
 * An instance holds only the seven view references fixed at construction and no other state.
 */
public final class WmLayoutPlayerViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView inMeetingCloseBtn;

  @NonNull
  public final RelativeLayout inMeetingPlayerCtrLayout;

  @NonNull
  public final TextureView inMeetingPlayerView;

  @NonNull
  public final ImageView inMeetingSwitchBtn;

  @NonNull
  public final ImageView inMeetingTrailerBtn;

  @NonNull
  public final ImageView layoutPlayerBg;

  public WmLayoutPlayerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView inMeetingCloseBtn, @NonNull RelativeLayout inMeetingPlayerCtrLayout,
      @NonNull TextureView inMeetingPlayerView, @NonNull ImageView inMeetingSwitchBtn,
      @NonNull ImageView inMeetingTrailerBtn, @NonNull ImageView layoutPlayerBg) {
    this.rootView = rootView;
    this.inMeetingCloseBtn = inMeetingCloseBtn;
    this.inMeetingPlayerCtrLayout = inMeetingPlayerCtrLayout;
    this.inMeetingPlayerView = inMeetingPlayerView;
    this.inMeetingSwitchBtn = inMeetingSwitchBtn;
    this.inMeetingTrailerBtn = inMeetingTrailerBtn;
    this.layoutPlayerBg = layoutPlayerBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for that container, while false
    // leaves attaching to the addView below. This means attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.wm_layout_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutPlayerViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.ViewIds.inMeetingCloseBtn;
      ImageView inMeetingCloseBtn = rootView.findViewById(id);
      if (inMeetingCloseBtn == null) {
        break missingId;
      }

      id = R.ViewIds.inMeetingPlayerCtrLayout;
      RelativeLayout inMeetingPlayerCtrLayout = rootView.findViewById(id);
      if (inMeetingPlayerCtrLayout == null) {
        break missingId;
      }

      id = R.ViewIds.inMeetingPlayerView;
      TextureView inMeetingPlayerView = rootView.findViewById(id);
      if (inMeetingPlayerView == null) {
        break missingId;
      }

      id = R.ViewIds.inMeetingSwitchBtn;
      ImageView inMeetingSwitchBtn = rootView.findViewById(id);
      if (inMeetingSwitchBtn == null) {
        break missingId;
      }

      id = R.ViewIds.inMeetingTrailerBtn;
      ImageView inMeetingTrailerBtn = rootView.findViewById(id);
      if (inMeetingTrailerBtn == null) {
        break missingId;
      }

      id = R.ViewIds.layoutPlayerBg;
      ImageView layoutPlayerBg = rootView.findViewById(id);
      if (layoutPlayerBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout,
      // because the holder exposes the root with that type.
      return new WmLayoutPlayerViewBinding((RelativeLayout) rootView, inMeetingCloseBtn,
          inMeetingPlayerCtrLayout, inMeetingPlayerView, inMeetingSwitchBtn, inMeetingTrailerBtn,
          layoutPlayerBg);
    }
    // For example, if only the TextureView is absent, id still holds R.ViewIds.inMeetingPlayerView
    // here, and the message ends with that ID's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
