/*
 * Holds typed references to the views of the in-meeting screen layout, so callers reach them as
 * fields instead of searching by id each time. The static inflate methods build
 * R.layout.wm_activity_in_meeting and pass its root to bind. bind resolves each required view
 * under that root by id and wraps three included sub-layouts in their own binding classes. Only
 * after all of that does bind call the constructor. Each lookup is checked against null and bind
 * throws at the first failure, so it never returns a partly filled binding. The fields are final
 * and set once, so they reflect the hierarchy as it stood when bind ran.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.R.ViewIds;
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutTemplateStub;
import com.tencent.wemeet.sdk.media.InMeetingPlayerView;
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingView;
import com.tencent.wemeet.sdk.meeting.inmeeting.WaitingRoomNotificationView;
import com.tencent.wemeet.sdk.meeting.inmeeting.container.InMeetingMainContainerView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingBulletControlView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingHandupTipsView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingSolicitudeTipsView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingTipPanel;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingToolbarModuleView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingTopPanel;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InRoomsMeetingView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MoreIconView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.audio.FloatingMicFrame;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.breakoutroom.BreakoutFloatingView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.caption.CaptionView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup.InMeetingHandsupCountView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.notify.CommonNotifyView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.roomswitch.RoomSwitchView;
import com.tencent.wemeet.sdk.meeting.premeeting.wechat.view.BindWeChatView;
import com.tencent.wemeet.sdk.meeting.waitingroom.WaitingRoomView;

/**
 * Implements the AndroidX ViewBinding contract, and narrows getRoot to InMeetingView because bind
 * casts the layout's top view to that class.
 */
public final class WmActivityInMeetingBinding implements ViewBinding {
  /**
   * Top of the inflated hierarchy; bind fills it by casting the view it was given, not by an id
   * lookup.
   */
  @NonNull
  public final InMeetingView rootView;

  @NonNull
  public final BindWeChatView bindWeChatView;

  @NonNull
  public final BreakoutFloatingView breakOutRoomFloatingView;

  @NonNull
  public final CaptionView captionView;

  @NonNull
  public final ConstraintLayout clRedPacketPersisentEnter;

  @NonNull
  public final CommonNotifyView commonNotifyView;

  @NonNull
  public final FloatingMicFrame floatingMicFrame;

  @NonNull
  public final InMeetingBulletControlView inMeetingBulletControlView;

  @NonNull
  public final InMeetingHandsupCountView inMeetingHandsupCount;

  @NonNull
  public final InMeetingHandupTipsView inMeetingHandupTipsView;

  @NonNull
  public final InMeetingPlayerView inMeetingPlayerLogicView;

  /**
   * Holds the same object as rootView, since bind fills both from casts of the one root view
   * rather than from a separate child.
   */
  @NonNull
  public final InMeetingView inMeetingRootView;

  @NonNull
  public final ImageView ivRedPacketResidentEnter;

  @NonNull
  public final RelativeLayout layoutInput;

  /**
   * Not a view but the binding of an included sub-layout, built by handing the view found under
   * ViewIds.layoutMsgInput to WmLayoutMsgInputBinding.bind; reach the included children through
   * its fields.
   */
  @NonNull
  public final WmLayoutMsgInputBinding layoutMsgInput;

  /**
   * Binding of the included player sub-layout, built the same way from the view found under
   * ViewIds.layoutPlayer.
   */
  @NonNull
  public final WmLayoutPlayerViewBinding layoutPlayer;

  /**
   * Binding of the included security-tips sub-layout, built from the view found under
   * ViewIds.layoutSecurityTips.
   */
  @NonNull
  public final WmLayoutSecurityTipsBinding layoutSecurityTips;

  @NonNull
  public final LinearLayout llCaptionView;

  @NonNull
  public final ProgressBar loadingDialogImage;

  @NonNull
  public final InMeetingMainContainerView mainContainer;

  @NonNull
  public final MoreIconView moreIconView;

  @NonNull
  public final TextView qualityTipsView;

  @NonNull
  public final InMeetingTipPanel rlInMeetingTip;

  @NonNull
  public final InMeetingToolbarModuleView rlInMeetingToolBar;

  @NonNull
  public final InMeetingTopPanel rlInMeetingTop;

  /**
   * A ViewStub removes itself from the hierarchy when it is inflated, so after that this field
   * still points at the detached stub and not at the layout that replaced it.
   */
  @NonNull
  public final ViewStub rlInMeetingTopLocationView;

  /**
   * Same ViewStub rule: after inflation this reference no longer sits in the hierarchy.
   */
  @NonNull
  public final ViewStub rlInMeetingWhiteBoardStub;

  /**
   * Same ViewStub rule as the two stubs above; keep the view returned by inflate if the inflated
   * content is needed later.
   */
  @NonNull
  public final ViewStub rlInmeetingCooperationStub;

  @NonNull
  public final RoomSwitchView roomSwitchView;

  @NonNull
  public final InRoomsMeetingView screenShareInitInRooms;

  @NonNull
  public final InMeetingSolicitudeTipsView solicitudeTipsView;

  @NonNull
  public final LayoutTemplateStub toolbarItemViewStub;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvRedPacketNums;

  @NonNull
  public final RelativeLayout viewLoading;

  @NonNull
  public final WaitingRoomNotificationView waitingRoomNtfView;

  @NonNull
  public final WaitingRoomView waitingRoomView;

  /**
   * Only stores its arguments; it neither checks them against null nor looks anything up. Callers
   * other than bind must therefore pass views that really belong to one hierarchy, with rootView
   * and inMeetingRootView as the same object.
   */
  public WmActivityInMeetingBinding(@NonNull InMeetingView rootView,
      @NonNull BindWeChatView bindWeChatView, @NonNull BreakoutFloatingView breakOutRoomFloatingView,
      @NonNull CaptionView captionView, @NonNull ConstraintLayout clRedPacketPersisentEnter,
      @NonNull CommonNotifyView commonNotifyView, @NonNull FloatingMicFrame floatingMicFrame,
      @NonNull InMeetingBulletControlView inMeetingBulletControlView,
      @NonNull InMeetingHandsupCountView inMeetingHandsupCount,
      @NonNull InMeetingHandupTipsView inMeetingHandupTipsView,
      @NonNull InMeetingPlayerView inMeetingPlayerLogicView, @NonNull InMeetingView inMeetingRootView,
      @NonNull ImageView ivRedPacketResidentEnter, @NonNull RelativeLayout layoutInput,
      @NonNull WmLayoutMsgInputBinding layoutMsgInput, @NonNull WmLayoutPlayerViewBinding layoutPlayer,
      @NonNull WmLayoutSecurityTipsBinding layoutSecurityTips, @NonNull LinearLayout llCaptionView,
      @NonNull ProgressBar loadingDialogImage, @NonNull InMeetingMainContainerView mainContainer,
      @NonNull MoreIconView moreIconView, @NonNull TextView qualityTipsView,
      @NonNull InMeetingTipPanel rlInMeetingTip, @NonNull InMeetingToolbarModuleView rlInMeetingToolBar,
      @NonNull InMeetingTopPanel rlInMeetingTop, @NonNull ViewStub rlInMeetingTopLocationView,
      @NonNull ViewStub rlInMeetingWhiteBoardStub, @NonNull ViewStub rlInmeetingCooperationStub,
      @NonNull RoomSwitchView roomSwitchView, @NonNull InRoomsMeetingView screenShareInitInRooms,
      @NonNull InMeetingSolicitudeTipsView solicitudeTipsView,
      @NonNull LayoutTemplateStub toolbarItemViewStub, @NonNull TextView tvLoading,
      @NonNull TextView tvRedPacketNums, @NonNull RelativeLayout viewLoading,
      @NonNull WaitingRoomNotificationView waitingRoomNtfView, @NonNull WaitingRoomView waitingRoomView) {
    this.rootView = rootView;
    this.bindWeChatView = bindWeChatView;
    this.breakOutRoomFloatingView = breakOutRoomFloatingView;
    this.captionView = captionView;
    this.clRedPacketPersisentEnter = clRedPacketPersisentEnter;
    this.commonNotifyView = commonNotifyView;
    this.floatingMicFrame = floatingMicFrame;
    this.inMeetingBulletControlView = inMeetingBulletControlView;
    this.inMeetingHandsupCount = inMeetingHandsupCount;
    this.inMeetingHandupTipsView = inMeetingHandupTipsView;
    this.inMeetingPlayerLogicView = inMeetingPlayerLogicView;
    this.inMeetingRootView = inMeetingRootView;
    this.ivRedPacketResidentEnter = ivRedPacketResidentEnter;
    this.layoutInput = layoutInput;
    this.layoutMsgInput = layoutMsgInput;
    this.layoutPlayer = layoutPlayer;
    this.layoutSecurityTips = layoutSecurityTips;
    this.llCaptionView = llCaptionView;
    this.loadingDialogImage = loadingDialogImage;
    this.mainContainer = mainContainer;
    this.moreIconView = moreIconView;
    this.qualityTipsView = qualityTipsView;
    this.rlInMeetingTip = rlInMeetingTip;
    this.rlInMeetingToolBar = rlInMeetingToolBar;
    this.rlInMeetingTop = rlInMeetingTop;
    this.rlInMeetingTopLocationView = rlInMeetingTopLocationView;
    this.rlInMeetingWhiteBoardStub = rlInMeetingWhiteBoardStub;
    this.rlInmeetingCooperationStub = rlInmeetingCooperationStub;
    this.roomSwitchView = roomSwitchView;
    this.screenShareInitInRooms = screenShareInitInRooms;
    this.solicitudeTipsView = solicitudeTipsView;
    this.toolbarItemViewStub = toolbarItemViewStub;
    this.tvLoading = tvLoading;
    this.tvRedPacketNums = tvRedPacketNums;
    this.viewLoading = viewLoading;
    this.waitingRoomNtfView = waitingRoomNtfView;
    this.waitingRoomView = waitingRoomView;
  }

  @Override
  @NonNull
  public InMeetingView getRoot() {
    // Returns the same instance that inMeetingRootView holds.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no container-generated layout params and is
   * returned unattached.
   */
  @NonNull
  public static WmActivityInMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater with attach set to false. That lets the root get layout
   * params that fit the parent's type, while attaching is left to the addView call below.
   */
  @NonNull
  public static WmActivityInMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_activity_in_meeting, parent, false);
    // When attachToParent is true, parent must be non-null, because parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root whether or not it was attached, so a missing view fails the same
    // way in both cases.
    return bind(root);
  }

  /**
   * Uses findViewById, which searches rootView and its descendants, in the fixed order the fields
   * are declared. For example, if bindWeChatView and breakOutRoomFloatingView are found but
   * captionView is not, id holds ViewIds.captionView at the break. The error then names that
   * resource, and later views such as commonNotifyView are never looked up.
   */
  @NonNull
  public static WmActivityInMeetingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves its id for the error.
    int id;
    // This labeled block acts as a forward jump. Completing normally ends in the return inside it,
    // so the error code after the block runs only after a break.
    missingId: {
      id = ViewIds.bindWeChatView;
      BindWeChatView bindWeChatView = rootView.findViewById(id);
      if (bindWeChatView == null) {
        break missingId;
      }

      id = ViewIds.breakOutRoomFloatingView;
      BreakoutFloatingView breakOutRoomFloatingView = rootView.findViewById(id);
      if (breakOutRoomFloatingView == null) {
        break missingId;
      }

      id = ViewIds.captionView;
      CaptionView captionView = rootView.findViewById(id);
      if (captionView == null) {
        break missingId;
      }

      id = ViewIds.clRedPacketPersisentEnter;
      ConstraintLayout clRedPacketPersisentEnter = rootView.findViewById(id);
      if (clRedPacketPersisentEnter == null) {
        break missingId;
      }

      id = ViewIds.commonNotifyView;
      CommonNotifyView commonNotifyView = rootView.findViewById(id);
      if (commonNotifyView == null) {
        break missingId;
      }

      id = ViewIds.floatingMicFrame;
      FloatingMicFrame floatingMicFrame = rootView.findViewById(id);
      if (floatingMicFrame == null) {
        break missingId;
      }

      id = ViewIds.inMeetingBulletControlView;
      InMeetingBulletControlView inMeetingBulletControlView = rootView.findViewById(id);
      if (inMeetingBulletControlView == null) {
        break missingId;
      }

      id = ViewIds.inMeetingHandsupCount;
      InMeetingHandsupCountView inMeetingHandsupCount = rootView.findViewById(id);
      if (inMeetingHandsupCount == null) {
        break missingId;
      }

      id = ViewIds.inMeetingHandupTipsView;
      InMeetingHandupTipsView inMeetingHandupTipsView = rootView.findViewById(id);
      if (inMeetingHandupTipsView == null) {
        break missingId;
      }

      id = ViewIds.inMeetingPlayerLogicView;
      InMeetingPlayerView inMeetingPlayerLogicView = rootView.findViewById(id);
      if (inMeetingPlayerLogicView == null) {
        break missingId;
      }

      // The root is cast here rather than looked up. If the layout's top view is not an
      // InMeetingView, this throws ClassCastException at this point, before the remaining ids are
      // checked, instead of the missing-view error.
      InMeetingView inMeetingRootView = (InMeetingView) rootView;

      id = ViewIds.ivRedPacketResidentEnter;
      ImageView ivRedPacketResidentEnter = rootView.findViewById(id);
      if (ivRedPacketResidentEnter == null) {
        break missingId;
      }

      id = ViewIds.layoutInput;
      RelativeLayout layoutInput = rootView.findViewById(id);
      if (layoutInput == null) {
        break missingId;
      }

      id = ViewIds.layoutMsgInput;
      // Found as a plain View because the concrete type of the included root belongs to the nested
      // binding, which does its own lookups inside this subtree.
      View layoutMsgInput = rootView.findViewById(id);
      if (layoutMsgInput == null) {
        break missingId;
      }
      // Delegates to the nested binding, whose lookups are limited to the found subtree. The
      // nested binding is built before the outer lookups finish, so its failures surface in its
      // own bind.
      WmLayoutMsgInputBinding binding_layoutMsgInput = WmLayoutMsgInputBinding.bind(layoutMsgInput);

      id = ViewIds.layoutPlayer;
      View layoutPlayer = rootView.findViewById(id);
      if (layoutPlayer == null) {
        break missingId;
      }
      // Same delegation for the player sub-layout; it happens only after layoutPlayer was found,
      // so bind is never handed null.
      WmLayoutPlayerViewBinding binding_layoutPlayer = WmLayoutPlayerViewBinding.bind(layoutPlayer);

      id = ViewIds.layoutSecurityTips;
      View layoutSecurityTips = rootView.findViewById(id);
      if (layoutSecurityTips == null) {
        break missingId;
      }
      // Same delegation for the security-tips sub-layout, done after its null check.
      WmLayoutSecurityTipsBinding binding_layoutSecurityTips = WmLayoutSecurityTipsBinding.bind(layoutSecurityTips);

      id = ViewIds.llCaptionView;
      LinearLayout llCaptionView = rootView.findViewById(id);
      if (llCaptionView == null) {
        break missingId;
      }

      id = ViewIds.loadingDialogImage;
      ProgressBar loadingDialogImage = rootView.findViewById(id);
      if (loadingDialogImage == null) {
        break missingId;
      }

      id = ViewIds.mainContainer;
      InMeetingMainContainerView mainContainer = rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      id = ViewIds.moreIconView;
      MoreIconView moreIconView = rootView.findViewById(id);
      if (moreIconView == null) {
        break missingId;
      }

      id = ViewIds.qualityTipsView;
      TextView qualityTipsView = rootView.findViewById(id);
      if (qualityTipsView == null) {
        break missingId;
      }

      id = ViewIds.rlInMeetingTip;
      InMeetingTipPanel rlInMeetingTip = rootView.findViewById(id);
      if (rlInMeetingTip == null) {
        break missingId;
      }

      id = ViewIds.rlInMeetingToolBar;
      InMeetingToolbarModuleView rlInMeetingToolBar = rootView.findViewById(id);
      if (rlInMeetingToolBar == null) {
        break missingId;
      }

      id = ViewIds.rlInMeetingTop;
      InMeetingTopPanel rlInMeetingTop = rootView.findViewById(id);
      if (rlInMeetingTop == null) {
        break missingId;
      }

      id = ViewIds.rlInMeetingTopLocationView;
      // Stubs are looked up like any other view; this lookup succeeds only while the stub has not
      // yet been inflated and so is still in the tree.
      ViewStub rlInMeetingTopLocationView = rootView.findViewById(id);
      if (rlInMeetingTopLocationView == null) {
        break missingId;
      }

      id = ViewIds.rlInMeetingWhiteBoardStub;
      ViewStub rlInMeetingWhiteBoardStub = rootView.findViewById(id);
      if (rlInMeetingWhiteBoardStub == null) {
        break missingId;
      }

      id = ViewIds.rlInmeetingCooperationStub;
      ViewStub rlInmeetingCooperationStub = rootView.findViewById(id);
      if (rlInmeetingCooperationStub == null) {
        break missingId;
      }

      id = ViewIds.roomSwitchView;
      RoomSwitchView roomSwitchView = rootView.findViewById(id);
      if (roomSwitchView == null) {
        break missingId;
      }

      id = ViewIds.screenShareInitInRooms;
      InRoomsMeetingView screenShareInitInRooms = rootView.findViewById(id);
      if (screenShareInitInRooms == null) {
        break missingId;
      }

      id = ViewIds.solicitudeTipsView;
      InMeetingSolicitudeTipsView solicitudeTipsView = rootView.findViewById(id);
      if (solicitudeTipsView == null) {
        break missingId;
      }

      id = ViewIds.toolbarItemViewStub;
      // LayoutTemplateStub is checked against null exactly like the plain views around it.
      LayoutTemplateStub toolbarItemViewStub = rootView.findViewById(id);
      if (toolbarItemViewStub == null) {
        break missingId;
      }

      id = ViewIds.tvLoading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = ViewIds.tvRedPacketNums;
      TextView tvRedPacketNums = rootView.findViewById(id);
      if (tvRedPacketNums == null) {
        break missingId;
      }

      id = ViewIds.viewLoading;
      RelativeLayout viewLoading = rootView.findViewById(id);
      if (viewLoading == null) {
        break missingId;
      }

      id = ViewIds.waitingRoomNtfView;
      WaitingRoomNotificationView waitingRoomNtfView = rootView.findViewById(id);
      if (waitingRoomNtfView == null) {
        break missingId;
      }

      id = ViewIds.waitingRoomView;
      WaitingRoomView waitingRoomView = rootView.findViewById(id);
      if (waitingRoomView == null) {
        break missingId;
      }

      // The root is cast a second time for the first argument, so rootView and inMeetingRootView
      // receive the same object. Every other argument is a value that passed its null check above.
      return new WmActivityInMeetingBinding((InMeetingView) rootView, bindWeChatView,
          breakOutRoomFloatingView, captionView, clRedPacketPersisentEnter, commonNotifyView,
          floatingMicFrame, inMeetingBulletControlView, inMeetingHandsupCount, inMeetingHandupTipsView,
          inMeetingPlayerLogicView, inMeetingRootView, ivRedPacketResidentEnter, layoutInput,
          binding_layoutMsgInput, binding_layoutPlayer, binding_layoutSecurityTips, llCaptionView,
          loadingDialogImage, mainContainer, moreIconView, qualityTipsView, rlInMeetingTip,
          rlInMeetingToolBar, rlInMeetingTop, rlInMeetingTopLocationView, rlInMeetingWhiteBoardStub,
          rlInmeetingCooperationStub, roomSwitchView, screenShareInitInRooms, solicitudeTipsView,
          toolbarItemViewStub, tvLoading, tvRedPacketNums, viewLoading, waitingRoomNtfView,
          waitingRoomView);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns the
    // numeric id into a package:type/name string for the message, and throws
    // Resources.NotFoundException instead if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull return of bind honest: callers get a binding with every
    // field set or an exception, never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
