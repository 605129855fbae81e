/*
 * Binds the bonus pay activity layout, whose root is a CoordinatorLayout holding a BonusPayView.
 * inflate creates the layout and calls bind, which requires the BonusPayView child and otherwise
 * throws an exception naming that id.
 */
package com.tencent.wemeet.module.redpacket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.redpacket.R;
import com.tencent.wemeet.module.redpacket.activity.BonusPayView;

public final class WmRedPacketActivityBonusPayBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final BonusPayView bonusPayView;

  @NonNull
  public final CoordinatorLayout coordinator;

  public WmRedPacketActivityBonusPayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BonusPayView bonusPayView, @NonNull CoordinatorLayout coordinator) {
    this.rootView = rootView;
    this.bonusPayView = bonusPayView;
    // coordinator and rootView refer to the same object, so changes made through one field are
    // visible through the other.
    this.coordinator = coordinator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmRedPacketActivityBonusPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmRedPacketActivityBonusPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; attaching to
    // parent happens afterwards only if asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.wm_red_packet_activity_bonus_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmRedPacketActivityBonusPayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup that can fail, so the exception after the block always names the
      // bonusPayView resource.
      id = R.ViewIds.bonusPayView;
      BonusPayView bonusPayView = rootView.findViewById(id);
      if (bonusPayView == null) {
        break missingId;
      }

      // The root view itself is the coordinator.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      return new WmRedPacketActivityBonusPayBinding((CoordinatorLayout) rootView, bonusPayView,
          coordinator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
