/*
 * Binds a search bar: a LinearLayout root holding a ResetableEditText for the query and a cancel
 * TextView. bind finds the edit text first and the cancel view second, throwing with the resource
 * name of the first missing one. It then casts the root, which throws ClassCastException if the
 * root is not a LinearLayout. The inflate overloads inflate unattached, attach only on request,
 * and bind the layout's own root.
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
import com.tencent.wemeet.sdk.R.ViewIds;
import com.tencent.wemeet.sdk.base.widget.ResetableEditText;

public final class WmHistoryMeetingSearchLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ResetableEditText etHistoryMeetingSearch;

  @NonNull
  public final TextView tvHistoryMeetingSearchCancel;

  public WmHistoryMeetingSearchLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ResetableEditText etHistoryMeetingSearch,
      @NonNull TextView tvHistoryMeetingSearchCancel) {
    this.rootView = rootView;
    this.etHistoryMeetingSearch = etHistoryMeetingSearch;
    this.tvHistoryMeetingSearchCancel = tvHistoryMeetingSearchCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHistoryMeetingSearchLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // The block ends in a return, so code after it runs only through a break, which means the
    // throw below happens only when a lookup returned null.
    missingId: {
      id = ViewIds.etHistoryMeetingSearch;
      ResetableEditText etHistoryMeetingSearch = rootView.findViewById(id);
      if (etHistoryMeetingSearch == null) {
        break missingId;
      }

      id = ViewIds.tvHistoryMeetingSearchCancel;
      TextView tvHistoryMeetingSearchCancel = rootView.findViewById(id);
      if (tvHistoryMeetingSearchCancel == null) {
        break missingId;
      }

      return new WmHistoryMeetingSearchLayoutBinding((LinearLayout) rootView, etHistoryMeetingSearch,
          tvHistoryMeetingSearchCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmHistoryMeetingSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are built from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmHistoryMeetingSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_history_meeting_search_layout, parent, false);
    // Attaching happens after inflation, so parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
