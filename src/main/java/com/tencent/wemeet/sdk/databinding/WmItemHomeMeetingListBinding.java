/*
 * Binds the wm_item_home_meeting_list layout to typed fields: a ConstraintLayout root holding a
 * text view and a WmCardView. The inflate overloads parse the layout and pass its root to bind.
 * bind finds both children by id and throws a NullPointerException naming the first id with no
 * view.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.uikit.card.WmCardView;

public final class WmItemHomeMeetingListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView deletedView;

  @NonNull
  public final WmCardView wmCardView;

  public WmItemHomeMeetingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deletedView, @NonNull WmCardView wmCardView) {
    this.rootView = rootView;
    this.deletedView = deletedView;
    this.wmCardView = wmCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmItemHomeMeetingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmItemHomeMeetingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root, not parent, is handed to bind. A non-null parent
    // still lends its layout params.
    View root = inflater.inflate(R.layout.wm_item_home_meeting_list, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmItemHomeMeetingListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception below can name the missing view.
    int id;
    // deletedView is checked before wmCardView; a missing deletedView stops the lookups before
    // wmCardView is searched.
    missingId: {
      id = R.ViewIds.deletedView;
      TextView deletedView = rootView.findViewById(id);
      if (deletedView == null) {
        break missingId;
      }

      id = R.ViewIds.wmCardView;
      // The found view must be a WmCardView or one of its subclasses, or the assignment throws
      // ClassCastException.
      WmCardView wmCardView = rootView.findViewById(id);
      if (wmCardView == null) {
        break missingId;
      }

      // Casts the root, so the layout's top view must be a ConstraintLayout.
      return new WmItemHomeMeetingListBinding((ConstraintLayout) rootView, deletedView, wmCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
