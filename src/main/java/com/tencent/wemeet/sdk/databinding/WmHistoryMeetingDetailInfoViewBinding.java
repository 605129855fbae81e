/*
 * Binds a detail screen's header, list and bottom text inside a parent supplied by the caller. Its
 * single inflate always attaches: the layout is inflated straight into parent, and parent itself
 * is then passed to bind. As a result, rootView is the caller's group, and the three views are
 * found among its descendants. bind looks them up in order and throws naming the first missing id.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.R.ViewIds;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmHistoryMeetingDetailInfoViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind received; no cast is made.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView historyMeetingBottomText;

  @NonNull
  public final HeaderView historyMeetingDetailHeader;

  @NonNull
  public final RecyclerView historyMeetingDetailList;

  public WmHistoryMeetingDetailInfoViewBinding(@NonNull View rootView,
      @NonNull TextView historyMeetingBottomText, @NonNull HeaderView historyMeetingDetailHeader,
      @NonNull RecyclerView historyMeetingDetailList) {
    this.rootView = rootView;
    this.historyMeetingBottomText = historyMeetingBottomText;
    this.historyMeetingDetailHeader = historyMeetingDetailHeader;
    this.historyMeetingDetailList = historyMeetingDetailList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmHistoryMeetingDetailInfoViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.historyMeetingBottomText;
      TextView historyMeetingBottomText = rootView.findViewById(id);
      if (historyMeetingBottomText == null) {
        break missingId;
      }

      id = ViewIds.historyMeetingDetailHeader;
      HeaderView historyMeetingDetailHeader = rootView.findViewById(id);
      if (historyMeetingDetailHeader == null) {
        break missingId;
      }

      id = ViewIds.historyMeetingDetailList;
      RecyclerView historyMeetingDetailList = rootView.findViewById(id);
      if (historyMeetingDetailList == null) {
        break missingId;
      }

      return new WmHistoryMeetingDetailInfoViewBinding(rootView, historyMeetingBottomText,
          historyMeetingDetailHeader, historyMeetingDetailList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmHistoryMeetingDetailInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail with the parameter name before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent and returns parent, which is why the
    // next line binds parent rather than an inflated result.
    inflater.inflate(R.layout.wm_history_meeting_detail_info_view, parent);
    return bind(parent);
  }
}
