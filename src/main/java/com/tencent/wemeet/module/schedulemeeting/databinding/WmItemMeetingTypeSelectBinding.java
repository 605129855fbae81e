/*
 * Gives typed access to a selectable item layout with a ConstraintLayout root holding three text
 * views and an AppCompatImageView. Both inflate overloads load the layout detached, attach it if
 * asked, and then delegate to bind. bind looks up desc, limitFreeTv, title and triangleCircle in
 * that order. The first one that is missing ends binding with a NullPointerException naming its
 * resource, so a returned binding always has all four set.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;

public final class WmItemMeetingTypeSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView limitFreeTv;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView triangleCircle;

  public WmItemMeetingTypeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView desc, @NonNull TextView limitFreeTv, @NonNull TextView title,
      @NonNull AppCompatImageView triangleCircle) {
    this.rootView = rootView;
    this.desc = desc;
    this.limitFreeTv = limitFreeTv;
    this.title = title;
    this.triangleCircle = triangleCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemMeetingTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemMeetingTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The explicit addView below attaches the root and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_item_meeting_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemMeetingTypeSelectBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. For example, if desc and limitFreeTv exist but title does not,
    // the loop breaks with id equal to R.ViewIds.title, and that is the name reported.
    int id;
    missingId: {
      id = R.ViewIds.desc;
      TextView desc = (TextView) rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.ViewIds.limitFreeTv;
      TextView limitFreeTv = (TextView) rootView.findViewById(id);
      if (limitFreeTv == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.triangleCircle;
      // The cast needs an AppCompatImageView. A plain ImageView with this ID would throw a
      // ClassCastException, not the missing-view error.
      AppCompatImageView triangleCircle = (AppCompatImageView) rootView.findViewById(id);
      if (triangleCircle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups succeed.
      return new WmItemMeetingTypeSelectBinding((ConstraintLayout) rootView, desc, limitFreeTv,
          title, triangleCircle);
    }
    // Reached only through a break. It converts the failed ID to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
