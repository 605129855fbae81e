/*
 * Binds the action sheet title layout, finding a secondary title and a main title TextView by id
 * and keeping them with the RelativeLayout root. Bind checks the secondary title first, so when
 * both are absent the exception names only the secondary title id.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmActionSheetTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView actionSheetSecondaryTitle;

  @NonNull
  public final TextView actionSheetTitle;

  /**
   * Assigns the root and both titles directly, without lookups.
   */
  public WmActionSheetTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionSheetSecondaryTitle, @NonNull TextView actionSheetTitle) {
    this.rootView = rootView;
    this.actionSheetSecondaryTitle = actionSheetSecondaryTitle;
    this.actionSheetTitle = actionSheetTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActionSheetTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActionSheetTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching happens only through the addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_action_sheet_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActionSheetTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first: a missing secondary title ends the block before the main title is looked
      // up.
      id = R.id.action_sheet_secondary_title;
      TextView actionSheetSecondaryTitle = rootView.findViewById(id);
      if (actionSheetSecondaryTitle == null) {
        break missingId;
      }

      id = R.id.action_sheet_title;
      TextView actionSheetTitle = rootView.findViewById(id);
      if (actionSheetTitle == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout fails with ClassCastException for another layout type.
      return new WmActionSheetTitleBinding((RelativeLayout) rootView, actionSheetSecondaryTitle,
          actionSheetTitle);
    }
    // id holds whichever title lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
