/*
 * Holds typed references to the seventeen child views of the wm_home_menu_bar_layout layout under
 * its ConstraintLayout root. inflate creates the layout with its own root, optionally adds it to a
 * parent, and passes that root to bind. bind looks up the children by id in a fixed order and
 * wraps the divider in its own nested binding. It constructs this binding only when every lookup
 * succeeds; the first absent id ends the search with a NullPointerException that names it.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutTemplateStub;
import com.tencent.wemeet.sdk.meeting.SelfAvatarView;
import com.tencent.wemeet.sdk.meeting.premeeting.home.HomeAnnouncementView;
import com.tencent.wemeet.sdk.meeting.premeeting.home.HomeNavigationView;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.HomeRedDotView;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.MessageCenterPortalView;
import com.tencent.wemeet.sdk.meeting.premeeting.wechat.view.BindWeChatView;
import com.tencent.wemeet.sdk.meeting.premeeting.wechat.view.WeChatMiniProgramActivityIdView;
import com.tencent.wemeet.sdk.uikit.tips.TipsLayout;
import com.tencent.wemeet.sdk.util.databinding.WmViewDividerBinding;

public final class WmHomeMenuBarLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HomeAnnouncementView announcementContainer;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final BindWeChatView bindWeChatView;

  @NonNull
  public final ImageView btnScan;

  @NonNull
  public final HomeNavigationView buttonGroup;

  @NonNull
  public final LayoutTemplateStub buttonItem;

  /**
   * Not a view but the nested binding of the view found under the divider id; the divider's own
   * children are reached through it.
   */
  @NonNull
  public final WmViewDividerBinding divider;

  /**
   * Refers to the ViewStub itself. Once a ViewStub inflates, it removes itself from the hierarchy,
   * so the inflated view has to be taken from the stub's inflate() result rather than from this
   * field.
   */
  @NonNull
  public final ViewStub envStateStub;

  @NonNull
  public final HomeRedDotView homeRedDot;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SelfAvatarView ivHomeAvatar;

  @NonNull
  public final LinearLayout llNameLayout;

  @NonNull
  public final MessageCenterPortalView msgCenterEntrance;

  @NonNull
  public final TipsLayout tvAnnouncement;

  @NonNull
  public final TextView tvHomeUsername;

  @NonNull
  public final TextView tvHomeUserphone;

  @NonNull
  public final WeChatMiniProgramActivityIdView weChatMiniProgramActivityIdView;

  public WmHomeMenuBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull HomeAnnouncementView announcementContainer, @NonNull FrameLayout bannerContainer,
      @NonNull BindWeChatView bindWeChatView, @NonNull ImageView btnScan,
      @NonNull HomeNavigationView buttonGroup, @NonNull LayoutTemplateStub buttonItem,
      @NonNull WmViewDividerBinding divider, @NonNull ViewStub envStateStub,
      @NonNull HomeRedDotView homeRedDot, @NonNull ImageView ivBack,
      @NonNull SelfAvatarView ivHomeAvatar, @NonNull LinearLayout llNameLayout,
      @NonNull MessageCenterPortalView msgCenterEntrance, @NonNull TipsLayout tvAnnouncement,
      @NonNull TextView tvHomeUsername, @NonNull TextView tvHomeUserphone,
      @NonNull WeChatMiniProgramActivityIdView weChatMiniProgramActivityIdView) {
    this.rootView = rootView;
    this.announcementContainer = announcementContainer;
    this.bannerContainer = bannerContainer;
    this.bindWeChatView = bindWeChatView;
    this.btnScan = btnScan;
    this.buttonGroup = buttonGroup;
    this.buttonItem = buttonItem;
    this.divider = divider;
    this.envStateStub = envStateStub;
    this.homeRedDot = homeRedDot;
    this.ivBack = ivBack;
    this.ivHomeAvatar = ivHomeAvatar;
    this.llNameLayout = llNameLayout;
    this.msgCenterEntrance = msgCenterEntrance;
    this.tvAnnouncement = tvAnnouncement;
    this.tvHomeUsername = tvHomeUsername;
    this.tvHomeUserphone = tvHomeUserphone;
    this.weChatMiniProgramActivityIdView = weChatMiniProgramActivityIdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout created by inflate or passed to bind.
    return rootView;
  }

  @NonNull
  public static WmHomeMenuBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmHomeMenuBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters. Attaching is left
    // to addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wm_home_menu_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmHomeMenuBarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the throw below, with id naming the lookup that failed;
    // a full run of successes reaches the return instead.
    missingId: {
      id = R.ViewIds.announcementContainer;
      HomeAnnouncementView announcementContainer = rootView.findViewById(id);
      if (announcementContainer == null) {
        break missingId;
      }

      id = R.ViewIds.bannerContainer;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.ViewIds.bindWeChatView;
      BindWeChatView bindWeChatView = rootView.findViewById(id);
      if (bindWeChatView == null) {
        break missingId;
      }

      id = R.ViewIds.btnScan;
      ImageView btnScan = rootView.findViewById(id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.ViewIds.buttonGroup;
      HomeNavigationView buttonGroup = rootView.findViewById(id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.ViewIds.buttonItem;
      LayoutTemplateStub buttonItem = rootView.findViewById(id);
      if (buttonItem == null) {
        break missingId;
      }

      id = R.ViewIds.divider;
      // Found as a plain View because its concrete type belongs to the divider's own layout, which
      // WmViewDividerBinding binds next.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, before envStateStub and the later
      // ids are checked.
      WmViewDividerBinding binding_divider = WmViewDividerBinding.bind(divider);

      id = R.ViewIds.envStateStub;
      // If the stub has already inflated and removed itself, this lookup fails unless the inflated
      // view carries the same id.
      ViewStub envStateStub = rootView.findViewById(id);
      if (envStateStub == null) {
        break missingId;
      }

      id = R.ViewIds.homeRedDot;
      HomeRedDotView homeRedDot = rootView.findViewById(id);
      if (homeRedDot == null) {
        break missingId;
      }

      id = R.ViewIds.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.ViewIds.ivHomeAvatar;
      SelfAvatarView ivHomeAvatar = rootView.findViewById(id);
      if (ivHomeAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.llNameLayout;
      LinearLayout llNameLayout = rootView.findViewById(id);
      if (llNameLayout == null) {
        break missingId;
      }

      id = R.ViewIds.msgCenterEntrance;
      MessageCenterPortalView msgCenterEntrance = rootView.findViewById(id);
      if (msgCenterEntrance == null) {
        break missingId;
      }

      id = R.ViewIds.tvAnnouncement;
      TipsLayout tvAnnouncement = rootView.findViewById(id);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.ViewIds.tvHomeUsername;
      TextView tvHomeUsername = rootView.findViewById(id);
      if (tvHomeUsername == null) {
        break missingId;
      }

      id = R.ViewIds.tvHomeUserphone;
      TextView tvHomeUserphone = rootView.findViewById(id);
      if (tvHomeUserphone == null) {
        break missingId;
      }

      id = R.ViewIds.weChatMiniProgramActivityIdView;
      // Last lookup; a miss here still leaves id set to this view's id for the message below.
      WeChatMiniProgramActivityIdView weChatMiniProgramActivityIdView = rootView.findViewById(id);
      if (weChatMiniProgramActivityIdView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. binding_divider, not the raw divider
      // view, is what gets passed on.
      return new WmHomeMenuBarLayoutBinding((ConstraintLayout) rootView, announcementContainer,
          bannerContainer, bindWeChatView, btnScan, buttonGroup, buttonItem, binding_divider,
          envStateStub, homeRedDot, ivBack, ivHomeAvatar, llNameLayout, msgCenterEntrance,
          tvAnnouncement, tvHomeUsername, tvHomeUserphone, weChatMiniProgramActivityIdView);
    }
    // For example, if ivBack is absent, the nine earlier lookups and the divider bind have
    // succeeded, id holds R.ViewIds.ivBack, and the message ends in id/ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
