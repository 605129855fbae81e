/*
 * Binds the ten required views of the wm_webinar_permission_view layout into final fields. They
 * include text views, image views, two ConstraintLayouts and a WebinarPermissionRecyclerView.
 * inflate attaches that layout's views straight to the given parent and binds against the parent,
 * which becomes the root. bind walks the ids in one fixed order and stops at the first one
 * missing, so its error names a single id even when several are absent. Callers reach every bound
 * view only through these fields after a successful bind.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission.WebinarPermissionRecyclerView;

public final class WmWebinarPermissionViewBinding implements ViewBinding {
  /**
   * This is the caller's parent when built through inflate, because the layout's views are
   * attached to it directly.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView acceptAll;

  @NonNull
  public final ConstraintLayout controlButtons;

  @NonNull
  public final TextView rejectAll;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titlelayout;

  @NonNull
  public final ImageView webinarBack;

  @NonNull
  public final ImageView webinarClose;

  @NonNull
  public final TextView webinarNoPermissionApply;

  @NonNull
  public final TextView webinarNoPermissionApplyBg;

  @NonNull
  public final WebinarPermissionRecyclerView webinarPermissionList;

  public WmWebinarPermissionViewBinding(@NonNull View rootView, @NonNull TextView acceptAll,
      @NonNull ConstraintLayout controlButtons, @NonNull TextView rejectAll,
      @NonNull TextView title, @NonNull ConstraintLayout titlelayout,
      @NonNull ImageView webinarBack, @NonNull ImageView webinarClose,
      @NonNull TextView webinarNoPermissionApply, @NonNull TextView webinarNoPermissionApplyBg,
      @NonNull WebinarPermissionRecyclerView webinarPermissionList) {
    this.rootView = rootView;
    this.acceptAll = acceptAll;
    this.controlButtons = controlButtons;
    this.rejectAll = rejectAll;
    this.title = title;
    this.titlelayout = titlelayout;
    this.webinarBack = webinarBack;
    this.webinarClose = webinarClose;
    this.webinarNoPermissionApply = webinarNoPermissionApply;
    this.webinarNoPermissionApplyBg = webinarNoPermissionApplyBg;
    this.webinarPermissionList = webinarPermissionList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebinarPermissionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This rejects a null parent before inflation, since bind needs a parent to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, and its return value, also the parent, goes
    // unused.
    inflater.inflate(R.layout.wm_webinar_permission_view, parent);
    // findViewById searches the parent's whole subtree, so views nested inside other bound layouts
    // are still found from this root.
    return bind(parent);
  }

  @NonNull
  public static WmWebinarPermissionViewBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error path can report it.
    int id;
    // The checks run in field order and stop at the first gap. For example, if both title and
    // webinar_back are missing, the message names title, because it is checked first.
    missingId: {
      id = R.id.acceptAll;
      TextView acceptAll = rootView.findViewById(id);
      if (acceptAll == null) {
        break missingId;
      }

      id = R.id.controlButtons;
      ConstraintLayout controlButtons = rootView.findViewById(id);
      if (controlButtons == null) {
        break missingId;
      }

      id = R.id.rejectAll;
      TextView rejectAll = rootView.findViewById(id);
      if (rejectAll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titlelayout;
      ConstraintLayout titlelayout = rootView.findViewById(id);
      if (titlelayout == null) {
        break missingId;
      }

      id = R.id.webinar_back;
      ImageView webinarBack = rootView.findViewById(id);
      if (webinarBack == null) {
        break missingId;
      }

      id = R.id.webinar_close;
      ImageView webinarClose = rootView.findViewById(id);
      if (webinarClose == null) {
        break missingId;
      }

      id = R.id.webinarNoPermissionApply;
      TextView webinarNoPermissionApply = rootView.findViewById(id);
      if (webinarNoPermissionApply == null) {
        break missingId;
      }

      id = R.id.webinarNoPermissionApplyBg;
      TextView webinarNoPermissionApplyBg = rootView.findViewById(id);
      if (webinarNoPermissionApplyBg == null) {
        break missingId;
      }

      id = R.id.webinarPermissionList;
      WebinarPermissionRecyclerView webinarPermissionList = rootView.findViewById(id);
      if (webinarPermissionList == null) {
        break missingId;
      }

      // The cast to View does nothing at runtime, since rootView is already a View.
      return new WmWebinarPermissionViewBinding((View) rootView, acceptAll, controlButtons,
          rejectAll, title, titlelayout, webinarBack, webinarClose, webinarNoPermissionApply,
          webinarNoPermissionApplyBg, webinarPermissionList);
    }
    // The missing id is turned into its resource name for the exception, so a layout and binding
    // that disagree fail at bind time rather than at first use of a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
