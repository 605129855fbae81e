/*
 * Binds the wm_activity_home layout, rooted at a HomeMainView, and collects its meeting list,
 * history text, upgrade view and two included sub-layouts. bind resolves each ID in a fixed order
 * and jumps out at the first missing one, so the exception names that ID alone. The menu bar and
 * no-meeting tips views are wrapped in their own binding classes, which the caller reaches through
 * menuBar and noMeetingTips.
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
import com.tencent.wemeet.sdk.meeting.premeeting.home.HomeMainView;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.HomeMeetingListView;
import com.tencent.wemeet.sdk.upgrade.PackageUpgradeView;

public final class WmActivityHomeBinding implements ViewBinding {
  @NonNull
  public final HomeMainView rootView;

  @NonNull
  public final HomeMainView meetingContainer;

  @NonNull
  public final HomeMeetingListView meetingListView;

  /**
   * Binding of the included menu bar layout, built from the view with ID menuBar rather than kept
   * as a plain view.
   */
  @NonNull
  public final WmHomeMenuBarLayoutBinding menuBar;

  @NonNull
  public final WmLayoutNoMeetingTipsBinding noMeetingTips;

  @NonNull
  public final TextView tvHistoryMeeting;

  @NonNull
  public final PackageUpgradeView upgradeView;

  public WmActivityHomeBinding(@NonNull HomeMainView rootView,
      @NonNull HomeMainView meetingContainer, @NonNull HomeMeetingListView meetingListView,
      @NonNull WmHomeMenuBarLayoutBinding menuBar,
      @NonNull WmLayoutNoMeetingTipsBinding noMeetingTips, @NonNull TextView tvHistoryMeeting,
      @NonNull PackageUpgradeView upgradeView) {
    this.rootView = rootView;
    this.meetingContainer = meetingContainer;
    this.meetingListView = meetingListView;
    this.menuBar = menuBar;
    this.noMeetingTips = noMeetingTips;
    this.tvHistoryMeeting = tvHistoryMeeting;
    this.upgradeView = upgradeView;
  }

  @Override
  @NonNull
  public HomeMainView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityHomeBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The root doubles as meetingContainer; this cast comes first, so a wrong root type throws
      // ClassCastException before any child lookup.
      HomeMainView meetingContainer = (HomeMainView) rootView;

      id = R.id.meetingListView;
      HomeMeetingListView meetingListView = rootView.findViewById(id);
      if (meetingListView == null) {
        break missingId;
      }

      id = R.id.menuBar;
      // Looked up as a plain View because only its binding is kept; the nested bind turns it into
      // WmHomeMenuBarLayoutBinding.
      View menuBar = rootView.findViewById(id);
      if (menuBar == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates directly instead of going through the
      // missing-ID path below.
      WmHomeMenuBarLayoutBinding binding_menuBar = WmHomeMenuBarLayoutBinding.bind(menuBar);

      id = R.id.noMeetingTips;
      View noMeetingTips = rootView.findViewById(id);
      if (noMeetingTips == null) {
        break missingId;
      }
      WmLayoutNoMeetingTipsBinding binding_noMeetingTips = WmLayoutNoMeetingTipsBinding.bind(noMeetingTips);

      id = R.id.tvHistoryMeeting;
      TextView tvHistoryMeeting = rootView.findViewById(id);
      if (tvHistoryMeeting == null) {
        break missingId;
      }

      id = R.id.upgradeView;
      PackageUpgradeView upgradeView = rootView.findViewById(id);
      if (upgradeView == null) {
        break missingId;
      }

      // The root is cast again for rootView, giving the same object as meetingContainer.
      return new WmActivityHomeBinding((HomeMainView) rootView, meetingContainer, meetingListView,
          binding_menuBar, binding_noMeetingTips, tvHistoryMeeting, upgradeView);
    }
    // id holds the last ID assigned, which is the one whose lookup returned null; for example,
    // with upgradeView absent the message names the upgradeView resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
