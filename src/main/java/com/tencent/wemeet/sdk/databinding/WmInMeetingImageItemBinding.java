/*
 * Holds typed references to the views of the wm_in_meeting_image_item layout, a LinearLayout root
 * for one image message. The layout includes the masked image, progress and send-state views,
 * sender and recipient labels, and placeholder views. Both inflate methods build the tree and pass
 * it to bind. bind runs sixteen id lookups in a fixed order and throws with the first missing id's
 * resource name. If all are found, it treats the root itself as lnMessageParent and passes all
 * eighteen references to the constructor.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.MaskImageView;

public final class WmInMeetingImageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as MaskImageView, so callers reach that class's own API without a cast.
   */
  @NonNull
  public final MaskImageView ivMsgImage;

  @NonNull
  public final ImageView ivSendFailed;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final View leftPlaceHolder;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final LinearLayout lnMessageParent;

  @NonNull
  public final LinearLayout middlePlaceHolder;

  @NonNull
  public final LinearLayout msgNormal;

  @NonNull
  public final RelativeLayout msgNormalName;

  @NonNull
  public final TextView msgTips;

  @NonNull
  public final ProgressBar pbSendLoading;

  @NonNull
  public final View rightPlaceHolder;

  @NonNull
  public final TextView tvMsgPrivateLabel;

  @NonNull
  public final TextView tvMsgSender;

  @NonNull
  public final TextView tvMsgSendto;

  @NonNull
  public final TextView tvMsgUsername;

  @NonNull
  public final TextView tvProgress;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees every one of
   * them exists.
   */
  public WmInMeetingImageItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaskImageView ivMsgImage, @NonNull ImageView ivSendFailed,
      @NonNull RelativeLayout layoutImage, @NonNull LinearLayout layoutProgress,
      @NonNull View leftPlaceHolder, @NonNull LinearLayout lnMessageParent,
      @NonNull LinearLayout middlePlaceHolder, @NonNull LinearLayout msgNormal,
      @NonNull RelativeLayout msgNormalName, @NonNull TextView msgTips,
      @NonNull ProgressBar pbSendLoading, @NonNull View rightPlaceHolder,
      @NonNull TextView tvMsgPrivateLabel, @NonNull TextView tvMsgSender,
      @NonNull TextView tvMsgSendto, @NonNull TextView tvMsgUsername, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.ivMsgImage = ivMsgImage;
    this.ivSendFailed = ivSendFailed;
    this.layoutImage = layoutImage;
    this.layoutProgress = layoutProgress;
    this.leftPlaceHolder = leftPlaceHolder;
    this.lnMessageParent = lnMessageParent;
    this.middlePlaceHolder = middlePlaceHolder;
    this.msgNormal = msgNormal;
    this.msgNormalName = msgNormalName;
    this.msgTips = msgTips;
    this.pbSendLoading = pbSendLoading;
    this.rightPlaceHolder = rightPlaceHolder;
    this.tvMsgPrivateLabel = tvMsgPrivateLabel;
    this.tvMsgSender = tvMsgSender;
    this.tvMsgSendto = tvMsgSendto;
    this.tvMsgUsername = tvMsgUsername;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The addView below attaches the root when
    // requested, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.wm_in_meeting_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingImageItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in this fixed order, and the first null ends the block. For example, if
    // iv_msg_image and iv_send_failed are found but layoutImage is not, id holds layoutImage's id
    // and the error names it.
    missingId: {
      id = R.ViewIds.iv_msg_image;
      // findViewById searches the root and its descendants and takes its return type from the
      // variable. A view of another class under this id therefore throws ClassCastException
      // instead of taking the missing-id path.
      MaskImageView ivMsgImage = rootView.findViewById(id);
      if (ivMsgImage == null) {
        break missingId;
      }

      id = R.ViewIds.iv_send_failed;
      ImageView ivSendFailed = rootView.findViewById(id);
      if (ivSendFailed == null) {
        break missingId;
      }

      id = R.ViewIds.layoutImage;
      RelativeLayout layoutImage = rootView.findViewById(id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.ViewIds.layoutProgress;
      LinearLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.ViewIds.leftPlaceHolder;
      View leftPlaceHolder = rootView.findViewById(id);
      if (leftPlaceHolder == null) {
        break missingId;
      }

      // The root itself is the message parent, so no lookup or null check happens here; a root
      // that is not a LinearLayout throws ClassCastException instead.
      LinearLayout lnMessageParent = (LinearLayout) rootView;

      id = R.ViewIds.middlePlaceHolder;
      LinearLayout middlePlaceHolder = rootView.findViewById(id);
      if (middlePlaceHolder == null) {
        break missingId;
      }

      id = R.ViewIds.msg_normal;
      LinearLayout msgNormal = rootView.findViewById(id);
      if (msgNormal == null) {
        break missingId;
      }

      id = R.ViewIds.msg_normal_name;
      RelativeLayout msgNormalName = rootView.findViewById(id);
      if (msgNormalName == null) {
        break missingId;
      }

      id = R.ViewIds.msg_tips;
      TextView msgTips = rootView.findViewById(id);
      if (msgTips == null) {
        break missingId;
      }

      id = R.ViewIds.pb_send_loading;
      ProgressBar pbSendLoading = rootView.findViewById(id);
      if (pbSendLoading == null) {
        break missingId;
      }

      id = R.ViewIds.rightPlaceHolder;
      View rightPlaceHolder = rootView.findViewById(id);
      if (rightPlaceHolder == null) {
        break missingId;
      }

      id = R.ViewIds.tv_msg_private_label;
      TextView tvMsgPrivateLabel = rootView.findViewById(id);
      if (tvMsgPrivateLabel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_msg_sender;
      TextView tvMsgSender = rootView.findViewById(id);
      if (tvMsgSender == null) {
        break missingId;
      }

      id = R.ViewIds.tv_msg_sendto;
      TextView tvMsgSendto = rootView.findViewById(id);
      if (tvMsgSendto == null) {
        break missingId;
      }

      id = R.ViewIds.tv_msg_username;
      TextView tvMsgUsername = rootView.findViewById(id);
      if (tvMsgUsername == null) {
        break missingId;
      }

      // This is the last of the sixteen lookups. The binding is built only after every one of them
      // has found its view.
      id = R.ViewIds.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The six TextViews share one type,
      // so swapping two of them would still compile but bind the wrong views.
      return new WmInMeetingImageItemBinding((LinearLayout) rootView, ivMsgImage, ivSendFailed,
          layoutImage, layoutProgress, leftPlaceHolder, lnMessageParent, middlePlaceHolder,
          msgNormal, msgNormalName, msgTips, pbSendLoading, rightPlaceHolder, tvMsgPrivateLabel,
          tvMsgSender, tvMsgSendto, tvMsgUsername, tvProgress);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null; its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
