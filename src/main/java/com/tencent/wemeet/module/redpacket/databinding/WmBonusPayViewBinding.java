/*
 * Binds the bonus pay view layout, which holds thirteen child views, to typed fields. There is no
 * inflate overload without a parent. The layout is always inflated straight into a container
 * supplied by the caller, and that container becomes the binding's root. bind then looks up each
 * child by id in a fixed order and throws on the first one that is missing. As a result, getRoot
 * returns the caller's own parent view, not a view created here.
 */
package com.tencent.wemeet.module.redpacket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.redpacket.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.uikit.tips.TipsLayout;

public final class WmBonusPayViewBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was passed to bind. It is typed as a plain
   * View because no cast is applied.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout bonusPayFragmentView;

  @NonNull
  public final HeaderView bonusPayHeaderView;

  @NonNull
  public final LinearLayout bonusPayIndicator;

  @NonNull
  public final View bonusPayNormalLine;

  @NonNull
  public final TextView bonusPayNormalTxt;

  @NonNull
  public final View bonusPayRandomLine;

  @NonNull
  public final TextView bonusPayRandomTxt;

  @NonNull
  public final LinearLayout bonusPayTagContent;

  @NonNull
  public final TipsLayout bonusPayTips;

  @NonNull
  public final View bottomViewDivider;

  /**
   * landImg is looked up as a plain View, so any view type with that id satisfies bind.
   */
  @NonNull
  public final View landImg;

  @NonNull
  public final View topViewDivider;

  @NonNull
  public final TextView tvRedPacket;

  public WmBonusPayViewBinding(@NonNull View rootView, @NonNull FrameLayout bonusPayFragmentView,
      @NonNull HeaderView bonusPayHeaderView, @NonNull LinearLayout bonusPayIndicator,
      @NonNull View bonusPayNormalLine, @NonNull TextView bonusPayNormalTxt,
      @NonNull View bonusPayRandomLine, @NonNull TextView bonusPayRandomTxt,
      @NonNull LinearLayout bonusPayTagContent, @NonNull TipsLayout bonusPayTips,
      @NonNull View bottomViewDivider, @NonNull View landImg, @NonNull View topViewDivider,
      @NonNull TextView tvRedPacket) {
    this.rootView = rootView;
    this.bonusPayFragmentView = bonusPayFragmentView;
    this.bonusPayHeaderView = bonusPayHeaderView;
    this.bonusPayIndicator = bonusPayIndicator;
    this.bonusPayNormalLine = bonusPayNormalLine;
    this.bonusPayNormalTxt = bonusPayNormalTxt;
    this.bonusPayRandomLine = bonusPayRandomLine;
    this.bonusPayRandomTxt = bonusPayRandomTxt;
    this.bonusPayTagContent = bonusPayTagContent;
    this.bonusPayTips = bonusPayTips;
    this.bottomViewDivider = bottomViewDivider;
    this.landImg = landImg;
    this.topViewDivider = topViewDivider;
    this.tvRedPacket = tvRedPacket;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBonusPayViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are attached to it directly. A null is
    // rejected here with a named exception before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent when parent is non-null.
    // Its return value is ignored because parent is already the view to bind.
    inflater.inflate(R.layout.wm_bonus_pay_view, parent);
    // findViewById now searches parent's whole subtree, which includes the newly inflated views.
    return bind(parent);
  }

  @NonNull
  public static WmBonusPayViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept for the error message below.
    int id;
    // id is assigned before each search, so on a miss the break leaves it holding the absent
    // view's id. Of the thirteen lookups, only the first missing one in this order is reported.
    missingId: {
      id = R.ViewIds.bonusPayFragmentView;
      // findViewById returns a View, and the assignment casts it to FrameLayout. A view with this
      // id of another type therefore throws a ClassCastException rather than reaching the
      // missing-id message.
      FrameLayout bonusPayFragmentView = rootView.findViewById(id);
      if (bonusPayFragmentView == null) {
        break missingId;
      }

      id = R.ViewIds.bonusPayHeaderView;
      HeaderView bonusPayHeaderView = rootView.findViewById(id);
      if (bonusPayHeaderView == null) {
        break missingId;
      }

      id = R.ViewIds.bonusPayIndicator;
      LinearLayout bonusPayIndicator = rootView.findViewById(id);
      if (bonusPayIndicator == null) {
        break missingId;
      }

      id = R.ViewIds.bonusPayNormalLine;
      View bonusPayNormalLine = rootView.findViewById(id);
      if (bonusPayNormalLine == null) {
        break missingId;
      }

      id = R.ViewIds.bonusPayNormalTxt;
      TextView bonusPayNormalTxt = rootView.findViewById(id);
      if (bonusPayNormalTxt == null) {
        break missingId;
      }

      id = R.ViewIds.bonusPayRandomLine;
      View bonusPayRandomLine = rootView.findViewById(id);
      if (bonusPayRandomLine == null) {
        break missingId;
      }

      id = R.ViewIds.bonusPayRandomTxt;
      TextView bonusPayRandomTxt = rootView.findViewById(id);
      if (bonusPayRandomTxt == null) {
        break missingId;
      }

      id = R.ViewIds.bonusPayTagContent;
      LinearLayout bonusPayTagContent = rootView.findViewById(id);
      if (bonusPayTagContent == null) {
        break missingId;
      }

      id = R.ViewIds.bonusPayTips;
      // TipsLayout and HeaderView are custom widget types, so the layout must declare these ids
      // with those classes or a subclass for the cast to succeed.
      TipsLayout bonusPayTips = rootView.findViewById(id);
      if (bonusPayTips == null) {
        break missingId;
      }

      id = R.ViewIds.bottomViewDivider;
      View bottomViewDivider = rootView.findViewById(id);
      if (bottomViewDivider == null) {
        break missingId;
      }

      id = R.ViewIds.landImg;
      View landImg = rootView.findViewById(id);
      if (landImg == null) {
        break missingId;
      }

      id = R.ViewIds.topViewDivider;
      View topViewDivider = rootView.findViewById(id);
      if (topViewDivider == null) {
        break missingId;
      }

      id = R.ViewIds.tvRedPacket;
      TextView tvRedPacket = rootView.findViewById(id);
      if (tvRedPacket == null) {
        break missingId;
      }

      // All thirteen lookups have succeeded at this point, so every @NonNull field is filled.
      // rootView is passed without a cast.
      return new WmBonusPayViewBinding(rootView, bonusPayFragmentView, bonusPayHeaderView,
          bonusPayIndicator, bonusPayNormalLine, bonusPayNormalTxt, bonusPayRandomLine,
          bonusPayRandomTxt, bonusPayTagContent, bonusPayTips, bottomViewDivider, landImg,
          topViewDivider, tvRedPacket);
    }
    // getResourceName converts the id into its package:type/entry name, so the message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
