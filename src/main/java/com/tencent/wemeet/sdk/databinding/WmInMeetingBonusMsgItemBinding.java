/*
 * Binds the wm_in_meeting_bonus_msg_item layout, whose LinearLayout root holds one required text
 * view found by id. inflate builds the tree and hands it to bind, which throws if that text view
 * is absent. The root is kept both as rootView and as lnMessageParent.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmInMeetingBonusMsgItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bonusMsgTxt;

  @NonNull
  public final LinearLayout lnMessageParent;

  public WmInMeetingBonusMsgItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bonusMsgTxt, @NonNull LinearLayout lnMessageParent) {
    this.rootView = rootView;
    this.bonusMsgTxt = bonusMsgTxt;
    this.lnMessageParent = lnMessageParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingBonusMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmInMeetingBonusMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params for the root; attaching is done by addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_in_meeting_bonus_msg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmInMeetingBonusMsgItemBinding bind(@NonNull View rootView) {
    int id = R.ViewIds.bonusMsgTxt;
    TextView bonusMsgTxt = rootView.findViewById(id);
    if (bonusMsgTxt == null) {
      // With only one required view there is no labelled block, so the missing id's resource name
      // goes straight into the exception.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The message parent is the root itself, so both fields refer to the same LinearLayout.
    LinearLayout lnMessageParent = (LinearLayout) rootView;

    return new WmInMeetingBonusMsgItemBinding((LinearLayout) rootView, bonusMsgTxt, lnMessageParent);
  }
}
