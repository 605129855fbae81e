/*
 * Connects the wm_in_meeting_video_tile_cell layout to a binding whose root is a VideoTileItemView
 * and whose fourteen further fields hold child views found by id. inflate builds the layout
 * detached, optionally adds it to a parent, and passes the root to bind. bind looks up each child
 * in a fixed order and casts the root. It returns an instance only when every lookup succeeds, and
 * otherwise throws a NullPointerException naming the first absent id.
 */
package com.tencent.wemeet.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.IconsAfterNickName;
import com.tencent.wemeet.module.video.view.VideoTileItemView;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.VoiceActivatedBorder;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.audio.MicAnimatorView;
import com.tencent.xcast.GLSingleVideoView;

public final class WmInMeetingVideoTileCellBinding implements ViewBinding {
  /**
   * Typed as VideoTileItemView because bind casts the layout root to that class; a root of another
   * class throws ClassCastException there.
   */
  @NonNull
  public final VideoTileItemView rootView;

  @NonNull
  public final FrameLayout flLoadingProgress;

  @NonNull
  public final IconsAfterNickName iconsAfter;

  @NonNull
  public final TextView inMeetingNickname;

  @NonNull
  public final TextView inMeetingPhoneCallingText;

  @NonNull
  public final GLSingleVideoView inMeetingSingleVideoView;

  @NonNull
  public final FrameLayout inMeetingVideoAvatarCover;

  @NonNull
  public final AvatarView ivAudienceAvatar;

  @NonNull
  public final MicAnimatorView ivInMeetingTileMicOn;

  @NonNull
  public final LinearLayout llInMeetingTileMask;

  @NonNull
  public final FrameLayout micLayout;

  @NonNull
  public final TextView tvDebugInfo;

  @NonNull
  public final ImageView tvInMeetingHostIcon;

  @NonNull
  public final TextView tvUserLangType;

  @NonNull
  public final VoiceActivatedBorder voiceActivatedForeground;

  public WmInMeetingVideoTileCellBinding(@NonNull VideoTileItemView rootView,
      @NonNull FrameLayout flLoadingProgress, @NonNull IconsAfterNickName iconsAfter,
      @NonNull TextView inMeetingNickname, @NonNull TextView inMeetingPhoneCallingText,
      @NonNull GLSingleVideoView inMeetingSingleVideoView,
      @NonNull FrameLayout inMeetingVideoAvatarCover, @NonNull AvatarView ivAudienceAvatar,
      @NonNull MicAnimatorView ivInMeetingTileMicOn, @NonNull LinearLayout llInMeetingTileMask,
      @NonNull FrameLayout micLayout, @NonNull TextView tvDebugInfo,
      @NonNull ImageView tvInMeetingHostIcon, @NonNull TextView tvUserLangType,
      @NonNull VoiceActivatedBorder voiceActivatedForeground) {
    this.rootView = rootView;
    this.flLoadingProgress = flLoadingProgress;
    this.iconsAfter = iconsAfter;
    this.inMeetingNickname = inMeetingNickname;
    this.inMeetingPhoneCallingText = inMeetingPhoneCallingText;
    this.inMeetingSingleVideoView = inMeetingSingleVideoView;
    this.inMeetingVideoAvatarCover = inMeetingVideoAvatarCover;
    this.ivAudienceAvatar = ivAudienceAvatar;
    this.ivInMeetingTileMicOn = ivInMeetingTileMicOn;
    this.llInMeetingTileMask = llInMeetingTileMask;
    this.micLayout = micLayout;
    this.tvDebugInfo = tvDebugInfo;
    this.tvInMeetingHostIcon = tvInMeetingHostIcon;
    this.tvUserLangType = tvUserLangType;
    this.voiceActivatedForeground = voiceActivatedForeground;
  }

  @Override
  @NonNull
  public VideoTileItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingVideoTileCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the view gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingVideoTileCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false so inflate returns the layout root rather than the parent.
    // The parent, when given, only supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.wm_in_meeting_video_tile_cell, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingVideoTileCellBinding bind(@NonNull View rootView) {
    // Looks up each child view; on the first missing one, reports its resource name.
    int id;
    // Lookups run in alphabetical order of id name, with id set before each one, so a break leaves
    // id on the view that was not found. Example: if only voiceActivatedForeground is absent, the
    // thirteen earlier lookups pass, id remains R.id.voiceActivatedForeground, and the message
    // names that id.
    missingId: {
      id = R.id.flLoadingProgress;
      // findViewById searches the root and everything below it. Assignment casts to the declared
      // type, so a view of the wrong class under this id throws ClassCastException rather than
      // taking the break.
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

      id = R.id.inMeetingPhoneCallingText;
      TextView inMeetingPhoneCallingText = rootView.findViewById(id);
      if (inMeetingPhoneCallingText == null) {
        break missingId;
      }

      id = R.id.inMeetingSingleVideoView;
      // Looked up and checked like the others; a missing video view stops binding before any later
      // field is tried.
      GLSingleVideoView inMeetingSingleVideoView = rootView.findViewById(id);
      if (inMeetingSingleVideoView == null) {
        break missingId;
      }

      id = R.id.inMeetingVideoAvatarCover;
      FrameLayout inMeetingVideoAvatarCover = rootView.findViewById(id);
      if (inMeetingVideoAvatarCover == null) {
        break missingId;
      }

      id = R.id.ivAudienceAvatar;
      AvatarView ivAudienceAvatar = rootView.findViewById(id);
      if (ivAudienceAvatar == null) {
        break missingId;
      }

      id = R.id.ivInMeetingTileMicOn;
      MicAnimatorView ivInMeetingTileMicOn = rootView.findViewById(id);
      if (ivInMeetingTileMicOn == null) {
        break missingId;
      }

      id = R.id.llInMeetingTileMask;
      LinearLayout llInMeetingTileMask = rootView.findViewById(id);
      if (llInMeetingTileMask == null) {
        break missingId;
      }

      id = R.id.micLayout;
      FrameLayout micLayout = rootView.findViewById(id);
      if (micLayout == null) {
        break missingId;
      }

      id = R.id.tvDebugInfo;
      TextView tvDebugInfo = rootView.findViewById(id);
      if (tvDebugInfo == null) {
        break missingId;
      }

      id = R.id.tvInMeetingHostIcon;
      ImageView tvInMeetingHostIcon = rootView.findViewById(id);
      if (tvInMeetingHostIcon == null) {
        break missingId;
      }

      id = R.id.tvUserLangType;
      TextView tvUserLangType = rootView.findViewById(id);
      if (tvUserLangType == null) {
        break missingId;
      }

      id = R.id.voiceActivatedForeground;
      VoiceActivatedBorder voiceActivatedForeground = rootView.findViewById(id);
      if (voiceActivatedForeground == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a VideoTileItemView.
      return new WmInMeetingVideoTileCellBinding((VideoTileItemView) rootView, flLoadingProgress,
          iconsAfter, inMeetingNickname, inMeetingPhoneCallingText, inMeetingSingleVideoView,
          inMeetingVideoAvatarCover, ivAudienceAvatar, ivInMeetingTileMicOn, llInMeetingTileMask,
          micLayout, tvDebugInfo, tvInMeetingHostIcon, tvUserLangType, voiceActivatedForeground);
    }
    // getResourceName maps the numeric id to its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
