/*
 * Binds the wm_audio_item_view layout. That layout is inflated straight into a caller-supplied
 * parent, so the binding's root is that parent rather than a view the layout created. inflate adds
 * the layout's views to the parent, then calls bind on the parent. bind searches it for nine
 * required views in a fixed order. It returns a binding holding all nine, or throws a
 * NullPointerException that names the first missing id. Because the root is a plain View, bind
 * accepts any container whose subtree holds these ids.
 */
package com.tencent.wemeet.module.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.audio.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.VoiceActivatedBorder;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.audio.MicAnimatorView;

public final class WmAudioItemViewBinding implements ViewBinding {
  /**
   * The parent the layout was inflated into, not a view created by the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout inMeetingAudioAvatarPhoneCover;

  @NonNull
  public final ImageView inMeetingAudioHostIcon;

  @NonNull
  public final TextView inMeetingAudioPhoneCalling;

  @NonNull
  public final ImageView inMeetingAudioUserTranslateIcon;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final TextView ivInMeetingAudioItemName;

  @NonNull
  public final MicAnimatorView ivInMeetingAudioItemRightIconBg;

  @NonNull
  public final ImageView ivInMeetingNetworkQuality;

  @NonNull
  public final VoiceActivatedBorder voiceActivatedForeground;

  /**
   * Stores the references unchecked; only bind ensures every field is non-null.
   */
  public WmAudioItemViewBinding(@NonNull View rootView,
      @NonNull FrameLayout inMeetingAudioAvatarPhoneCover,
      @NonNull ImageView inMeetingAudioHostIcon, @NonNull TextView inMeetingAudioPhoneCalling,
      @NonNull ImageView inMeetingAudioUserTranslateIcon, @NonNull AvatarView ivAvatar,
      @NonNull TextView ivInMeetingAudioItemName,
      @NonNull MicAnimatorView ivInMeetingAudioItemRightIconBg,
      @NonNull ImageView ivInMeetingNetworkQuality,
      @NonNull VoiceActivatedBorder voiceActivatedForeground) {
    this.rootView = rootView;
    this.inMeetingAudioAvatarPhoneCover = inMeetingAudioAvatarPhoneCover;
    this.inMeetingAudioHostIcon = inMeetingAudioHostIcon;
    this.inMeetingAudioPhoneCalling = inMeetingAudioPhoneCalling;
    this.inMeetingAudioUserTranslateIcon = inMeetingAudioUserTranslateIcon;
    this.ivAvatar = ivAvatar;
    this.ivInMeetingAudioItemName = ivInMeetingAudioItemName;
    this.ivInMeetingAudioItemRightIconBg = ivInMeetingAudioItemRightIconBg;
    this.ivInMeetingNetworkQuality = ivInMeetingNetworkQuality;
    this.voiceActivatedForeground = voiceActivatedForeground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmAudioItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are added to parent and parent becomes the root, so there is no result
    // without one. A null parent is rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the layout's views become
    // children of parent here.
    inflater.inflate(R.layout.wm_audio_item_view, parent);
    // bind searches parent's whole subtree, which now includes the newly added views.
    return bind(parent);
  }

  @NonNull
  public static WmAudioItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups follow declaration order. For example, if both ivAvatar and
      // voiceActivatedForeground are absent, id is left at R.id.ivAvatar and only that name is
      // reported.
      id = R.id.inMeetingAudioAvatarPhoneCover;
      FrameLayout inMeetingAudioAvatarPhoneCover = rootView.findViewById(id);
      if (inMeetingAudioAvatarPhoneCover == null) {
        break missingId;
      }

      id = R.id.inMeetingAudioHostIcon;
      ImageView inMeetingAudioHostIcon = rootView.findViewById(id);
      if (inMeetingAudioHostIcon == null) {
        break missingId;
      }

      id = R.id.inMeetingAudioPhoneCalling;
      TextView inMeetingAudioPhoneCalling = rootView.findViewById(id);
      if (inMeetingAudioPhoneCalling == null) {
        break missingId;
      }

      id = R.id.inMeetingAudioUserTranslateIcon;
      ImageView inMeetingAudioUserTranslateIcon = rootView.findViewById(id);
      if (inMeetingAudioUserTranslateIcon == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // Each found view must be of the declared type. findViewById casts to the target type, so a
      // view of another class with this id throws ClassCastException.
      AvatarView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivInMeetingAudioItemName;
      TextView ivInMeetingAudioItemName = rootView.findViewById(id);
      if (ivInMeetingAudioItemName == null) {
        break missingId;
      }

      id = R.id.ivInMeetingAudioItemRightIconBg;
      MicAnimatorView ivInMeetingAudioItemRightIconBg = rootView.findViewById(id);
      if (ivInMeetingAudioItemRightIconBg == null) {
        break missingId;
      }

      id = R.id.ivInMeetingNetworkQuality;
      ImageView ivInMeetingNetworkQuality = rootView.findViewById(id);
      if (ivInMeetingNetworkQuality == null) {
        break missingId;
      }

      id = R.id.voiceActivatedForeground;
      VoiceActivatedBorder voiceActivatedForeground = rootView.findViewById(id);
      if (voiceActivatedForeground == null) {
        break missingId;
      }

      // Reaching this line means all nine lookups returned non-null, matching the @NonNull fields.
      return new WmAudioItemViewBinding(rootView, inMeetingAudioAvatarPhoneCover,
          inMeetingAudioHostIcon, inMeetingAudioPhoneCalling, inMeetingAudioUserTranslateIcon,
          ivAvatar, ivInMeetingAudioItemName, ivInMeetingAudioItemRightIconBg,
          ivInMeetingNetworkQuality, voiceActivatedForeground);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
