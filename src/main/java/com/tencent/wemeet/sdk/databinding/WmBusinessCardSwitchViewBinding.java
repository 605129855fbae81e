/*
 * Binds the screen that toggles whether a business card is shown in meetings: a header with a back
 * icon and title, a tips text, and a switch. Callers either inflate the layout through one of the
 * two inflate methods or bind an existing view. Both paths end in bind, which looks up every
 * required child in a fixed order and builds the binding only when all are present. A missing
 * child raises an exception naming its resource.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.uikit.wmswitch.WmSwitchView;

public final class WmBusinessCardSwitchViewBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so bind requires the layout's root view to be one; any other root
   * type fails with a ClassCastException when the binding is built.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView businessCardSwitchTips;

  @NonNull
  public final ImageView ivBusinessCardSwitchPageBack;

  @NonNull
  public final ConstraintLayout layoutBusinessCardSwitchPageHeader;

  @NonNull
  public final WmSwitchView switchMeetingShowBusinessCard;

  @NonNull
  public final TextView tvBusinessCardDetailPageTitle;

  public WmBusinessCardSwitchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView businessCardSwitchTips, @NonNull ImageView ivBusinessCardSwitchPageBack,
      @NonNull ConstraintLayout layoutBusinessCardSwitchPageHeader,
      @NonNull WmSwitchView switchMeetingShowBusinessCard,
      @NonNull TextView tvBusinessCardDetailPageTitle) {
    this.rootView = rootView;
    this.businessCardSwitchTips = businessCardSwitchTips;
    this.ivBusinessCardSwitchPageBack = ivBusinessCardSwitchPageBack;
    this.layoutBusinessCardSwitchPageHeader = layoutBusinessCardSwitchPageHeader;
    this.switchMeetingShowBusinessCard = switchMeetingShowBusinessCard;
    this.tvBusinessCardDetailPageTitle = tvBusinessCardDetailPageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBusinessCardSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmBusinessCardSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflating with attach set to false lets parent supply layout params while leaving
    // attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.wm_business_card_switch_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmBusinessCardSwitchViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break, it still holds the id of the view
    // that was not found.
    missingId: {
      id = R.ViewIds.businessCardSwitchTips;
      TextView businessCardSwitchTips = (TextView) rootView.findViewById(id);
      if (businessCardSwitchTips == null) {
        break missingId;
      }

      id = R.ViewIds.ivBusinessCardSwitchPageBack;
      ImageView ivBusinessCardSwitchPageBack = (ImageView) rootView.findViewById(id);
      if (ivBusinessCardSwitchPageBack == null) {
        break missingId;
      }

      id = R.ViewIds.layoutBusinessCardSwitchPageHeader;
      ConstraintLayout layoutBusinessCardSwitchPageHeader = (ConstraintLayout) rootView.findViewById(id);
      if (layoutBusinessCardSwitchPageHeader == null) {
        break missingId;
      }

      id = R.ViewIds.switchMeetingShowBusinessCard;
      WmSwitchView switchMeetingShowBusinessCard = (WmSwitchView) rootView.findViewById(id);
      if (switchMeetingShowBusinessCard == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardDetailPageTitle;
      TextView tvBusinessCardDetailPageTitle = (TextView) rootView.findViewById(id);
      if (tvBusinessCardDetailPageTitle == null) {
        break missingId;
      }

      // The cast happens only after all five children were found, so a wrong root type is reported
      // after the lookups rather than before them.
      return new WmBusinessCardSwitchViewBinding((ConstraintLayout) rootView, businessCardSwitchTips,
          ivBusinessCardSwitchPageBack, layoutBusinessCardSwitchPageHeader,
          switchMeetingShowBusinessCard, tvBusinessCardDetailPageTitle);
    }
    // The numeric id is turned into its resource name so the exception identifies the missing
    // view, for example the switch entry if switchMeetingShowBusinessCard was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
