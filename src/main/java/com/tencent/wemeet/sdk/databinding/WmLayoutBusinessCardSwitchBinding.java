/*
 * Binds the layout that holds a switch for showing business cards in meetings and its tip text.
 * Both inflate overloads inflate the resource and pass the root to bind. bind looks up the switch
 * and then the tip text by ID, and throws a NullPointerException that names the first absent view.
 * A returned binding therefore has both children present.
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
import com.tencent.wemeet.sdk.uikit.wmswitch.WmSwitchView;

public final class WmLayoutBusinessCardSwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WmSwitchView listSwitchMeetingShowBusinessCard;

  @NonNull
  public final TextView listSwitchTips;

  /**
   * Stores references only; presence is checked in bind.
   */
  public WmLayoutBusinessCardSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull WmSwitchView listSwitchMeetingShowBusinessCard, @NonNull TextView listSwitchTips) {
    this.rootView = rootView;
    this.listSwitchMeetingShowBusinessCard = listSwitchMeetingShowBusinessCard;
    this.listSwitchTips = listSwitchTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutBusinessCardSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutBusinessCardSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the explicit addView when
    // the flag is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_layout_business_card_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutBusinessCardSwitchBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required child view was not found; id holds its ID.
    int id;
    missingId: {
      id = R.ViewIds.listSwitchMeetingShowBusinessCard;
      // The cast assumes the view under this ID is a WmSwitchView; a view of any other type fails
      // with ClassCastException rather than the missing-view exception.
      WmSwitchView listSwitchMeetingShowBusinessCard = (WmSwitchView) rootView.findViewById(id);
      if (listSwitchMeetingShowBusinessCard == null) {
        break missingId;
      }

      // Checked after the switch, so when both are absent the switch's ID is the one reported.
      id = R.ViewIds.listSwitchTips;
      TextView listSwitchTips = (TextView) rootView.findViewById(id);
      if (listSwitchTips == null) {
        break missingId;
      }

      // Reached only when both children were found; the root must be a ConstraintLayout.
      return new WmLayoutBusinessCardSwitchBinding((ConstraintLayout) rootView,
          listSwitchMeetingShowBusinessCard, listSwitchTips);
    }
    // Builds the message from the full resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
