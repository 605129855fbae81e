/*
 * Inflates or wraps a waiting-room layout and keeps typed references to its RelativeLayout root
 * and thirty child views: checkboxes, text views, images, a progress bar and several layout
 * containers. Every path into a binding from a layout goes through bind, which looks the children
 * up one by one, in the same order as the constructor parameters. It stops at the first one that
 * is absent and throws a NullPointerException naming its id. Once built, the binding is a fixed
 * set of final references; showing, hiding or filling those views is left to whoever holds the
 * binding.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmViewWaitingRoomBinding implements ViewBinding {
  /**
   * Returned by getRoot; its RelativeLayout type is enforced by the cast in bind, not by the
   * layout lookup.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed TextView, not Button, so any TextView or subclass inflated under this id passes the cast
   * in bind.
   */
  @NonNull
  public final TextView btnWaitingRoomExit;

  /**
   * The three CheckBox fields hold whatever checked state the layout declares; bind checks only
   * that each view exists and has the right type.
   */
  @NonNull
  public final CheckBox checkboxWaitingRoomEnableCamera;

  @NonNull
  public final CheckBox checkboxWaitingRoomEnableMic;

  @NonNull
  public final CheckBox checkboxWaitingRoomEnableSpeaker;

  /**
   * The ids are divider_bottom and divider_top, not the camel-case field names, so look them up by
   * those ids in the layout.
   */
  @NonNull
  public final ImageView dividerBottom;

  @NonNull
  public final ImageView dividerTop;

  /**
   * Must be an androidx ConstraintLayout; a layout of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout meetingCodeBlock;

  @NonNull
  public final TextView tvWaitingRoomEnableSpeakerTitle;

  /**
   * This field and tvWaitingRoomMeetingCode are typed AppCompatTextView, so the inflated view for
   * each id must be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView tvWaitingRoomHideContent;

  @NonNull
  public final AppCompatTextView tvWaitingRoomMeetingCode;

  @NonNull
  public final TextView tvWaitingRoomSettingsTitle;

  @NonNull
  public final TextView tvWaitingroomEnableCameraTitle;

  @NonNull
  public final TextView tvWaitingroomEnableMicTitle;

  @NonNull
  public final RelativeLayout waitingRoomEnableCamera;

  @NonNull
  public final RelativeLayout waitingRoomEnableMic;

  @NonNull
  public final RelativeLayout waitingRoomEnableSpeaker;

  /**
   * Typed ProgressBar and found under the id waitingRoom_loading_dialog_image.
   */
  @NonNull
  public final ProgressBar waitingRoomLoadingDialogImage;

  @NonNull
  public final TextView waitingRoomMsgCount;

  @NonNull
  public final ImageView waitingRoomMsgImgView;

  @NonNull
  public final RelativeLayout waitingRoomMsgView;

  @NonNull
  public final RelativeLayout waitingRoomStartTime;

  @NonNull
  public final TextView waitingRoomStartTimeContent;

  @NonNull
  public final TextView waitingRoomStartTimeTitle;

  @NonNull
  public final RelativeLayout waitingRoomTheme;

  @NonNull
  public final TextView waitingRoomThemeContent;

  @NonNull
  public final TextView waitingRoomThemeTitle;

  @NonNull
  public final TextView waitingRoomTips;

  @NonNull
  public final ConstraintLayout waitingRoomTitleTop;

  @NonNull
  public final TextView waitingRoomTvLoading;

  @NonNull
  public final RelativeLayout waitingRoomViewLoading;

  /**
   * Many parameters share a type, TextView above all, so swapping two in a call still compiles but
   * binds the wrong views; the call in bind must keep this exact order.
   */
  public WmViewWaitingRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnWaitingRoomExit, @NonNull CheckBox checkboxWaitingRoomEnableCamera,
      @NonNull CheckBox checkboxWaitingRoomEnableMic,
      @NonNull CheckBox checkboxWaitingRoomEnableSpeaker, @NonNull ImageView dividerBottom,
      @NonNull ImageView dividerTop, @NonNull ConstraintLayout meetingCodeBlock,
      @NonNull TextView tvWaitingRoomEnableSpeakerTitle,
      @NonNull AppCompatTextView tvWaitingRoomHideContent,
      @NonNull AppCompatTextView tvWaitingRoomMeetingCode,
      @NonNull TextView tvWaitingRoomSettingsTitle, @NonNull TextView tvWaitingroomEnableCameraTitle,
      @NonNull TextView tvWaitingroomEnableMicTitle,
      @NonNull RelativeLayout waitingRoomEnableCamera, @NonNull RelativeLayout waitingRoomEnableMic,
      @NonNull RelativeLayout waitingRoomEnableSpeaker,
      @NonNull ProgressBar waitingRoomLoadingDialogImage, @NonNull TextView waitingRoomMsgCount,
      @NonNull ImageView waitingRoomMsgImgView, @NonNull RelativeLayout waitingRoomMsgView,
      @NonNull RelativeLayout waitingRoomStartTime,
      @NonNull TextView waitingRoomStartTimeContent,
      @NonNull TextView waitingRoomStartTimeTitle, @NonNull RelativeLayout waitingRoomTheme,
      @NonNull TextView waitingRoomThemeContent, @NonNull TextView waitingRoomThemeTitle,
      @NonNull TextView waitingRoomTips, @NonNull ConstraintLayout waitingRoomTitleTop,
      @NonNull TextView waitingRoomTvLoading, @NonNull RelativeLayout waitingRoomViewLoading) {
    // Plain assignments with no null checks; only bind guarantees that each argument was actually
    // found.
    this.rootView = rootView;
    this.btnWaitingRoomExit = btnWaitingRoomExit;
    this.checkboxWaitingRoomEnableCamera = checkboxWaitingRoomEnableCamera;
    this.checkboxWaitingRoomEnableMic = checkboxWaitingRoomEnableMic;
    this.checkboxWaitingRoomEnableSpeaker = checkboxWaitingRoomEnableSpeaker;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.meetingCodeBlock = meetingCodeBlock;
    this.tvWaitingRoomEnableSpeakerTitle = tvWaitingRoomEnableSpeakerTitle;
    this.tvWaitingRoomHideContent = tvWaitingRoomHideContent;
    this.tvWaitingRoomMeetingCode = tvWaitingRoomMeetingCode;
    this.tvWaitingRoomSettingsTitle = tvWaitingRoomSettingsTitle;
    this.tvWaitingroomEnableCameraTitle = tvWaitingroomEnableCameraTitle;
    this.tvWaitingroomEnableMicTitle = tvWaitingroomEnableMicTitle;
    this.waitingRoomEnableCamera = waitingRoomEnableCamera;
    this.waitingRoomEnableMic = waitingRoomEnableMic;
    this.waitingRoomEnableSpeaker = waitingRoomEnableSpeaker;
    this.waitingRoomLoadingDialogImage = waitingRoomLoadingDialogImage;
    this.waitingRoomMsgCount = waitingRoomMsgCount;
    this.waitingRoomMsgImgView = waitingRoomMsgImgView;
    this.waitingRoomMsgView = waitingRoomMsgView;
    this.waitingRoomStartTime = waitingRoomStartTime;
    this.waitingRoomStartTimeContent = waitingRoomStartTimeContent;
    this.waitingRoomStartTimeTitle = waitingRoomStartTimeTitle;
    this.waitingRoomTheme = waitingRoomTheme;
    this.waitingRoomThemeContent = waitingRoomThemeContent;
    this.waitingRoomThemeTitle = waitingRoomThemeTitle;
    this.waitingRoomTips = waitingRoomTips;
    this.waitingRoomTitleTop = waitingRoomTitleTop;
    this.waitingRoomTvLoading = waitingRoomTvLoading;
    this.waitingRoomViewLoading = waitingRoomViewLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root instance on every call, which is the view to add to a hierarchy or set
    // as content.
    return rootView;
  }

  @NonNull
  public static WmViewWaitingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so its size comes
    // from whatever container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmViewWaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root instead of the parent, which is what
    // bind expects; the parent is passed only so the root gets layout params for it.
    View root = inflater.inflate(R.layout.wm_view_waiting_room, parent, false);
    // A true flag needs a non-null parent, since addView is called on it after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmViewWaitingRoomBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // First of thirty lookups; each is a separate search of rootView and its descendants, so
      // bind's cost grows with both the id count and the tree size.
      id = R.ViewIds.btnWaitingRoomExit;
      TextView btnWaitingRoomExit = rootView.findViewById(id);
      if (btnWaitingRoomExit == null) {
        break missingId;
      }

      id = R.ViewIds.checkboxWaitingRoomEnableCamera;
      // The assignment casts the found view to CheckBox; a view of another type under this id
      // throws ClassCastException rather than breaking out of the block.
      CheckBox checkboxWaitingRoomEnableCamera = rootView.findViewById(id);
      if (checkboxWaitingRoomEnableCamera == null) {
        break missingId;
      }

      id = R.ViewIds.checkboxWaitingRoomEnableMic;
      CheckBox checkboxWaitingRoomEnableMic = rootView.findViewById(id);
      if (checkboxWaitingRoomEnableMic == null) {
        break missingId;
      }

      id = R.ViewIds.checkboxWaitingRoomEnableSpeaker;
      CheckBox checkboxWaitingRoomEnableSpeaker = rootView.findViewById(id);
      if (checkboxWaitingRoomEnableSpeaker == null) {
        break missingId;
      }

      // The snake-case id maps to the camel-case field dividerBottom.
      id = R.ViewIds.divider_bottom;
      ImageView dividerBottom = rootView.findViewById(id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.ViewIds.divider_top;
      ImageView dividerTop = rootView.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.ViewIds.meetingCodeBlock;
      ConstraintLayout meetingCodeBlock = rootView.findViewById(id);
      if (meetingCodeBlock == null) {
        break missingId;
      }

      id = R.ViewIds.tvWaitingRoomEnableSpeakerTitle;
      TextView tvWaitingRoomEnableSpeakerTitle = rootView.findViewById(id);
      if (tvWaitingRoomEnableSpeakerTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvWaitingRoomHideContent;
      // Cast to AppCompatTextView; a plain TextView under this id fails here.
      AppCompatTextView tvWaitingRoomHideContent = rootView.findViewById(id);
      if (tvWaitingRoomHideContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvWaitingRoomMeetingCode;
      AppCompatTextView tvWaitingRoomMeetingCode = rootView.findViewById(id);
      if (tvWaitingRoomMeetingCode == null) {
        break missingId;
      }

      id = R.ViewIds.tvWaitingRoomSettingsTitle;
      TextView tvWaitingRoomSettingsTitle = rootView.findViewById(id);
      if (tvWaitingRoomSettingsTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvWaitingroomEnableCameraTitle;
      TextView tvWaitingroomEnableCameraTitle = rootView.findViewById(id);
      if (tvWaitingroomEnableCameraTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvWaitingroomEnableMicTitle;
      TextView tvWaitingroomEnableMicTitle = rootView.findViewById(id);
      if (tvWaitingroomEnableMicTitle == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomEnableCamera;
      RelativeLayout waitingRoomEnableCamera = rootView.findViewById(id);
      if (waitingRoomEnableCamera == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomEnableMic;
      RelativeLayout waitingRoomEnableMic = rootView.findViewById(id);
      if (waitingRoomEnableMic == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomEnableSpeaker;
      RelativeLayout waitingRoomEnableSpeaker = rootView.findViewById(id);
      if (waitingRoomEnableSpeaker == null) {
        break missingId;
      }

      // The id keeps its mixed naming while the field is waitingRoomLoadingDialogImage.
      id = R.ViewIds.waitingRoom_loading_dialog_image;
      ProgressBar waitingRoomLoadingDialogImage = rootView.findViewById(id);
      if (waitingRoomLoadingDialogImage == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomMsgCount;
      TextView waitingRoomMsgCount = rootView.findViewById(id);
      if (waitingRoomMsgCount == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomMsgImgView;
      ImageView waitingRoomMsgImgView = rootView.findViewById(id);
      if (waitingRoomMsgImgView == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomMsgView;
      RelativeLayout waitingRoomMsgView = rootView.findViewById(id);
      if (waitingRoomMsgView == null) {
        break missingId;
      }

      // If the layout repeats an id, findViewById returns the first match its search reaches, and
      // that view is the one bound.
      id = R.ViewIds.waitingRoomStartTime;
      RelativeLayout waitingRoomStartTime = rootView.findViewById(id);
      if (waitingRoomStartTime == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomStartTimeContent;
      TextView waitingRoomStartTimeContent = rootView.findViewById(id);
      if (waitingRoomStartTimeContent == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomStartTimeTitle;
      TextView waitingRoomStartTimeTitle = rootView.findViewById(id);
      if (waitingRoomStartTimeTitle == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomTheme;
      RelativeLayout waitingRoomTheme = rootView.findViewById(id);
      if (waitingRoomTheme == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomThemeContent;
      TextView waitingRoomThemeContent = rootView.findViewById(id);
      if (waitingRoomThemeContent == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomThemeTitle;
      TextView waitingRoomThemeTitle = rootView.findViewById(id);
      if (waitingRoomThemeTitle == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomTips;
      TextView waitingRoomTips = rootView.findViewById(id);
      if (waitingRoomTips == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomTitleTop;
      // Second ConstraintLayout lookup, with the same type requirement as meetingCodeBlock.
      ConstraintLayout waitingRoomTitleTop = rootView.findViewById(id);
      if (waitingRoomTitleTop == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomTvLoading;
      TextView waitingRoomTvLoading = rootView.findViewById(id);
      if (waitingRoomTvLoading == null) {
        break missingId;
      }

      id = R.ViewIds.waitingRoomViewLoading;
      // Last lookup; only when all thirty views are found does control reach the constructor call.
      RelativeLayout waitingRoomViewLoading = rootView.findViewById(id);
      if (waitingRoomViewLoading == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the cast requires the layout root to
      // be a RelativeLayout.
      return new WmViewWaitingRoomBinding((RelativeLayout) rootView, btnWaitingRoomExit,
          checkboxWaitingRoomEnableCamera, checkboxWaitingRoomEnableMic,
          checkboxWaitingRoomEnableSpeaker, dividerBottom, dividerTop, meetingCodeBlock,
          tvWaitingRoomEnableSpeakerTitle, tvWaitingRoomHideContent, tvWaitingRoomMeetingCode,
          tvWaitingRoomSettingsTitle, tvWaitingroomEnableCameraTitle, tvWaitingroomEnableMicTitle,
          waitingRoomEnableCamera, waitingRoomEnableMic, waitingRoomEnableSpeaker,
          waitingRoomLoadingDialogImage, waitingRoomMsgCount, waitingRoomMsgImgView,
          waitingRoomMsgView, waitingRoomStartTime, waitingRoomStartTimeContent, waitingRoomStartTimeTitle,
          waitingRoomTheme, waitingRoomThemeContent, waitingRoomThemeTitle, waitingRoomTips,
          waitingRoomTitleTop, waitingRoomTvLoading, waitingRoomViewLoading);
    }
    // Example: with the first five views present and divider_top absent, id still holds
    // R.ViewIds.divider_top and the remaining twenty-four lookups are skipped. The message
    // therefore ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, not a layout-specific type, so code that
    // wants to handle it must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
