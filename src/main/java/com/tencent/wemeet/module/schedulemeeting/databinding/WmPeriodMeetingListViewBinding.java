/*
 * Binds the periodic meeting list screen, whose layout is inflated straight into a container
 * supplied by the caller rather than into a new root. inflate adds the layout's views to the
 * parent and then binds against that parent, so rootView is the caller's container and getRoot
 * returns it. bind resolves ten required children in a fixed order: the bottom bar, the join
 * button, the back and more icons, the list, the header and four text views. Any absent child
 * aborts construction with an exception naming its resource, so a returned binding always has
 * every field set.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;

public final class WmPeriodMeetingListViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RelativeLayout bottomlayout;

  @NonNull
  public final Button btnPeriodListJoinMeeting;

  @NonNull
  public final ImageView ivPeriodListBack;

  @NonNull
  public final ImageView ivPeriodListMore;

  @NonNull
  public final RecyclerView listPeriodListInfoList;

  @NonNull
  public final RelativeLayout periodListHeader;

  @NonNull
  public final TextView tvPeriodListEndTime;

  @NonNull
  public final TextView tvPeriodListRecurse;

  @NonNull
  public final TextView tvPeriodListTimeZone;

  @NonNull
  public final TextView tvPeriodListTitle;

  public WmPeriodMeetingListViewBinding(@NonNull View rootView,
      @NonNull RelativeLayout bottomlayout, @NonNull Button btnPeriodListJoinMeeting,
      @NonNull ImageView ivPeriodListBack, @NonNull ImageView ivPeriodListMore,
      @NonNull RecyclerView listPeriodListInfoList, @NonNull RelativeLayout periodListHeader,
      @NonNull TextView tvPeriodListEndTime, @NonNull TextView tvPeriodListRecurse,
      @NonNull TextView tvPeriodListTimeZone, @NonNull TextView tvPeriodListTitle) {
    this.rootView = rootView;
    this.bottomlayout = bottomlayout;
    this.btnPeriodListJoinMeeting = btnPeriodListJoinMeeting;
    this.ivPeriodListBack = ivPeriodListBack;
    this.ivPeriodListMore = ivPeriodListMore;
    this.listPeriodListInfoList = listPeriodListInfoList;
    this.periodListHeader = periodListHeader;
    this.tvPeriodListEndTime = tvPeriodListEndTime;
    this.tvPeriodListRecurse = tvPeriodListRecurse;
    this.tvPeriodListTimeZone = tvPeriodListTimeZone;
    this.tvPeriodListTitle = tvPeriodListTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPeriodMeetingListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check rejects a null parent with its parameter name before the inflater is
    // called, since the views have nowhere else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument form attaches the inflated views to parent. The view returned by the
    // inflater is not kept, and the lookups that follow run on parent.
    inflater.inflate(R.layout.wm_period_meeting_list_view, parent);
    return bind(parent);
  }

  /**
   * Because rootView is typed as View, bind accepts any container without a cast. Only the
   * children must match their expected types: for example, a view with the listPeriodListInfoList
   * ID that is not a RecyclerView throws ClassCastException at assignment.
   */
  @NonNull
  public static WmPeriodMeetingListViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent ID. If ivPeriodListBack is absent, the list, header and
    // text views after it are never searched, and the message names ivPeriodListBack.
    missingId: {
      id = R.ViewIds.bottomlayout;
      RelativeLayout bottomlayout = rootView.findViewById(id);
      if (bottomlayout == null) {
        break missingId;
      }

      id = R.ViewIds.btnPeriodListJoinMeeting;
      Button btnPeriodListJoinMeeting = rootView.findViewById(id);
      if (btnPeriodListJoinMeeting == null) {
        break missingId;
      }

      id = R.ViewIds.ivPeriodListBack;
      ImageView ivPeriodListBack = rootView.findViewById(id);
      if (ivPeriodListBack == null) {
        break missingId;
      }

      id = R.ViewIds.ivPeriodListMore;
      ImageView ivPeriodListMore = rootView.findViewById(id);
      if (ivPeriodListMore == null) {
        break missingId;
      }

      id = R.ViewIds.listPeriodListInfoList;
      RecyclerView listPeriodListInfoList = rootView.findViewById(id);
      if (listPeriodListInfoList == null) {
        break missingId;
      }

      id = R.ViewIds.periodListHeader;
      RelativeLayout periodListHeader = rootView.findViewById(id);
      if (periodListHeader == null) {
        break missingId;
      }

      id = R.ViewIds.tvPeriodListEndTime;
      TextView tvPeriodListEndTime = rootView.findViewById(id);
      if (tvPeriodListEndTime == null) {
        break missingId;
      }

      id = R.ViewIds.tvPeriodListRecurse;
      TextView tvPeriodListRecurse = rootView.findViewById(id);
      if (tvPeriodListRecurse == null) {
        break missingId;
      }

      id = R.ViewIds.tvPeriodListTimeZone;
      TextView tvPeriodListTimeZone = rootView.findViewById(id);
      if (tvPeriodListTimeZone == null) {
        break missingId;
      }

      id = R.ViewIds.tvPeriodListTitle;
      TextView tvPeriodListTitle = rootView.findViewById(id);
      if (tvPeriodListTitle == null) {
        break missingId;
      }

      // rootView is passed through uncast, so the binding's root is exactly the container given to
      // inflate or bind.
      return new WmPeriodMeetingListViewBinding(rootView, bottomlayout, btnPeriodListJoinMeeting,
          ivPeriodListBack, ivPeriodListMore, listPeriodListInfoList, periodListHeader,
          tvPeriodListEndTime, tvPeriodListRecurse, tvPeriodListTimeZone, tvPeriodListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
