/*
 * Binds a card layout whose root ConstraintLayout holds the card's code, date, time, time zone and
 * title TextViews. inflate builds the root, attaches it only on request and then calls bind. bind
 * looks up the five text views by id and throws on the first one missing.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

/**
 * rootView and privateMeetingCardLayout refer to the same ConstraintLayout.
 */
public final class WmPrivateMeetingCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout privateMeetingCardLayout;

  @NonNull
  public final TextView privateMeetingCode;

  @NonNull
  public final TextView privateMeetingDate;

  @NonNull
  public final TextView privateMeetingTime;

  @NonNull
  public final TextView privateMeetingTimeZone;

  @NonNull
  public final TextView privateMeetingTitle;

  public WmPrivateMeetingCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout privateMeetingCardLayout, @NonNull TextView privateMeetingCode,
      @NonNull TextView privateMeetingDate, @NonNull TextView privateMeetingTime,
      @NonNull TextView privateMeetingTimeZone, @NonNull TextView privateMeetingTitle) {
    this.rootView = rootView;
    this.privateMeetingCardLayout = privateMeetingCardLayout;
    this.privateMeetingCode = privateMeetingCode;
    this.privateMeetingDate = privateMeetingDate;
    this.privateMeetingTime = privateMeetingTime;
    this.privateMeetingTimeZone = privateMeetingTimeZone;
    this.privateMeetingTitle = privateMeetingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPrivateMeetingCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmPrivateMeetingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create LayoutParams for it; attaching is handled
    // separately.
    View root = inflater.inflate(R.layout.wm_private_meeting_card, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmPrivateMeetingCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The card layout is the root itself, so it is cast rather than looked up and can never
      // trigger the missing-id path. A root of another type throws a ClassCastException here
      // instead.
      ConstraintLayout privateMeetingCardLayout = (ConstraintLayout) rootView;

      id = R.id.privateMeetingCode;
      TextView privateMeetingCode = rootView.findViewById(id);
      if (privateMeetingCode == null) {
        break missingId;
      }

      id = R.id.privateMeetingDate;
      TextView privateMeetingDate = rootView.findViewById(id);
      if (privateMeetingDate == null) {
        break missingId;
      }

      id = R.id.privateMeetingTime;
      TextView privateMeetingTime = rootView.findViewById(id);
      if (privateMeetingTime == null) {
        break missingId;
      }

      id = R.id.privateMeetingTimeZone;
      TextView privateMeetingTimeZone = rootView.findViewById(id);
      if (privateMeetingTimeZone == null) {
        break missingId;
      }

      id = R.id.privateMeetingTitle;
      TextView privateMeetingTitle = rootView.findViewById(id);
      if (privateMeetingTitle == null) {
        break missingId;
      }

      // The same ConstraintLayout is passed twice, once as the root and once as
      // privateMeetingCardLayout.
      return new WmPrivateMeetingCardBinding((ConstraintLayout) rootView, privateMeetingCardLayout,
          privateMeetingCode, privateMeetingDate, privateMeetingTime, privateMeetingTimeZone,
          privateMeetingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
