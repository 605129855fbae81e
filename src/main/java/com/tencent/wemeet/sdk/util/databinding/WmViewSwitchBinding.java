/*
 * Binds the wm_view_switch layout: a title, a CheckBox and two divider sub-bindings. inflate adds
 * the layout into a given parent and bind resolves the children under it, so the binding's root is
 * the parent. Each divider view is wrapped by WmViewDividerBinding.bind as soon as it is found.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

public final class WmViewSwitchBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final WmViewDividerBinding bottomDivider;

  /**
   * Typed as CheckBox, so bind throws ClassCastException if the view with id cbBtn is some other
   * widget.
   */
  @NonNull
  public final CheckBox cbBtn;

  @NonNull
  public final WmViewDividerBinding topDivider;

  @NonNull
  public final TextView tvTitle;

  public WmViewSwitchBinding(@NonNull View rootView,
      @NonNull WmViewDividerBinding bottomDivider, @NonNull CheckBox cbBtn,
      @NonNull WmViewDividerBinding topDivider, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.cbBtn = cbBtn;
    this.topDivider = topDivider;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go bottomDivider, cbBtn, topDivider, tvTitle, and each assigns id first. A break
    // therefore leaves id on the first absent view, and the thrown message names it.
    missingId: {
      id = R.ViewIds.bottomDivider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }
      WmViewDividerBinding bindingBottomDivider = WmViewDividerBinding.bind(bottomDivider);

      id = R.ViewIds.cbBtn;
      CheckBox cbBtn = (CheckBox) rootView.findViewById(id);
      if (cbBtn == null) {
        break missingId;
      }

      id = R.ViewIds.topDivider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }
      WmViewDividerBinding bindingTopDivider = WmViewDividerBinding.bind(topDivider);

      id = R.ViewIds.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WmViewSwitchBinding((View) rootView, bindingBottomDivider, cbBtn,
          bindingTopDivider, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmViewSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate attaches the new views to parent, so the following bind
    // must search parent for the ids.
    inflater.inflate(R.layout.wm_view_switch, parent);
    return bind(parent);
  }
}
