/*
 * Binds the wm_item_expira_info layout, a ConstraintLayout root with four TextView children, so
 * callers can fill those views through fields instead of lookups. inflate creates the tree and may
 * attach it, then bind resolves tvExpireItemDate, tvExpireItemPayMonthly, tvExpireItemPersonNum
 * and tvExpireItemTitle in that order. If any of them is missing, bind throws a
 * NullPointerException carrying the resource name of the first missing id, and no binding is
 * returned.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmItemExpiraInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvExpireItemDate;

  @NonNull
  public final TextView tvExpireItemPayMonthly;

  @NonNull
  public final TextView tvExpireItemPersonNum;

  @NonNull
  public final TextView tvExpireItemTitle;

  /**
   * Assigns the fields without checks; values that come through bind are already known to be
   * non-null.
   */
  public WmItemExpiraInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvExpireItemDate, @NonNull TextView tvExpireItemPayMonthly,
      @NonNull TextView tvExpireItemPersonNum, @NonNull TextView tvExpireItemTitle) {
    this.rootView = rootView;
    this.tvExpireItemDate = tvExpireItemDate;
    this.tvExpireItemPayMonthly = tvExpireItemPayMonthly;
    this.tvExpireItemPersonNum = tvExpireItemPersonNum;
    this.tvExpireItemTitle = tvExpireItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemExpiraInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout params at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemExpiraInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_item_expira_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemExpiraInfoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // If the date and monthly views are found but tvExpireItemPersonNum is not, the break leaves
    // id set to that third id and the title view is never looked up.
    missingId: {
      id = R.Id.tvExpireItemDate;
      TextView tvExpireItemDate = rootView.findViewById(id);
      if (tvExpireItemDate == null) {
        break missingId;
      }

      id = R.Id.tvExpireItemPayMonthly;
      TextView tvExpireItemPayMonthly = rootView.findViewById(id);
      if (tvExpireItemPayMonthly == null) {
        break missingId;
      }

      id = R.Id.tvExpireItemPersonNum;
      TextView tvExpireItemPersonNum = rootView.findViewById(id);
      if (tvExpireItemPersonNum == null) {
        break missingId;
      }

      id = R.Id.tvExpireItemTitle;
      TextView tvExpireItemTitle = rootView.findViewById(id);
      if (tvExpireItemTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new WmItemExpiraInfoBinding((ConstraintLayout) rootView, tvExpireItemDate,
          tvExpireItemPayMonthly, tvExpireItemPersonNum, tvExpireItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
