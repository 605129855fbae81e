/*
 * Binds the wm_item_check_update layout, whose root is a CheckUpdateView, to three typed TextView
 * fields. inflate builds the tree and passes the root to bind, which looks up tvArrowDes, tvDesc
 * and tvTitle in that order and either builds the binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.CheckUpdateView;

public final class WmItemCheckUpdateBinding implements ViewBinding {
  @NonNull
  public final CheckUpdateView rootView;

  @NonNull
  public final TextView tvArrowDes;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  public WmItemCheckUpdateBinding(@NonNull CheckUpdateView rootView, @NonNull TextView tvArrowDes,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvArrowDes = tvArrowDes;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root typed as CheckUpdateView, so its own methods can be called without a cast.
   */
  @Override
  @NonNull
  public CheckUpdateView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemCheckUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemCheckUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater give the root layout params
    // that fit the parent; with attachToParent true the parent must then be non-null.
    View root = inflater.inflate(R.layout.wm_item_check_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemCheckUpdateBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.Id.tvArrowDes;
      TextView tvArrowDes = rootView.findViewById(id);
      if (tvArrowDes == null) {
        break missingId;
      }

      id = R.Id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.Id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a CheckUpdateView; otherwise the cast throws ClassCastException
      // after all three child lookups have succeeded.
      return new WmItemCheckUpdateBinding((CheckUpdateView) rootView, tvArrowDes, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
