/*
 * Wraps a layout whose views are inflated straight into a caller's container. It keeps typed
 * references to that container and to three children found inside it: a ConstraintLayout, an image
 * view and a text view. inflate adds the layout's views to the given parent and then passes that
 * same parent to bind. bind looks up each child by id and fails on the first one that is absent.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;

public final class WmPreMeetingWechatPrivateMeetActionViewBinding implements ViewBinding {
  /**
   * This is the container passed to bind, not a view created by the layout, and getRoot returns
   * it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout mFlMeeting;

  @NonNull
  public final AppCompatImageView mIvAction;

  @NonNull
  public final TextView mTvAction;

  public WmPreMeetingWechatPrivateMeetActionViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout mFlMeeting, @NonNull AppCompatImageView mIvAction,
      @NonNull TextView mTvAction) {
    this.rootView = rootView;
    this.mFlMeeting = mFlMeeting;
    this.mIvAction = mIvAction;
    this.mTvAction = mTvAction;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPreMeetingWechatPrivateMeetActionViewBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a lookup breaks out of this block it still
    // holds the id that was not found.
    missingId: {
      id = R.id.mFlMeeting;
      ConstraintLayout mFlMeeting = (ConstraintLayout) rootView.findViewById(id);
      if (mFlMeeting == null) {
        break missingId;
      }

      id = R.id.mIvAction;
      AppCompatImageView mIvAction = (AppCompatImageView) rootView.findViewById(id);
      if (mIvAction == null) {
        break missingId;
      }

      id = R.id.mTvAction;
      TextView mTvAction = (TextView) rootView.findViewById(id);
      if (mTvAction == null) {
        break missingId;
      }

      return new WmPreMeetingWechatPrivateMeetActionViewBinding(rootView, mFlMeeting, mIvAction,
          mTvAction);
    }
    // Turns the missing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmPreMeetingWechatPrivateMeetActionViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent, which is why bind(parent) can find them.
    inflater.inflate(R.layout.wm_pre_meeting_wechat_private_meet_action_view, parent);
    return bind(parent);
  }
}
