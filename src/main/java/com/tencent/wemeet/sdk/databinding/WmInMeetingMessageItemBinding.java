/*
 * Binds the wm_in_meeting_message_item layout, a LinearLayout root holding the views of one
 * message row. The inflate overloads create the layout and pass its root to bind, which looks up
 * thirteen child views in a fixed order and treats every one as required. The first missing one
 * ends bind with a NullPointerException naming its id. The root itself is also exposed a second
 * time, as lnMessageParent.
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
import com.tencent.wemeet.sdk.R.ViewIds;

public final class WmInMeetingMessageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivSendFailed;

  @NonNull
  public final View leftPlaceHolder;

  /**
   * Same object as rootView; bind passes the cast root for this parameter instead of a looked-up
   * child.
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
  public final TextView tvMsgText;

  @NonNull
  public final TextView tvMsgUsername;

  /**
   * Assigns the references without checking them; all are marked non-null, and bind guarantees
   * that when it is the caller.
   */
  public WmInMeetingMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSendFailed, @NonNull View leftPlaceHolder,
      @NonNull LinearLayout lnMessageParent, @NonNull LinearLayout middlePlaceHolder,
      @NonNull LinearLayout msgNormal, @NonNull RelativeLayout msgNormalName,
      @NonNull TextView msgTips, @NonNull ProgressBar pbSendLoading, @NonNull View rightPlaceHolder,
      @NonNull TextView tvMsgPrivateLabel, @NonNull TextView tvMsgSender,
      @NonNull TextView tvMsgSendto, @NonNull TextView tvMsgText, @NonNull TextView tvMsgUsername) {
    this.rootView = rootView;
    this.ivSendFailed = ivSendFailed;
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
    this.tvMsgText = tvMsgText;
    this.tvMsgUsername = tvMsgUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is created without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when asked for, happens in the next step so
    // the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.wm_in_meeting_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingMessageItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in this order, and id is reassigned before every lookup, so the exception
      // names the earliest missing view; with ivSendFailed and leftPlaceHolder present but
      // middlePlaceHolder absent, the message names middlePlaceHolder.
      id = ViewIds.iv_send_failed;
      ImageView ivSendFailed = rootView.findViewById(id);
      if (ivSendFailed == null) {
        break missingId;
      }

      id = ViewIds.leftPlaceHolder;
      View leftPlaceHolder = rootView.findViewById(id);
      if (leftPlaceHolder == null) {
        break missingId;
      }

      // The cast sits after two lookups, so a root of the wrong type passes those checks and then
      // throws ClassCastException here.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = ViewIds.middlePlaceHolder;
      LinearLayout middlePlaceHolder = rootView.findViewById(id);
      if (middlePlaceHolder == null) {
        break missingId;
      }

      id = ViewIds.msg_normal;
      LinearLayout msgNormal = rootView.findViewById(id);
      if (msgNormal == null) {
        break missingId;
      }

      id = ViewIds.msg_normal_name;
      RelativeLayout msgNormalName = rootView.findViewById(id);
      if (msgNormalName == null) {
        break missingId;
      }

      id = ViewIds.msg_tips;
      TextView msgTips = rootView.findViewById(id);
      if (msgTips == null) {
        break missingId;
      }

      id = ViewIds.pb_send_loading;
      ProgressBar pbSendLoading = rootView.findViewById(id);
      if (pbSendLoading == null) {
        break missingId;
      }

      id = ViewIds.rightPlaceHolder;
      View rightPlaceHolder = rootView.findViewById(id);
      if (rightPlaceHolder == null) {
        break missingId;
      }

      id = ViewIds.tv_msg_private_label;
      TextView tvMsgPrivateLabel = rootView.findViewById(id);
      if (tvMsgPrivateLabel == null) {
        break missingId;
      }

      id = ViewIds.tv_msg_sender;
      TextView tvMsgSender = rootView.findViewById(id);
      if (tvMsgSender == null) {
        break missingId;
      }

      id = ViewIds.tv_msg_sendto;
      TextView tvMsgSendto = rootView.findViewById(id);
      if (tvMsgSendto == null) {
        break missingId;
      }

      id = ViewIds.tv_msg_text;
      TextView tvMsgText = rootView.findViewById(id);
      if (tvMsgText == null) {
        break missingId;
      }

      id = ViewIds.tv_msg_username;
      TextView tvMsgUsername = rootView.findViewById(id);
      if (tvMsgUsername == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views; rootView2 fills the lnMessageParent
      // slot.
      return new WmInMeetingMessageItemBinding((LinearLayout) rootView, ivSendFailed, leftPlaceHolder,
          rootView2, middlePlaceHolder, msgNormal, msgNormalName, msgTips, pbSendLoading,
          rightPlaceHolder, tvMsgPrivateLabel, tvMsgSender, tvMsgSendto, tvMsgText, tvMsgUsername);
    }
    // id still holds the value from the failed lookup, which getResourceName turns into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
