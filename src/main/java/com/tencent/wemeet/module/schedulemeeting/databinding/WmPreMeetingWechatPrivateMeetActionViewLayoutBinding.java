/*
 * Holds typed references to a ConstraintLayout root and four WeChatPrivateMeetActionView children,
 * each reached by a fixed id. The inflate methods build the layout, optionally add it to a parent
 * and pass the new root to bind, and bind can also be called on an existing view. bind resolves
 * the children in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. A binding is therefore only returned with all four references set.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.WeChatPrivateMeetActionView;

public final class WmPreMeetingWechatPrivateMeetActionViewLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WeChatPrivateMeetActionView mActionMeetingAddCalendar;

  @NonNull
  public final WeChatPrivateMeetActionView mCancelMeeting;

  @NonNull
  public final WeChatPrivateMeetActionView mDeleteMeeting;

  @NonNull
  public final WeChatPrivateMeetActionView mEditMeeting;

  public WmPreMeetingWechatPrivateMeetActionViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull WeChatPrivateMeetActionView mActionMeetingAddCalendar,
      @NonNull WeChatPrivateMeetActionView mCancelMeeting,
      @NonNull WeChatPrivateMeetActionView mDeleteMeeting,
      @NonNull WeChatPrivateMeetActionView mEditMeeting) {
    this.rootView = rootView;
    this.mActionMeetingAddCalendar = mActionMeetingAddCalendar;
    this.mCancelMeeting = mCancelMeeting;
    this.mDeleteMeeting = mDeleteMeeting;
    this.mEditMeeting = mEditMeeting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static WmPreMeetingWechatPrivateMeetActionViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmPreMeetingWechatPrivateMeetActionViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off here, but a supplied parent still lets the inflater build layout params
    // suited to it, and the add happens in the explicit step below. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.wm_pre_meeting_wechat_private_meet_action_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmPreMeetingWechatPrivateMeetActionViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The last id assigned before a break is the one reported as missing.
    missingId: {
      id = R.id.mActionMeetingAddCalendar;
      WeChatPrivateMeetActionView mActionMeetingAddCalendar = (WeChatPrivateMeetActionView) rootView.findViewById(id);
      if (mActionMeetingAddCalendar == null) {
        break missingId;
      }

      id = R.id.mCancelMeeting;
      WeChatPrivateMeetActionView mCancelMeeting = (WeChatPrivateMeetActionView) rootView.findViewById(id);
      if (mCancelMeeting == null) {
        break missingId;
      }

      id = R.id.mDeleteMeeting;
      WeChatPrivateMeetActionView mDeleteMeeting = (WeChatPrivateMeetActionView) rootView.findViewById(id);
      if (mDeleteMeeting == null) {
        break missingId;
      }

      id = R.id.mEditMeeting;
      WeChatPrivateMeetActionView mEditMeeting = (WeChatPrivateMeetActionView) rootView.findViewById(id);
      if (mEditMeeting == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, and a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      return new WmPreMeetingWechatPrivateMeetActionViewLayoutBinding((ConstraintLayout) rootView,
          mActionMeetingAddCalendar, mCancelMeeting, mDeleteMeeting, mEditMeeting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
