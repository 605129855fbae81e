/*
 * Binds the bonus-pay layout in R.layout.wm_red_packet_fragment_bonus_pay_land. The static
 * factories either inflate that layout or take an existing view tree, look up eight required
 * children by id, and pass them with the ConstraintLayout root to the constructor, which only
 * stores them in final fields. Callers then read the public fields directly, and getRoot returns
 * the same root that bind cast. A missing child stops binding with a NullPointerException that
 * names the resource, so a layout that drops or renames an id fails on the first bind rather than
 * leaving a null field.
 */
package com.tencent.wemeet.module.redpacket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.redpacket.R;
import com.tencent.wemeet.module.redpacket.view.BonusCountInputView;
import com.tencent.wemeet.module.redpacket.view.BonusMoneyInputView;

public final class WmRedPacketFragmentBonusPayLandBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bonusMoneySymbol;

  @NonNull
  public final TextView bonusMoneyTxt;

  @NonNull
  public final Button bonusPay;

  @NonNull
  public final BonusCountInputView bonusPayCount;

  @NonNull
  public final BonusMoneyInputView bonusPayMoney;

  @NonNull
  public final EditText bonusPayMsg;

  @NonNull
  public final LinearLayout inputViewContent;

  @NonNull
  public final TextView refundMoneyTxt;

  public WmRedPacketFragmentBonusPayLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bonusMoneySymbol, @NonNull TextView bonusMoneyTxt,
      @NonNull Button bonusPay, @NonNull BonusCountInputView bonusPayCount,
      @NonNull BonusMoneyInputView bonusPayMoney, @NonNull EditText bonusPayMsg,
      @NonNull LinearLayout inputViewContent, @NonNull TextView refundMoneyTxt) {
    this.rootView = rootView;
    this.bonusMoneySymbol = bonusMoneySymbol;
    this.bonusMoneyTxt = bonusMoneyTxt;
    this.bonusPay = bonusPay;
    this.bonusPayCount = bonusPayCount;
    this.bonusPayMoney = bonusPayMoney;
    this.bonusPayMsg = bonusPayMsg;
    this.inputViewContent = inputViewContent;
    this.refundMoneyTxt = refundMoneyTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmRedPacketFragmentBonusPayLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container. Use the
    // three-argument form to size the root against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmRedPacketFragmentBonusPayLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params.
    // Attaching, when asked, is done by the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wm_red_packet_fragment_bonus_pay_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmRedPacketFragmentBonusPayLandBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Any break leaves this block with id holding the lookup that failed, and skips the return.
    // For example, if bonusPay is absent, id is R.ViewIds.bonusPay and the message names that
    // resource.
    missingId: {
      id = R.ViewIds.bonusMoneySymbol;
      TextView bonusMoneySymbol = rootView.findViewById(id);
      if (bonusMoneySymbol == null) {
        break missingId;
      }

      id = R.ViewIds.bonusMoneyTxt;
      TextView bonusMoneyTxt = rootView.findViewById(id);
      if (bonusMoneyTxt == null) {
        break missingId;
      }

      id = R.ViewIds.bonusPay;
      Button bonusPay = rootView.findViewById(id);
      if (bonusPay == null) {
        break missingId;
      }

      id = R.ViewIds.bonusPayCount;
      BonusCountInputView bonusPayCount = rootView.findViewById(id);
      if (bonusPayCount == null) {
        break missingId;
      }

      id = R.ViewIds.bonusPayMoney;
      BonusMoneyInputView bonusPayMoney = rootView.findViewById(id);
      if (bonusPayMoney == null) {
        break missingId;
      }

      id = R.ViewIds.bonusPayMsg;
      EditText bonusPayMsg = rootView.findViewById(id);
      if (bonusPayMsg == null) {
        break missingId;
      }

      id = R.ViewIds.inputViewContent;
      LinearLayout inputViewContent = rootView.findViewById(id);
      if (inputViewContent == null) {
        break missingId;
      }

      id = R.ViewIds.refundMoneyTxt;
      TextView refundMoneyTxt = rootView.findViewById(id);
      if (refundMoneyTxt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout, even
      // when all children were found.
      return new WmRedPacketFragmentBonusPayLandBinding((ConstraintLayout) rootView,
          bonusMoneySymbol, bonusMoneyTxt, bonusPay, bonusPayCount, bonusPayMoney, bonusPayMsg,
          inputViewContent, refundMoneyTxt);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
