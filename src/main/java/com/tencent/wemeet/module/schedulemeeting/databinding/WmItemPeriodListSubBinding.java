/*
 * Inflates one row of a period list and binds it, resolving six required child views by ID and
 * holding them in final fields next to the root. Both inflate overloads lead into bind, so every
 * instance comes from the same lookup sequence. bind also works on a view that was inflated
 * elsewhere. If any child is absent, construction fails with an exception naming that resource
 * instead of returning a partly filled binding.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;

public final class WmItemPeriodListSubBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View ivLine;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeek;

  public WmItemPeriodListSubBinding(@NonNull RelativeLayout rootView, @NonNull View ivLine,
      @NonNull ImageView ivMore, @NonNull TextView tvDate, @NonNull TextView tvState,
      @NonNull TextView tvTime, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.ivLine = ivLine;
    this.ivMore = ivMore;
    this.tvDate = tvDate;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemPeriodListSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemPeriodListSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it, and
    // attachment is done separately below. When attachToParent is true the parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.wm_item_period_list_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemPeriodListSubBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // so the message after the block names the first absent view in lookup order.
    missingId: {
      id = R.ViewIds.ivLine;
      View ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.ViewIds.ivMore;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.ViewIds.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.ViewIds.tvState;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.ViewIds.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.ViewIds.tvWeek;
      TextView tvWeek = rootView.findViewById(id);
      if (tvWeek == null) {
        break missingId;
      }

      // The cast requires the row's root to be a RelativeLayout; any other root type throws
      // ClassCastException here even when all six children were found.
      return new WmItemPeriodListSubBinding((RelativeLayout) rootView, ivLine, ivMore, tvDate,
          tvState, tvTime, tvWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
