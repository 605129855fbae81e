/*
 * Binds the wm_layout_msg_input layout to fields for its send button, message field, more image,
 * recipient area and SelectUserNameView. inflate builds the tree and hands its root to bind. bind
 * finds each child by id in field order and throws with the id of the first one missing.
 * layoutInputWrapper is not looked up; it is the root RelativeLayout itself, so it and getRoot
 * return the same view.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SelectUserNameView;

public final class WmLayoutMsgInputBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etMeetingMessage;

  @NonNull
  public final ImageView imgViewMore;

  @NonNull
  public final RelativeLayout layoutInputWrapper;

  @NonNull
  public final RelativeLayout layoutMsgTo;

  @NonNull
  public final LinearLayout llBtnSend;

  @NonNull
  public final TextView privateUserDetail;

  @NonNull
  public final SelectUserNameView privateUserName;

  @NonNull
  public final TextView txtSendTo;

  /**
   * Stores the views as given. bind passes the root for both rootView and layoutInputWrapper, but
   * the constructor does not enforce that pairing.
   */
  public WmLayoutMsgInputBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSend,
      @NonNull EditText etMeetingMessage, @NonNull ImageView imgViewMore,
      @NonNull RelativeLayout layoutInputWrapper, @NonNull RelativeLayout layoutMsgTo,
      @NonNull LinearLayout llBtnSend, @NonNull TextView privateUserDetail,
      @NonNull SelectUserNameView privateUserName, @NonNull TextView txtSendTo) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etMeetingMessage = etMeetingMessage;
    this.imgViewMore = imgViewMore;
    this.layoutInputWrapper = layoutInputWrapper;
    this.layoutMsgTo = layoutMsgTo;
    this.llBtnSend = llBtnSend;
    this.privateUserDetail = privateUserDetail;
    this.privateUserName = privateUserName;
    this.txtSendTo = txtSendTo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutMsgInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutMsgInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. attachToRoot stays false so that root is the
    // inflated RelativeLayout that bind must cast.
    View root = inflater.inflate(R.layout.wm_layout_msg_input, parent, false);
    // Attaching by hand needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutMsgInputBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.ViewIds.btnSend;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.ViewIds.etMeetingMessage;
      EditText etMeetingMessage = rootView.findViewById(id);
      if (etMeetingMessage == null) {
        break missingId;
      }

      id = R.ViewIds.imgViewMore;
      ImageView imgViewMore = rootView.findViewById(id);
      if (imgViewMore == null) {
        break missingId;
      }

      // No id is set for this step, so it can never take the missing-id path. A root that is not a
      // RelativeLayout throws ClassCastException here, before layoutMsgTo is looked up.
      RelativeLayout layoutInputWrapper = (RelativeLayout) rootView;

      id = R.ViewIds.layoutMsgTo;
      RelativeLayout layoutMsgTo = rootView.findViewById(id);
      if (layoutMsgTo == null) {
        break missingId;
      }

      id = R.ViewIds.llBtnSend;
      LinearLayout llBtnSend = rootView.findViewById(id);
      if (llBtnSend == null) {
        break missingId;
      }

      id = R.ViewIds.privateUserDetail;
      TextView privateUserDetail = rootView.findViewById(id);
      if (privateUserDetail == null) {
        break missingId;
      }

      id = R.ViewIds.privateUserName;
      // The lookup result is cast to SelectUserNameView, so a view of another class under this id
      // throws ClassCastException rather than breaking out.
      SelectUserNameView privateUserName = rootView.findViewById(id);
      if (privateUserName == null) {
        break missingId;
      }

      id = R.ViewIds.txtSendTo;
      TextView txtSendTo = rootView.findViewById(id);
      if (txtSendTo == null) {
        break missingId;
      }

      return new WmLayoutMsgInputBinding((RelativeLayout) rootView, btnSend, etMeetingMessage,
          imgViewMore, layoutInputWrapper, layoutMsgTo, llBtnSend, privateUserDetail,
          privateUserName, txtSendTo);
    }
    // Example: if llBtnSend is missing, id still holds llBtnSend's id, because the root cast set
    // none. The message names llBtnSend, and the views after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
