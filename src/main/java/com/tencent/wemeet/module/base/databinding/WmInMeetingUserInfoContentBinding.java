/*
 * Gives typed access to the fifteen views of the in-meeting user info content layout: an avatar, a
 * row of status icons, several text labels and a name container. The layout is inflated directly
 * into a required parent, and bind then searches that parent for each view in a fixed order. The
 * first id that yields no view aborts binding with a NullPointerException naming it, so a binding
 * object only exists when every view was found.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.audio.MicAnimatorView;

public final class WmInMeetingUserInfoContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final ImageView ivFocus;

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

  @NonNull
  public final MicAnimatorView ivSpeaking;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final TextView tvNoiseFlag;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTranslatorLang;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ConstraintLayout usernamelayout;

  public WmInMeetingUserInfoContentBinding(@NonNull View rootView, @NonNull AvatarView ivAvatar,
      @NonNull ImageView ivFocus, @NonNull ImageView ivForbidChat, @NonNull ImageView ivMore,
      @NonNull ImageView ivNetworkQuality, @NonNull ImageView ivRaise, @NonNull ImageView ivRecord,
      @NonNull ImageView ivScreenSharing, @NonNull MicAnimatorView ivSpeaking,
      @NonNull ImageView ivVideo, @NonNull TextView tvNoiseFlag, @NonNull TextView tvRemark,
      @NonNull TextView tvTranslatorLang, @NonNull TextView tvUserName,
      @NonNull ConstraintLayout usernamelayout) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivFocus = ivFocus;
    this.ivForbidChat = ivForbidChat;
    this.ivMore = ivMore;
    this.ivNetworkQuality = ivNetworkQuality;
    this.ivRaise = ivRaise;
    this.ivRecord = ivRecord;
    this.ivScreenSharing = ivScreenSharing;
    this.ivSpeaking = ivSpeaking;
    this.ivVideo = ivVideo;
    this.tvNoiseFlag = tvNoiseFlag;
    this.tvRemark = tvRemark;
    this.tvTranslatorLang = tvTranslatorLang;
    this.tvUserName = tvUserName;
    this.usernamelayout = usernamelayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingUserInfoContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation is not enforced at runtime; without a parent the
    // inflated views would have no container to be added to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The non-null parent makes this two-argument call attach the layout, so its views land under
    // parent and bind(parent) can find them there.
    inflater.inflate(R.layout.wm_in_meeting_user_info_content, parent);
    return bind(parent);
  }

  @NonNull
  public static WmInMeetingUserInfoContentBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up. After a break it is the id of the first absent
    // view, for example R.id.ivRaise if the five views before it were found but ivRaise was not.
    int id;
    // Every lookup below breaks out on null, so the constructor call at the end runs only when all
    // fifteen lookups succeed.
    missingId: {
      id = R.id.ivAvatar;
      // The generic findViewById casts its result to the declared variable type, so a view with
      // this id but a class other than AvatarView throws ClassCastException instead of breaking
      // out.
      AvatarView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivFocus;
      ImageView ivFocus = rootView.findViewById(id);
      if (ivFocus == null) {
        break missingId;
      }

      id = R.id.ivForbidChat;
      ImageView ivForbidChat = rootView.findViewById(id);
      if (ivForbidChat == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivNetworkQuality;
      ImageView ivNetworkQuality = rootView.findViewById(id);
      if (ivNetworkQuality == null) {
        break missingId;
      }

      id = R.id.ivRaise;
      ImageView ivRaise = rootView.findViewById(id);
      if (ivRaise == null) {
        break missingId;
      }

      id = R.id.ivRecord;
      ImageView ivRecord = rootView.findViewById(id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.ivScreenSharing;
      ImageView ivScreenSharing = rootView.findViewById(id);
      if (ivScreenSharing == null) {
        break missingId;
      }

      id = R.id.ivSpeaking;
      MicAnimatorView ivSpeaking = rootView.findViewById(id);
      if (ivSpeaking == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tvNoiseFlag;
      TextView tvNoiseFlag = rootView.findViewById(id);
      if (tvNoiseFlag == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvTranslatorLang;
      TextView tvTranslatorLang = rootView.findViewById(id);
      if (tvTranslatorLang == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.usernamelayout;
      ConstraintLayout usernamelayout = rootView.findViewById(id);
      if (usernamelayout == null) {
        break missingId;
      }

      return new WmInMeetingUserInfoContentBinding(rootView, ivAvatar, ivFocus, ivForbidChat, ivMore,
          ivNetworkQuality, ivRaise, ivRecord, ivScreenSharing, ivSpeaking, ivVideo, tvNoiseFlag,
          tvRemark, tvTranslatorLang, tvUserName, usernamelayout);
    }
    // Resolves the numeric id to its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
