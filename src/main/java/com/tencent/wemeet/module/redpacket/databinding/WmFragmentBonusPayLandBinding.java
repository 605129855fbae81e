/*
 * Binds the wm_fragment_bonus_pay_land layout, a ConstraintLayout root with eight child views, to
 * typed fields. inflate builds the hierarchy and passes it to bind. bind finds each child by id in
 * a fixed order and throws, naming the first missing id, if any child is absent. The root is cast
 * only after every lookup succeeds.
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

public final class WmFragmentBonusPayLandBinding implements ViewBinding {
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

  public WmFragmentBonusPayLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bonusMoneySymbol, @NonNull TextView bonusMoneyTxt, @NonNull Button bonusPay,
      @NonNull BonusCountInputView bonusPayCount, @NonNull BonusMoneyInputView bonusPayMoney,
      @NonNull EditText bonusPayMsg, @NonNull LinearLayout inputViewContent,
      @NonNull TextView refundMoneyTxt) {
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
  public static WmFragmentBonusPayLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment, so the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmFragmentBonusPayLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater derives layout params from it.
    // Attaching is done on the next step, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_fragment_bonus_pay_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmFragmentBonusPayLandBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept for the error message below.
    int id;
    // Each step records id before searching and breaks out at the first miss. If both bonusPay and
    // refundMoneyTxt are absent, the exception names only bonusPay because it is searched first.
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
      // BonusCountInputView and BonusMoneyInputView are custom view types. A view with a matching
      // id but a different class fails the assignment cast with a ClassCastException.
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
      // bonusPayMsg must be an EditText or a subclass of it.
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

      // The ConstraintLayout cast comes after every lookup, so a missing child is reported before
      // a root of the wrong type causes a ClassCastException.
      return new WmFragmentBonusPayLandBinding((ConstraintLayout) rootView, bonusMoneySymbol,
          bonusMoneyTxt, bonusPay, bonusPayCount, bonusPayMoney, bonusPayMsg, inputViewContent,
          refundMoneyTxt);
    }
    // getResourceName turns the recorded id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
