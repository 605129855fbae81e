/*
 * Binds a separator layout made of a dash-line frame and two half-circle frames under a
 * RelativeLayout root. The inflate overloads create the view and delegate to bind. bind fetches
 * the three frames in a fixed order and builds the binding only when all are present; otherwise it
 * throws, naming the first absent ID. Callers then get direct final references and need no
 * repeated findViewById calls.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;

public final class WmLayoutWechatPrivateMeetDashLineBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout dashLine;

  @NonNull
  public final FrameLayout halfCircleLeft;

  @NonNull
  public final FrameLayout halfCircleRight;

  public WmLayoutWechatPrivateMeetDashLineBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout dashLine, @NonNull FrameLayout halfCircleLeft,
      @NonNull FrameLayout halfCircleRight) {
    this.rootView = rootView;
    this.dashLine = dashLine;
    this.halfCircleLeft = halfCircleLeft;
    this.halfCircleRight = halfCircleRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutWechatPrivateMeetDashLineBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutWechatPrivateMeetDashLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means the parent only shapes the layout params
    // during inflation. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.wm_layout_wechat_private_meet_dash_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutWechatPrivateMeetDashLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.dashLine;
      FrameLayout dashLine = rootView.findViewById(id);
      if (dashLine == null) {
        break missingId;
      }

      id = R.ViewIds.halfCircleLeft;
      FrameLayout halfCircleLeft = rootView.findViewById(id);
      if (halfCircleLeft == null) {
        break missingId;
      }

      id = R.ViewIds.halfCircleRight;
      FrameLayout halfCircleRight = rootView.findViewById(id);
      if (halfCircleRight == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed, regardless of whether the
      // three frames were found.
      return new WmLayoutWechatPrivateMeetDashLineBinding((RelativeLayout) rootView, dashLine,
          halfCircleLeft, halfCircleRight);
    }
    // id names whichever lookup broke out. For example, if dashLine exists but halfCircleLeft does
    // not, the message names halfCircleLeft and halfCircleRight is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
