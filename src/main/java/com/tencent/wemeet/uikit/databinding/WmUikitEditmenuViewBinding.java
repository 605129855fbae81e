/*
 * Binds the edit-menu layout: a LinearLayout for actions, a FrameLayout for content and an arrow
 * ImageView. inflate adds the layout to a required parent and binds that parent as the root. bind
 * looks up actionLayout, editMenuContentLayout and ivArrow in that order and throws naming the
 * first one absent. All three are typed lookups, so each ID must be on a view of the declared
 * kind.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;

public final class WmUikitEditmenuViewBinding implements ViewBinding {
  /**
   * Is the parent given to inflate or the view given to bind, rather than a view built from the
   * layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final FrameLayout editMenuContentLayout;

  @NonNull
  public final ImageView ivArrow;

  public WmUikitEditmenuViewBinding(@NonNull View rootView, @NonNull LinearLayout actionLayout,
      @NonNull FrameLayout editMenuContentLayout, @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.editMenuContentLayout = editMenuContentLayout;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitEditmenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are attached into it instead of forming
    // their own root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching happens inside this call, which returns parent. bind is therefore given parent to
    // search.
    inflater.inflate(R.layout.wm_uikit_editmenu_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmUikitEditmenuViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // For example, with actionLayout and editMenuContentLayout present but ivArrow absent, id is
    // left at R.id.ivArrow when the block is exited.
    missingId: {
      id = R.id.actionLayout;
      LinearLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.editMenuContentLayout;
      FrameLayout editMenuContentLayout = rootView.findViewById(id);
      if (editMenuContentLayout == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      return new WmUikitEditmenuViewBinding(rootView, actionLayout, editMenuContentLayout, ivArrow);
    }
    // getResourceName yields the "package:type/name" form of the missing ID, which is appended to
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
