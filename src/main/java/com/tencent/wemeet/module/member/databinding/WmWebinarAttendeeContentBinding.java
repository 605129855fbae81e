/*
 * Binds the twelve child views of the webinar attendee content layout to typed fields: the avatar,
 * several status icons, the speaking animation and three text views. inflate puts the layout's
 * views into a required parent and passes that parent to bind as the root. bind looks up each view
 * by ID in declaration order and returns a binding only when every lookup succeeds. The first
 * missing ID ends the search and is reported by name in a NullPointerException.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.audio.MicAnimatorView;

public final class WmWebinarAttendeeContentBinding implements ViewBinding {
  /**
   * After inflate this is the parent the layout's views were attached to, so getRoot returns that
   * container rather than a view created here.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final ImageView ivForbidChat;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivNetworkQuality;

  @NonNull
  public final ImageView ivRaise;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivScreenSharing;

  /**
   * Typed as MicAnimatorView rather than ImageView, so the view with this ID must be that class or
   * a subclass. Otherwise the assignment from findViewById in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final MicAnimatorView ivSpeaking;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final TextView tvNoiseFlag;

  @NonNull
  public final TextView tvTranslatorLang;

  @NonNull
  public final TextView tvUserName;

  /**
   * Only copies the references; nothing here checks that the views belong to rootView, which is
   * left to bind.
   */
  public WmWebinarAttendeeContentBinding(@NonNull View rootView, @NonNull AvatarView ivAvatar,
      @NonNull ImageView ivForbidChat, @NonNull ImageView ivMore,
      @NonNull ImageView ivNetworkQuality, @NonNull ImageView ivRaise,
      @NonNull ImageView ivRecord, @NonNull ImageView ivScreenSharing,
      @NonNull MicAnimatorView ivSpeaking, @NonNull ImageView ivVideo,
      @NonNull TextView tvNoiseFlag, @NonNull TextView tvTranslatorLang,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivForbidChat = ivForbidChat;
    this.ivMore = ivMore;
    this.ivNetworkQuality = ivNetworkQuality;
    this.ivRaise = ivRaise;
    this.ivRecord = ivRecord;
    this.ivScreenSharing = ivScreenSharing;
    this.ivSpeaking = ivSpeaking;
    this.ivVideo = ivVideo;
    this.tvNoiseFlag = tvNoiseFlag;
    this.tvTranslatorLang = tvTranslatorLang;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebinarAttendeeContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations alone do not stop a null at run time, so the null parent is rejected before
    // inflation with "parent" as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root without an attach flag makes the inflater add the layout's views to parent,
    // which is why parent, not a returned child, is passed to bind.
    inflater.inflate(R.layout.wm_webinar_attendee_content, parent);
    return bind(parent);
  }

  @NonNull
  public static WmWebinarAttendeeContentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the error path below, skipping construction. If
    // tvNoiseFlag is the first view not found, the nine lookups before it have succeeded, id holds
    // R.ViewIds.tvNoiseFlag at the break, and the message names that resource.
    missingId: {
      // Each ID is written to id before its lookup, so that whichever lookup breaks out, the error
      // path reports the right view.
      id = R.ViewIds.ivAvatar;
      AvatarView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.ivForbidChat;
      ImageView ivForbidChat = rootView.findViewById(id);
      if (ivForbidChat == null) {
        break missingId;
      }

      id = R.ViewIds.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.ViewIds.ivNetworkQuality;
      ImageView ivNetworkQuality = rootView.findViewById(id);
      if (ivNetworkQuality == null) {
        break missingId;
      }

      id = R.ViewIds.ivRaise;
      ImageView ivRaise = rootView.findViewById(id);
      if (ivRaise == null) {
        break missingId;
      }

      id = R.ViewIds.ivRecord;
      ImageView ivRecord = rootView.findViewById(id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.ViewIds.ivScreenSharing;
      ImageView ivScreenSharing = rootView.findViewById(id);
      if (ivScreenSharing == null) {
        break missingId;
      }

      id = R.ViewIds.ivSpeaking;
      MicAnimatorView ivSpeaking = rootView.findViewById(id);
      if (ivSpeaking == null) {
        break missingId;
      }

      id = R.ViewIds.ivVideo;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.ViewIds.tvNoiseFlag;
      TextView tvNoiseFlag = rootView.findViewById(id);
      if (tvNoiseFlag == null) {
        break missingId;
      }

      id = R.ViewIds.tvTranslatorLang;
      TextView tvTranslatorLang = rootView.findViewById(id);
      if (tvTranslatorLang == null) {
        break missingId;
      }

      id = R.ViewIds.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      return new WmWebinarAttendeeContentBinding(rootView, ivAvatar, ivForbidChat, ivMore,
          ivNetworkQuality, ivRaise, ivRecord, ivScreenSharing, ivSpeaking, ivVideo, tvNoiseFlag,
          tvTranslatorLang, tvUserName);
    }
    // Reached only through a break. The numeric ID is turned into its resource name so the
    // exception shows which view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
