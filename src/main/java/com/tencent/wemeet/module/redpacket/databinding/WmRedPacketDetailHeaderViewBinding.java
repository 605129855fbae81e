/*
 * Gives typed access to the thirteen views of the red packet detail header, with a RelativeLayout
 * as root. The inflate methods build the layout and hand its root to bind. bind looks up twelve
 * children by id in a fixed order, stops at the first absent one and throws an exception naming
 * it, and otherwise builds the instance with all thirteen references. Every field is final and
 * non-null once the instance comes from bind.
 */
package com.tencent.wemeet.module.redpacket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.redpacket.R;

public final class WmRedPacketDetailHeaderViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout layoutLeft;

  @NonNull
  public final FrameLayout leftContainer;

  @NonNull
  public final RelativeLayout middleContainer;

  @NonNull
  public final ConstraintLayout rightContainer;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMiddle;

  @NonNull
  public final TextView tvMiddleBottomSub;

  @NonNull
  public final TextView tvMiddleSub;

  @NonNull
  public final TextView tvOnlyLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * Stores the arguments as given with no checks; creating an instance directly skips the lookups
   * that make the non-null annotations true.
   */
  public WmRedPacketDetailHeaderViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull RelativeLayout layoutLeft,
      @NonNull FrameLayout leftContainer, @NonNull RelativeLayout middleContainer,
      @NonNull ConstraintLayout rightContainer, @NonNull TextView tvLeft,
      @NonNull TextView tvMiddle, @NonNull TextView tvMiddleBottomSub,
      @NonNull TextView tvMiddleSub, @NonNull TextView tvOnlyLeft, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.layoutLeft = layoutLeft;
    this.leftContainer = leftContainer;
    this.middleContainer = middleContainer;
    this.rightContainer = rightContainer;
    this.tvLeft = tvLeft;
    this.tvMiddle = tvMiddle;
    this.tvMiddleBottomSub = tvMiddleBottomSub;
    this.tvMiddleSub = tvMiddleSub;
    this.tvOnlyLeft = tvOnlyLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmRedPacketDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no parent layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmRedPacketDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs, while parent still supplies layout params; addView attaches it only when asked and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.wm_red_packet_detail_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmRedPacketDetailHeaderViewBinding bind(@NonNull View rootView) {
    // id tracks the id being looked up, so after a break it names the view that failed.
    int id;
    missingId: {
      // findViewById also matches rootView itself if its id equals the one sought, then searches
      // descendants, so a view found under a nested container counts too.
      id = R.ViewIds.ivLeft;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.ViewIds.ivRight;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.ViewIds.layoutLeft;
      RelativeLayout layoutLeft = rootView.findViewById(id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.ViewIds.leftContainer;
      FrameLayout leftContainer = rootView.findViewById(id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.ViewIds.middleContainer;
      RelativeLayout middleContainer = rootView.findViewById(id);
      if (middleContainer == null) {
        break missingId;
      }

      id = R.ViewIds.rightContainer;
      ConstraintLayout rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.ViewIds.tvLeft;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.ViewIds.tvMiddle;
      TextView tvMiddle = rootView.findViewById(id);
      if (tvMiddle == null) {
        break missingId;
      }

      id = R.ViewIds.tvMiddleBottomSub;
      TextView tvMiddleBottomSub = rootView.findViewById(id);
      if (tvMiddleBottomSub == null) {
        break missingId;
      }

      id = R.ViewIds.tvMiddleSub;
      TextView tvMiddleSub = rootView.findViewById(id);
      if (tvMiddleSub == null) {
        break missingId;
      }

      id = R.ViewIds.tvOnlyLeft;
      TextView tvOnlyLeft = rootView.findViewById(id);
      if (tvOnlyLeft == null) {
        break missingId;
      }

      id = R.ViewIds.tvRight;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // The root must really be a RelativeLayout; any other type throws ClassCastException, but
      // only after all twelve lookups have passed.
      return new WmRedPacketDetailHeaderViewBinding((RelativeLayout) rootView, ivLeft, ivRight,
          layoutLeft, leftContainer, middleContainer, rightContainer, tvLeft, tvMiddle,
          tvMiddleBottomSub, tvMiddleSub, tvOnlyLeft, tvRight);
    }
    // Only reachable by break; for example, if tvMiddleSub is the first absent view, the message
    // ends with that view's resource name and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
