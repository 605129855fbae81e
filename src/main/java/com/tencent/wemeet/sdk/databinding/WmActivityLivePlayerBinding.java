/*
 * Holds typed references to the views of the live player layout, found once so callers can use
 * fields instead of repeated lookups. Either inflate overload inflates the layout, optionally adds
 * it to a parent, and hands the root to bind. bind checks the ids one at a time in a fixed order
 * and stops at the first missing one with a NullPointerException naming it. Only when all are
 * found does it call the constructor. The landscape sub-layout is kept as its own nested binding
 * rather than as a plain view.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.LinkedLayout;
import com.tencent.wemeet.sdk.meeting.premeeting.liveplayer.LivePlayerVideoView;
import com.tencent.wemeet.sdk.meeting.premeeting.liveplayer.LivePlayerView;

public final class WmActivityLivePlayerBinding implements ViewBinding {
  @NonNull
  public final LivePlayerView rootView;

  /**
   * Every view field is non-null once built by bind. A view whose id matches but whose class
   * differs from the field type fails in bind with ClassCastException, because findViewById's
   * generic result is cast on assignment.
   */
  @NonNull
  public final TextView allSubTitle;

  @NonNull
  public final RelativeLayout bgPortVideoBottom;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorRetry;

  @NonNull
  public final TextView errorText;

  /**
   * A nested binding built from the view with the landLayout id, so the landscape views are
   * reached through it rather than through this class.
   */
  @NonNull
  public final WmLayoutLandLivePlayerBinding landLayout;

  @NonNull
  public final ImageView leavePlayerBtn;

  @NonNull
  public final FrameLayout liveFrameLayout;

  @NonNull
  public final ImageView liveLoadingBtn;

  @NonNull
  public final TextView livePeopleTxt;

  @NonNull
  public final LinkedLayout livePlayStateLayout;

  @NonNull
  public final ImageView livePlayerStateImg;

  @NonNull
  public final TextView livePlayerStateTxt;

  @NonNull
  public final ConstraintLayout livePlayerTitle;

  /**
   * Not a child lookup: bind assigns the root itself here, so this equals rootView.
   */
  @NonNull
  public final LivePlayerView livePlayerView;

  @NonNull
  public final RelativeLayout livePlayingLayout;

  @NonNull
  public final TextView livePlayingTxt;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final LinearLayout readyLayout;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final TextView statusBar;

  @NonNull
  public final TextView subjectTitle;

  @NonNull
  public final ImageView switchScreen;

  @NonNull
  public final TabLayout tableLayout;

  @NonNull
  public final TXCloudVideoView videoView;

  @NonNull
  public final LivePlayerVideoView videoViewLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores each argument without checks. bind is what makes sure every looked-up view exists
   * before calling this constructor.
   */
  public WmActivityLivePlayerBinding(@NonNull LivePlayerView rootView,
      @NonNull TextView allSubTitle, @NonNull RelativeLayout bgPortVideoBottom,
      @NonNull LinearLayout errorLayout, @NonNull TextView errorRetry, @NonNull TextView errorText,
      @NonNull WmLayoutLandLivePlayerBinding landLayout, @NonNull ImageView leavePlayerBtn,
      @NonNull FrameLayout liveFrameLayout, @NonNull ImageView liveLoadingBtn,
      @NonNull TextView livePeopleTxt, @NonNull LinkedLayout livePlayStateLayout,
      @NonNull ImageView livePlayerStateImg, @NonNull TextView livePlayerStateTxt,
      @NonNull ConstraintLayout livePlayerTitle, @NonNull LivePlayerView livePlayerView,
      @NonNull RelativeLayout livePlayingLayout, @NonNull TextView livePlayingTxt,
      @NonNull ImageView moreBtn, @NonNull LinearLayout readyLayout, @NonNull ImageView shareBtn,
      @NonNull TextView statusBar, @NonNull TextView subjectTitle, @NonNull ImageView switchScreen,
      @NonNull TabLayout tableLayout, @NonNull TXCloudVideoView videoView,
      @NonNull LivePlayerVideoView videoViewLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.allSubTitle = allSubTitle;
    this.bgPortVideoBottom = bgPortVideoBottom;
    this.errorLayout = errorLayout;
    this.errorRetry = errorRetry;
    this.errorText = errorText;
    this.landLayout = landLayout;
    this.leavePlayerBtn = leavePlayerBtn;
    this.liveFrameLayout = liveFrameLayout;
    this.liveLoadingBtn = liveLoadingBtn;
    this.livePeopleTxt = livePeopleTxt;
    this.livePlayStateLayout = livePlayStateLayout;
    this.livePlayerStateImg = livePlayerStateImg;
    this.livePlayerStateTxt = livePlayerStateTxt;
    this.livePlayerTitle = livePlayerTitle;
    this.livePlayerView = livePlayerView;
    this.livePlayingLayout = livePlayingLayout;
    this.livePlayingTxt = livePlayingTxt;
    this.moreBtn = moreBtn;
    this.readyLayout = readyLayout;
    this.shareBtn = shareBtn;
    this.statusBar = statusBar;
    this.subjectTitle = subjectTitle;
    this.switchScreen = switchScreen;
    this.tableLayout = tableLayout;
    this.videoView = videoView;
    this.videoViewLayout = videoViewLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LivePlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: the inflater gets false, so the addView below is the only
    // attach, while parent still shapes the layout params.
    View root = inflater.inflate(R.layout.wm_activity_live_player, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityLivePlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    // Each lookup below sets id before searching, so whichever check fails, id names that view.
    // The order decides which view the message names. For example, with allSubTitle present and
    // bgPortVideoBottom absent, it stops at bgPortVideoBottom even if later views are also
    // missing.
    missingId: {
      id = R.id.allSubTitle;
      // findViewById searches rootView and all its descendants. A null rootView would throw
      // NullPointerException here, since there is no explicit null check.
      TextView allSubTitle = rootView.findViewById(id);
      if (allSubTitle == null) {
        break missingId;
      }

      id = R.id.bgPortVideoBottom;
      RelativeLayout bgPortVideoBottom = rootView.findViewById(id);
      if (bgPortVideoBottom == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorRetry;
      TextView errorRetry = rootView.findViewById(id);
      if (errorRetry == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.landLayout;
      // Kept as a plain View because only its presence is checked here; its typed children are
      // resolved by the nested binding.
      View landLayout = rootView.findViewById(id);
      if (landLayout == null) {
        break missingId;
      }
      // Built as soon as the landLayout view is found, before the remaining lookups, so it is
      // created even if a later view is missing and the method then throws.
      WmLayoutLandLivePlayerBinding binding_landLayout = WmLayoutLandLivePlayerBinding.bind(landLayout);

      id = R.id.leavePlayerBtn;
      ImageView leavePlayerBtn = rootView.findViewById(id);
      if (leavePlayerBtn == null) {
        break missingId;
      }

      id = R.id.liveFrameLayout;
      FrameLayout liveFrameLayout = rootView.findViewById(id);
      if (liveFrameLayout == null) {
        break missingId;
      }

      id = R.id.liveLoadingBtn;
      ImageView liveLoadingBtn = rootView.findViewById(id);
      if (liveLoadingBtn == null) {
        break missingId;
      }

      id = R.id.livePeopleTxt;
      TextView livePeopleTxt = rootView.findViewById(id);
      if (livePeopleTxt == null) {
        break missingId;
      }

      id = R.id.livePlayStateLayout;
      LinkedLayout livePlayStateLayout = rootView.findViewById(id);
      if (livePlayStateLayout == null) {
        break missingId;
      }

      id = R.id.livePlayerStateImg;
      ImageView livePlayerStateImg = rootView.findViewById(id);
      if (livePlayerStateImg == null) {
        break missingId;
      }

      id = R.id.livePlayerStateTxt;
      TextView livePlayerStateTxt = rootView.findViewById(id);
      if (livePlayerStateTxt == null) {
        break missingId;
      }

      id = R.id.livePlayerTitle;
      ConstraintLayout livePlayerTitle = rootView.findViewById(id);
      if (livePlayerTitle == null) {
        break missingId;
      }

      // This casts the root itself rather than looking anything up. A root that is not a
      // LivePlayerView throws ClassCastException here, but only after the earlier lookups pass, so
      // a missing allSubTitle is reported first.
      LivePlayerView livePlayerView = (LivePlayerView) rootView;

      id = R.id.livePlayingLayout;
      RelativeLayout livePlayingLayout = rootView.findViewById(id);
      if (livePlayingLayout == null) {
        break missingId;
      }

      id = R.id.livePlayingTxt;
      TextView livePlayingTxt = rootView.findViewById(id);
      if (livePlayingTxt == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      ImageView moreBtn = rootView.findViewById(id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.readyLayout;
      LinearLayout readyLayout = rootView.findViewById(id);
      if (readyLayout == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      ImageView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.statusBar;
      TextView statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.subjectTitle;
      TextView subjectTitle = rootView.findViewById(id);
      if (subjectTitle == null) {
        break missingId;
      }

      id = R.id.switchScreen;
      ImageView switchScreen = rootView.findViewById(id);
      if (switchScreen == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TabLayout tableLayout = rootView.findViewById(id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.videoView;
      TXCloudVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.videoViewLayout;
      LivePlayerVideoView videoViewLayout = rootView.findViewById(id);
      if (videoViewLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        // This is the last check; past it, every id has been found.
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must match the constructor,
      // where livePlayerView and rootView receive the same object.
      return new WmActivityLivePlayerBinding((LivePlayerView) rootView, allSubTitle,
          bgPortVideoBottom, errorLayout, errorRetry, errorText, binding_landLayout,
          leavePlayerBtn, liveFrameLayout, liveLoadingBtn, livePeopleTxt, livePlayStateLayout,
          livePlayerStateImg, livePlayerStateTxt, livePlayerTitle, livePlayerView, livePlayingLayout,
          livePlayingTxt, moreBtn, readyLayout, shareBtn, statusBar, subjectTitle, switchScreen,
          tableLayout, videoView, videoViewLayout, viewPager);
    }
    // getResourceName returns the full package:type/entry name. For example, a missing errorRetry
    // gives a message ending in :id/errorRetry.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no catch but still get a message naming
    // the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
