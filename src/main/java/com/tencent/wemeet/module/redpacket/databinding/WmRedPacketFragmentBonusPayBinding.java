/*
 * Binds the bonus pay fragment layout: text, input, button and divider views under a
 * ConstraintLayout root. inflate produces the layout and delegates to bind, which looks up nine
 * children in order and throws an exception naming the first absent one. bottomDivider is found as
 * a plain View and handed to WmViewDividerBinding.bind, so its field holds that binding rather
 * than a View.
 */
package com.tencent.wemeet.module.redpacket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.redpacket.R;
import com.tencent.wemeet.module.redpacket.view.BonusCountInputView;
import com.tencent.wemeet.module.redpacket.view.BonusMoneyInputView;
import com.tencent.wemeet.sdk.util.databinding.WmViewDividerBinding;

public final class WmRedPacketFragmentBonusPayBinding implements ViewBinding {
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
  public final TextView bonusPayPeople;

  /**
   * Holds the binding produced from the bottomDivider view, not the view itself.
   */
  @NonNull
  public final WmViewDividerBinding bottomDivider;

  @NonNull
  public final TextView refundMoneyTxt;

  /**
   * Takes the divider binding already built; no lookups or checks happen here.
   */
  public WmRedPacketFragmentBonusPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bonusMoneySymbol, @NonNull TextView bonusMoneyTxt, @NonNull Button bonusPay,
      @NonNull BonusCountInputView bonusPayCount, @NonNull BonusMoneyInputView bonusPayMoney,
      @NonNull EditText bonusPayMsg, @NonNull TextView bonusPayPeople,
      @NonNull WmViewDividerBinding bottomDivider, @NonNull TextView refundMoneyTxt) {
    this.rootView = rootView;
    this.bonusMoneySymbol = bonusMoneySymbol;
    this.bonusMoneyTxt = bonusMoneyTxt;
    this.bonusPay = bonusPay;
    this.bonusPayCount = bonusPayCount;
    this.bonusPayMoney = bonusPayMoney;
    this.bonusPayMsg = bonusPayMsg;
    this.bonusPayPeople = bonusPayPeople;
    this.bottomDivider = bottomDivider;
    this.refundMoneyTxt = refundMoneyTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmRedPacketFragmentBonusPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmRedPacketFragmentBonusPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root, with parent used only for layout
    // params; attachToParent true calls addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.wm_red_packet_fragment_bonus_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmRedPacketFragmentBonusPayBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the exception after the block names the view that was
    // absent.
    int id;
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

      id = R.ViewIds.bonusPayPeople;
      TextView bonusPayPeople = rootView.findViewById(id);
      if (bonusPayPeople == null) {
        break missingId;
      }

      id = R.ViewIds.bottomDivider;
      // Looked up as a plain View because only the nested binding is stored; the null check runs
      // before the nested bind, so a missing divider is reported under this id.
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this bind unchanged, and
      // refundMoneyTxt is then never looked up.
      WmViewDividerBinding binding_bottomDivider = WmViewDividerBinding.bind(bottomDivider);

      id = R.ViewIds.refundMoneyTxt;
      TextView refundMoneyTxt = rootView.findViewById(id);
      if (refundMoneyTxt == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout and throws ClassCastException otherwise.
      return new WmRedPacketFragmentBonusPayBinding((ConstraintLayout) rootView, bonusMoneySymbol,
          bonusMoneyTxt, bonusPay, bonusPayCount, bonusPayMoney, bonusPayMsg, bonusPayPeople,
          binding_bottomDivider, refundMoneyTxt);
    }
    // Reached only by break, for example when refundMoneyTxt is absent after the other eight
    // checks passed, and then its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
