/*
 * Binds the inflated bullet control layout to typed fields, so callers reach its child views
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up each child by resource ID in a fixed order and stops at the first one that is absent. It then
 * turns that ID into a readable resource name and throws. A finished binding only holds references
 * set once in the constructor and keeps no other state.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.BulletScrollView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingBulletView;

public final class WmLayoutBulletControlViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same root object here and to bulletControlView, so both
   * fields point at one view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bulletContainer;

  /**
   * Not a separate child: bind takes this from the root itself with a cast and no lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout bulletControlView;

  @NonNull
  public final BulletScrollView bulletScrollView;

  @NonNull
  public final EditText etBulletMsg;

  @NonNull
  public final InMeetingBulletView inMeetingBulletView;

  @NonNull
  public final ImageView ivBulletClose;

  @NonNull
  public final ImageView ivBulletShow;

  @NonNull
  public final ImageView ivBulletShowRedDot;

  @NonNull
  public final RelativeLayout ivBulletShowRl;

  @NonNull
  public final ImageView ivQuickChatEmojiUnfold;

  @NonNull
  public final TextView ivQuickChatMsgUnfold;

  @NonNull
  public final ConstraintLayout layoutQuickChatMsg;

  @NonNull
  public final ConstraintLayout layoutQuickReply;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvAllContent;

  @NonNull
  public final TextView tvSender;

  /**
   * Typed as a plain View, so bind needs no cast for it; the same holds for viewLine.
   */
  @NonNull
  public final View viewBulletMask;

  @NonNull
  public final View viewLine;

  @NonNull
  public final ConstraintLayout webinarUserTipsLL;

  /**
   * Only stores the references it is given and checks nothing, so the guarantee that every field
   * is present comes from bind, not from here.
   */
  public WmLayoutBulletControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bulletContainer, @NonNull ConstraintLayout bulletControlView,
      @NonNull BulletScrollView bulletScrollView, @NonNull EditText etBulletMsg,
      @NonNull InMeetingBulletView inMeetingBulletView, @NonNull ImageView ivBulletClose,
      @NonNull ImageView ivBulletShow, @NonNull ImageView ivBulletShowRedDot,
      @NonNull RelativeLayout ivBulletShowRl, @NonNull ImageView ivQuickChatEmojiUnfold,
      @NonNull TextView ivQuickChatMsgUnfold, @NonNull ConstraintLayout layoutQuickChatMsg,
      @NonNull ConstraintLayout layoutQuickReply, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvAllContent, @NonNull TextView tvSender, @NonNull View viewBulletMask,
      @NonNull View viewLine, @NonNull ConstraintLayout webinarUserTipsLL) {
    this.rootView = rootView;
    this.bulletContainer = bulletContainer;
    this.bulletControlView = bulletControlView;
    this.bulletScrollView = bulletScrollView;
    this.etBulletMsg = etBulletMsg;
    this.inMeetingBulletView = inMeetingBulletView;
    this.ivBulletClose = ivBulletClose;
    this.ivBulletShow = ivBulletShow;
    this.ivBulletShowRedDot = ivBulletShowRedDot;
    this.ivBulletShowRl = ivBulletShowRl;
    this.ivQuickChatEmojiUnfold = ivQuickChatEmojiUnfold;
    this.ivQuickChatMsgUnfold = ivQuickChatMsgUnfold;
    this.layoutQuickChatMsg = layoutQuickChatMsg;
    this.layoutQuickReply = layoutQuickReply;
    this.relativeLayout = relativeLayout;
    this.tvAllContent = tvAllContent;
    this.tvSender = tvSender;
    this.viewBulletMask = viewBulletMask;
    this.viewLine = viewLine;
    this.webinarUserTipsLL = webinarUserTipsLL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not applied and nothing
   * is attached; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static WmLayoutBulletControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutBulletControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a non-null parent still supply layout params for the root while
    // attachment happens below; with true the inflater would return the parent instead of the
    // layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.wm_layout_bullet_control_view, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root inflated here or elsewhere; the root must be a ConstraintLayout, and each
   * child must have the expected class, or a cast fails with ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public static WmLayoutBulletControlViewBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required child view was not found; id holds its ID.
    int id;
    missingId: {
      // id is overwritten before each lookup in this fixed order, so when several views are absent
      // the exception names the first in the order, for example bulletContainer when both it and
      // tvSender are missing.
      id = R.ViewIds.bulletContainer;
      LinearLayout bulletContainer = (LinearLayout) rootView.findViewById(id);
      if (bulletContainer == null) {
        break missingId;
      }

      ConstraintLayout bulletControlView = (ConstraintLayout) rootView;

      id = R.ViewIds.bulletScrollView;
      BulletScrollView bulletScrollView = (BulletScrollView) rootView.findViewById(id);
      if (bulletScrollView == null) {
        break missingId;
      }

      id = R.ViewIds.etBulletMsg;
      EditText etBulletMsg = (EditText) rootView.findViewById(id);
      if (etBulletMsg == null) {
        break missingId;
      }

      id = R.ViewIds.inMeetingBulletView;
      InMeetingBulletView inMeetingBulletView = (InMeetingBulletView) rootView.findViewById(id);
      if (inMeetingBulletView == null) {
        break missingId;
      }

      id = R.ViewIds.ivBulletClose;
      ImageView ivBulletClose = (ImageView) rootView.findViewById(id);
      if (ivBulletClose == null) {
        break missingId;
      }

      id = R.ViewIds.ivBulletShow;
      ImageView ivBulletShow = (ImageView) rootView.findViewById(id);
      if (ivBulletShow == null) {
        break missingId;
      }

      id = R.ViewIds.ivBulletShowRedDot;
      ImageView ivBulletShowRedDot = (ImageView) rootView.findViewById(id);
      if (ivBulletShowRedDot == null) {
        break missingId;
      }

      id = R.ViewIds.ivBulletShowRl;
      RelativeLayout ivBulletShowRl = (RelativeLayout) rootView.findViewById(id);
      if (ivBulletShowRl == null) {
        break missingId;
      }

      id = R.ViewIds.ivQuickChatEmojiUnfold;
      ImageView ivQuickChatEmojiUnfold = (ImageView) rootView.findViewById(id);
      if (ivQuickChatEmojiUnfold == null) {
        break missingId;
      }

      id = R.ViewIds.ivQuickChatMsgUnfold;
      TextView ivQuickChatMsgUnfold = (TextView) rootView.findViewById(id);
      if (ivQuickChatMsgUnfold == null) {
        break missingId;
      }

      id = R.ViewIds.layoutQuickChatMsg;
      ConstraintLayout layoutQuickChatMsg = (ConstraintLayout) rootView.findViewById(id);
      if (layoutQuickChatMsg == null) {
        break missingId;
      }

      id = R.ViewIds.layoutQuickReply;
      ConstraintLayout layoutQuickReply = (ConstraintLayout) rootView.findViewById(id);
      if (layoutQuickReply == null) {
        break missingId;
      }

      id = R.ViewIds.relativeLayout;
      RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tvAllContent;
      TextView tvAllContent = (TextView) rootView.findViewById(id);
      if (tvAllContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvSender;
      TextView tvSender = (TextView) rootView.findViewById(id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.ViewIds.viewBulletMask;
      // No cast is needed for a plain View, but the null check still applies.
      View viewBulletMask = rootView.findViewById(id);
      if (viewBulletMask == null) {
        break missingId;
      }

      id = R.ViewIds.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.ViewIds.webinarUserTipsLL;
      ConstraintLayout webinarUserTipsLL = (ConstraintLayout) rootView.findViewById(id);
      if (webinarUserTipsLL == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the root is cast again for the
      // rootView field.
      return new WmLayoutBulletControlViewBinding((ConstraintLayout) rootView, bulletContainer,
          bulletControlView, bulletScrollView, etBulletMsg, inMeetingBulletView, ivBulletClose,
          ivBulletShow, ivBulletShowRedDot, ivBulletShowRl, ivQuickChatEmojiUnfold,
          ivQuickChatMsgUnfold, layoutQuickChatMsg, layoutQuickReply, relativeLayout, tvAllContent,
          tvSender, viewBulletMask, viewLine, webinarUserTipsLL);
    }
    // id still holds the ID of the lookup that failed; getResourceName turns it into its full
    // package:type/entry name, and itself throws Resources.NotFoundException if the ID is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, at bind time, instead of as a later null dereference somewhere in
    // the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
