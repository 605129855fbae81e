/*
 * Binds the chatting toolbar container layout, whose views are inflated directly into a
 * caller-supplied parent instead of under their own root. inflate adds the layout's content to
 * parent and then binds against parent, so rootView is that parent. bind looks up fourteen
 * required views in a fixed order and keeps the ID of the current lookup. On the first missing
 * view it stops and throws with that view's resource name, and a binding is built only when every
 * lookup succeeds.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmChattingToolbarContainerBinding implements ViewBinding {
  /**
   * This is the parent given to inflate or the view given to bind, not a view created by the
   * layout, so getRoot returns a container the caller already owns.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Button btSendMessage;

  @NonNull
  public final TextView chatModeTips;

  @NonNull
  public final TextView disableChatTipsTv;

  @NonNull
  public final EditText etMeetingMessage;

  @NonNull
  public final ImageView ivSendMore;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final RelativeLayout layoutEditWarper;

  @NonNull
  public final ConstraintLayout layoutMsgTo;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout plusLayout;

  @NonNull
  public final TextView sendToUserDetail;

  @NonNull
  public final TextView sendToUserName;

  @NonNull
  public final TextView txtSendTo;

  @NonNull
  public final View viewBottom;

  public WmChattingToolbarContainerBinding(@NonNull View rootView, @NonNull Button btSendMessage,
      @NonNull TextView chatModeTips, @NonNull TextView disableChatTipsTv,
      @NonNull EditText etMeetingMessage, @NonNull ImageView ivSendMore,
      @NonNull LinearLayout layoutEdit, @NonNull RelativeLayout layoutEditWarper,
      @NonNull ConstraintLayout layoutMsgTo, @NonNull View line, @NonNull LinearLayout plusLayout,
      @NonNull TextView sendToUserDetail, @NonNull TextView sendToUserName,
      @NonNull TextView txtSendTo, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.btSendMessage = btSendMessage;
    this.chatModeTips = chatModeTips;
    this.disableChatTipsTv = disableChatTipsTv;
    this.etMeetingMessage = etMeetingMessage;
    this.ivSendMore = ivSendMore;
    this.layoutEdit = layoutEdit;
    this.layoutEditWarper = layoutEditWarper;
    this.layoutMsgTo = layoutMsgTo;
    this.line = line;
    this.plusLayout = plusLayout;
    this.sendToUserDetail = sendToUserDetail;
    this.sendToUserName = sendToUserName;
    this.txtSendTo = txtSendTo;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmChattingToolbarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the content has nowhere else to go. This check throws a
    // NullPointerException with the message parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. Its return value is dropped because
    // bind searches from parent.
    inflater.inflate(R.layout.wm_chatting_toolbar_container, parent);
    return bind(parent);
  }

  @NonNull
  public static WmChattingToolbarContainerBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so once a break leaves the labelled block,
    // the code after it knows which view was missing.
    int id;
    // Leaving this block with break skips the constructor and falls through to the error path. For
    // example, if btSendMessage is found but chatModeTips is not, id is still the chatModeTips ID
    // and the message names that view.
    missingId: {
      id = R.ViewIds.btSendMessage;
      Button btSendMessage = rootView.findViewById(id);
      if (btSendMessage == null) {
        break missingId;
      }

      id = R.ViewIds.chatModeTips;
      TextView chatModeTips = rootView.findViewById(id);
      if (chatModeTips == null) {
        break missingId;
      }

      id = R.ViewIds.disableChatTipsTv;
      TextView disableChatTipsTv = rootView.findViewById(id);
      if (disableChatTipsTv == null) {
        break missingId;
      }

      id = R.ViewIds.etMeetingMessage;
      EditText etMeetingMessage = rootView.findViewById(id);
      if (etMeetingMessage == null) {
        break missingId;
      }

      id = R.ViewIds.ivSendMore;
      ImageView ivSendMore = rootView.findViewById(id);
      if (ivSendMore == null) {
        break missingId;
      }

      id = R.ViewIds.layoutEdit;
      LinearLayout layoutEdit = rootView.findViewById(id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.ViewIds.layoutEditWarper;
      RelativeLayout layoutEditWarper = rootView.findViewById(id);
      if (layoutEditWarper == null) {
        break missingId;
      }

      id = R.ViewIds.layoutMsgTo;
      ConstraintLayout layoutMsgTo = rootView.findViewById(id);
      if (layoutMsgTo == null) {
        break missingId;
      }

      id = R.ViewIds.line;
      // line and viewBottom are looked up as plain View, so any view type carrying these IDs
      // satisfies the check.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.ViewIds.plusLayout;
      LinearLayout plusLayout = rootView.findViewById(id);
      if (plusLayout == null) {
        break missingId;
      }

      id = R.ViewIds.sendToUserDetail;
      TextView sendToUserDetail = rootView.findViewById(id);
      if (sendToUserDetail == null) {
        break missingId;
      }

      id = R.ViewIds.sendToUserName;
      TextView sendToUserName = rootView.findViewById(id);
      if (sendToUserName == null) {
        break missingId;
      }

      id = R.ViewIds.txtSendTo;
      TextView txtSendTo = rootView.findViewById(id);
      if (txtSendTo == null) {
        break missingId;
      }

      id = R.ViewIds.viewBottom;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new WmChattingToolbarContainerBinding(rootView, btSendMessage, chatModeTips,
          disableChatTipsTv, etMeetingMessage, ivSendMore, layoutEdit, layoutEditWarper,
          layoutMsgTo, line, plusLayout, sendToUserDetail, sendToUserName, txtSendTo, viewBottom);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // If the ID has no resource name it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
