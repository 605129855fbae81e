/*
 * Connects the wm_in_meeting_video_speaker_small_cell layout to a binding whose root is a
 * SmallVideoView and whose eleven further fields hold child views found by id. inflate builds the
 * layout detached, optionally adds it to a parent, and hands the root to bind. bind looks up the
 * children in a fixed order, casts the root, and throws a NullPointerException naming the first id
 * it cannot find. Callers therefore get either every field non-null or no binding at all.
 */
package com.tencent.wemeet.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.IconsAfterNickName;
import com.tencent.wemeet.module.video.view.SingleVideoViewWrapper;
import com.tencent.wemeet.module.video.view.SmallVideoView;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.audio.MicAnimatorView;

public final class WmInMeetingVideoSpeakerSmallCellBinding implements ViewBinding {
  /**
   * Typed as SmallVideoView because bind casts the layout root to that class; a layout with
   * another root class fails there.
   */
  @NonNull
  public final SmallVideoView rootView;

  @NonNull
  public final FrameLayout flLoadingProgress;

  @NonNull
  public final IconsAfterNickName iconsAfter;

  @NonNull
  public final TextView inMeetingNickname;

  @NonNull
  public final RelativeLayout inMeetingScreenPauseMask;

  @NonNull
  public final TextView inMeetingScreenPauseText;

  @NonNull
  public final MicAnimatorView inMeetingSpeakAudioState;

  @NonNull
  public final FrameLayout inMeetingVideoAvatarCover;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final SingleVideoViewWrapper singleVideoViewWrapper;

  @NonNull
  public final ImageView tvInMeetingHostIcon;

  @NonNull
  public final TextView tvSpeakerViewUserLangType;

  public WmInMeetingVideoSpeakerSmallCellBinding(@NonNull SmallVideoView rootView,
      @NonNull FrameLayout flLoadingProgress, @NonNull IconsAfterNickName iconsAfter,
      @NonNull TextView inMeetingNickname, @NonNull RelativeLayout inMeetingScreenPauseMask,
      @NonNull TextView inMeetingScreenPauseText,
      @NonNull MicAnimatorView inMeetingSpeakAudioState,
      @NonNull FrameLayout inMeetingVideoAvatarCover, @NonNull AvatarView ivAvatar,
      @NonNull SingleVideoViewWrapper singleVideoViewWrapper, @NonNull ImageView tvInMeetingHostIcon,
      @NonNull TextView tvSpeakerViewUserLangType) {
    this.rootView = rootView;
    this.flLoadingProgress = flLoadingProgress;
    this.iconsAfter = iconsAfter;
    this.inMeetingNickname = inMeetingNickname;
    this.inMeetingScreenPauseMask = inMeetingScreenPauseMask;
    this.inMeetingScreenPauseText = inMeetingScreenPauseText;
    this.inMeetingSpeakAudioState = inMeetingSpeakAudioState;
    this.inMeetingVideoAvatarCover = inMeetingVideoAvatarCover;
    this.ivAvatar = ivAvatar;
    this.singleVideoViewWrapper = singleVideoViewWrapper;
    this.tvInMeetingHostIcon = tvInMeetingHostIcon;
    this.tvSpeakerViewUserLangType = tvSpeakerViewUserLangType;
  }

  @Override
  @NonNull
  public SmallVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingVideoSpeakerSmallCellBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean no parent layout params, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingVideoSpeakerSmallCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the root, not the parent, is returned; the parent
    // only lends layout params.
    View root = inflater.inflate(R.layout.wm_in_meeting_video_speaker_small_cell, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingVideoSpeakerSmallCellBinding bind(@NonNull View rootView) {
    // Looks up each child view; on the first missing one, reports its resource name.
    int id;
    // Lookups run in alphabetical order of id name, and id always holds the one being tried, so a
    // break leaves it naming the failed view. Example: if only tvInMeetingHostIcon is absent, the
    // nine earlier lookups pass, id stays R.id.tvInMeetingHostIcon, and the message reports that
    // name.
    missingId: {
      id = R.id.flLoadingProgress;
      // findViewById searches the root and its descendants. The result is cast to the declared
      // type on assignment, so a view of another class under this id throws ClassCastException
      // instead of breaking out.
      FrameLayout flLoadingProgress = rootView.findViewById(id);
      if (flLoadingProgress == null) {
        break missingId;
      }

      id = R.id.iconsAfter;
      IconsAfterNickName iconsAfter = rootView.findViewById(id);
      if (iconsAfter == null) {
        break missingId;
      }

      id = R.id.inMeetingNickname;
      TextView inMeetingNickname = rootView.findViewById(id);
      if (inMeetingNickname == null) {
        break missingId;
      }

      id = R.id.inMeetingScreenPauseMask;
      RelativeLayout inMeetingScreenPauseMask = rootView.findViewById(id);
      if (inMeetingScreenPauseMask == null) {
        break missingId;
      }

      id = R.id.inMeetingScreenPauseText;
      TextView inMeetingScreenPauseText = rootView.findViewById(id);
      if (inMeetingScreenPauseText == null) {
        break missingId;
      }

      id = R.id.inMeetingSpeakAudioState;
      MicAnimatorView inMeetingSpeakAudioState = rootView.findViewById(id);
      if (inMeetingSpeakAudioState == null) {
        break missingId;
      }

      id = R.id.inMeetingVideoAvatarCover;
      FrameLayout inMeetingVideoAvatarCover = rootView.findViewById(id);
      if (inMeetingVideoAvatarCover == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AvatarView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.singleVideoViewWrapper;
      SingleVideoViewWrapper singleVideoViewWrapper = rootView.findViewById(id);
      if (singleVideoViewWrapper == null) {
        break missingId;
      }

      id = R.id.tvInMeetingHostIcon;
      ImageView tvInMeetingHostIcon = rootView.findViewById(id);
      if (tvInMeetingHostIcon == null) {
        break missingId;
      }

      id = R.id.tvSpeakerViewUserLangType;
      TextView tvSpeakerViewUserLangType = rootView.findViewById(id);
      if (tvSpeakerViewUserLangType == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root cast throws ClassCastException if
      // the root is not a SmallVideoView.
      return new WmInMeetingVideoSpeakerSmallCellBinding((SmallVideoView) rootView,
          flLoadingProgress, iconsAfter, inMeetingNickname, inMeetingScreenPauseMask,
          inMeetingScreenPauseText, inMeetingSpeakAudioState, inMeetingVideoAvatarCover, ivAvatar,
          singleVideoViewWrapper, tvInMeetingHostIcon, tvSpeakerViewUserLangType);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
