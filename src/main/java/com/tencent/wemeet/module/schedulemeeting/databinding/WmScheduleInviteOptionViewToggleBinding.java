/*
 * Wraps a layout inflated directly into a caller's container, keeping the container and three text
 * views found in it by id. inflate adds the layout's views to the non-null parent and then binds
 * that parent. bind fails with a NullPointerException naming the first missing id.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;

public final class WmScheduleInviteOptionViewToggleBinding implements ViewBinding {
  /**
   * This is the container handed to bind, and getRoot returns it rather than a view the layout
   * itself created.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView optionCountText;

  @NonNull
  public final TextView optionTitle;

  @NonNull
  public final TextView optionToggle;

  public WmScheduleInviteOptionViewToggleBinding(@NonNull View rootView,
      @NonNull TextView optionCountText, @NonNull TextView optionTitle,
      @NonNull TextView optionToggle) {
    this.rootView = rootView;
    this.optionCountText = optionCountText;
    this.optionTitle = optionTitle;
    this.optionToggle = optionToggle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmScheduleInviteOptionViewToggleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so the id that breaks out of this block is the one named in
    // the error.
    missingId: {
      id = R.id.optionCountText;
      TextView optionCountText = (TextView) rootView.findViewById(id);
      if (optionCountText == null) {
        break missingId;
      }

      id = R.id.optionTitle;
      TextView optionTitle = (TextView) rootView.findViewById(id);
      if (optionTitle == null) {
        break missingId;
      }

      id = R.id.optionToggle;
      TextView optionToggle = (TextView) rootView.findViewById(id);
      if (optionToggle == null) {
        break missingId;
      }

      return new WmScheduleInviteOptionViewToggleBinding(rootView, optionCountText, optionTitle,
          optionToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmScheduleInviteOptionViewToggleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflating into a container needs a parent, so null is rejected up front with its name as the
    // message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach argument the inflater attaches the views to parent, which
    // is why bind(parent) can find them.
    inflater.inflate(R.layout.wm_schedule_invite_option_view_toggle, parent);
    return bind(parent);
  }
}
