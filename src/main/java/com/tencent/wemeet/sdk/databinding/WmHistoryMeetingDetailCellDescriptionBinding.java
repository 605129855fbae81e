/*
 * Wraps a layout whose root view is itself a single TextView, so there are no child lookups. bind
 * only checks for null and casts. Both inflate overloads inflate the layout unattached, add it to
 * the parent only when asked, and then call bind.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmHistoryMeetingDetailCellDescriptionBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public WmHistoryMeetingDetailCellDescriptionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHistoryMeetingDetailCellDescriptionBinding bind(@NonNull View rootView) {
    // A null root fails here with the parameter name rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a TextView, since the whole
    // layout is expected to be that one view.
    return new WmHistoryMeetingDetailCellDescriptionBinding((TextView) rootView);
  }

  @NonNull
  public static WmHistoryMeetingDetailCellDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmHistoryMeetingDetailCellDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_history_meeting_detail_cell_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
