/*
 * Inflates the vote schedule meeting layout and wraps it in a holder that exposes the root
 * settings view and its one required table item. Both inflate overloads pass the view to bind,
 * which looks the item up and throws if it is absent, so a holder it returns always has non-null
 * fields.
 */
package com.tencent.wemeet.module.vote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.vote.R;
import com.tencent.wemeet.module.vote.view.VoteScheduleSettingView;
import com.tencent.wemeet.uikit.widget.table.WMTableItem;

public final class WmVoteScheduleMeetingViewBinding implements ViewBinding {
  @NonNull
  public final VoteScheduleSettingView rootView;

  @NonNull
  public final WMTableItem vote;

  public WmVoteScheduleMeetingViewBinding(@NonNull VoteScheduleSettingView rootView,
      @NonNull WMTableItem vote) {
    this.rootView = rootView;
    this.vote = vote;
  }

  @Override
  @NonNull
  public VoteScheduleSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmVoteScheduleMeetingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmVoteScheduleMeetingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent so layout params are resolved against it, but attaching is done separately
    // below. When attachToParent is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.wm_vote_schedule_meeting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmVoteScheduleMeetingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.tencent.wemeet.module.vote.R.ViewIds.vote;
      WMTableItem vote = rootView.findViewById(id);
      if (vote == null) {
        break missingId;
      }

      // The layout's root must be a VoteScheduleSettingView; any other root type makes this cast
      // throw ClassCastException.
      return new WmVoteScheduleMeetingViewBinding((VoteScheduleSettingView) rootView, vote);
    }
    // Reports the resource name of the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
