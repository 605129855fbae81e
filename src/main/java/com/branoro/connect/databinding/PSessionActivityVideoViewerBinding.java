/*
 * Binds the video viewer layout to typed fields. The root is a DismissFrameLayout, and it holds a
 * more button, a placeholder Space, a play button, a player container with an ExoPlayer
 * PlayerView, a toolbar inside a layout, and a tips label. inflate creates the views from the
 * layout resource and hands the root to bind. bind treats the root itself as dismissLayout and
 * looks up the other eight children by id in declaration order. A binding exists only when all
 * eight are found; otherwise bind throws and names the first missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.longi.meixin.product.R;
import com.drarezo.session.widget.DismissFrameLayout;
import com.drarezo.session.widget.ImageOptionButton;

public final class PSessionActivityVideoViewerBinding implements ViewBinding {
  @NonNull
  public final DismissFrameLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root view rather than from a lookup.
   */
  @NonNull
  public final DismissFrameLayout dismissLayout;

  @NonNull
  public final ImageOptionButton moreButton;

  /**
   * A Space view, which draws nothing; it is required all the same, and its absence aborts the
   * binding.
   */
  @NonNull
  public final Space placeholder;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ConstraintLayout playerContainer;

  /**
   * The ExoPlayer UI PlayerView, found by id; the binding only holds the reference.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final TextView tvMixinTips;

  public PSessionActivityVideoViewerBinding(@NonNull DismissFrameLayout rootView,
      @NonNull DismissFrameLayout dismissLayout, @NonNull ImageOptionButton moreButton,
      @NonNull Space placeholder, @NonNull ImageView playButton,
      @NonNull ConstraintLayout playerContainer, @NonNull PlayerView playerView,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarLayout,
      @NonNull TextView tvMixinTips) {
    this.rootView = rootView;
    this.dismissLayout = dismissLayout;
    this.moreButton = moreButton;
    this.placeholder = placeholder;
    this.playButton = playButton;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvMixinTips = tvMixinTips;
  }

  @Override
  @NonNull
  public DismissFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityVideoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityVideoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_video_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityVideoViewerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Casting the root here means a layout whose root is not a DismissFrameLayout fails with
      // ClassCastException before any child lookup runs.
      DismissFrameLayout dismissLayout = (DismissFrameLayout) rootView;

      // The first lookup, so a missing more button leaves id set to more_btn when the throw below
      // runs.
      id = R.id.more_btn;
      ImageOptionButton moreButton = (ImageOptionButton) rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.placeholder;
      Space placeholder = (Space) rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playButton = (ImageView) rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      // player_container and toolbar come from com.branoro.connect.R; the other child ids come from
      // com.longi.meixin.product.R.
      id = com.branoro.connect.R.id.player_container;
      ConstraintLayout playerContainer = (ConstraintLayout) rootView.findViewById(id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = (PlayerView) rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      // This toolbar id comes from the same R class as the one used by the roaming file binding.
      id = com.branoro.connect.R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = (LinearLayout) rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_mixin_tips;
      TextView tvMixinTips = (TextView) rootView.findViewById(id);
      if (tvMixinTips == null) {
        break missingId;
      }

      // rootView and dismissLayout receive the same view, so code that uses either field acts on
      // one object.
      return new PSessionActivityVideoViewerBinding((DismissFrameLayout) rootView, dismissLayout,
          moreButton, placeholder, playButton, playerContainer, playerView, toolbar, toolbarLayout,
          tvMixinTips);
    }
    // For example, if tv_mixin_tips is the only missing child, id holds its id and the message
    // ends in id/tv_mixin_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
