/*
 * Binds the hand-up tips layout, a ConstraintLayout with a count text view, an image and a
 * user-name text view. inflate creates the hierarchy without attaching, adds it to a parent when
 * asked, and passes it to bind. bind finds the three children by id, throwing with the resource
 * name of the first missing id, and reuses the root as handupTipsViewLayout.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmLayoutHandupTipsViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView handupTipsCount;

  @NonNull
  public final AppCompatImageView handupTipsPic;

  @NonNull
  public final TextView handupTipsUserName;

  @NonNull
  public final ConstraintLayout handupTipsViewLayout;

  public WmLayoutHandupTipsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView handupTipsCount, @NonNull AppCompatImageView handupTipsPic,
      @NonNull TextView handupTipsUserName, @NonNull ConstraintLayout handupTipsViewLayout) {
    this.rootView = rootView;
    this.handupTipsCount = handupTipsCount;
    this.handupTipsPic = handupTipsPic;
    this.handupTipsUserName = handupTipsUserName;
    this.handupTipsViewLayout = handupTipsViewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutHandupTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutHandupTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so a true attachToParent with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.wm_layout_handup_tips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutHandupTipsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order count, picture, user name; when several views are missing, only
      // the first in this order is reported.
      id = R.ViewIds.handupTipsCount;
      TextView handupTipsCount = rootView.findViewById(id);
      if (handupTipsCount == null) {
        break missingId;
      }

      id = R.ViewIds.handupTipsPic;
      AppCompatImageView handupTipsPic = rootView.findViewById(id);
      if (handupTipsPic == null) {
        break missingId;
      }

      id = R.ViewIds.handupTipsUserName;
      TextView handupTipsUserName = rootView.findViewById(id);
      if (handupTipsUserName == null) {
        break missingId;
      }

      // No lookup is made: if the root is not a ConstraintLayout, this cast throws
      // ClassCastException after the child checks have passed.
      ConstraintLayout handupTipsViewLayout = (ConstraintLayout) rootView;

      return new WmLayoutHandupTipsViewBinding((ConstraintLayout) rootView, handupTipsCount,
          handupTipsPic, handupTipsUserName, handupTipsViewLayout);
    }
    // Resolves the id to its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
