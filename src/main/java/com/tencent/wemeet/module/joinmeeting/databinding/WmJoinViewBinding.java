/*
 * Binds the wm_join_view layout, which holds a MeetingCodeEditText with two ImageButtons, a
 * WmFormInputView, three WmSwitchView toggles, a CommonProgressButton, a WmWhiteHeaderView,
 * beauty-face and WeChat panels, and several TextViews and containers. Unlike the activity and
 * navigation bindings, inflate adds the layout straight into a required parent and then binds that
 * parent, so the parent becomes the binding's root. bind looks up all eighteen child views by ID
 * in a fixed order and throws on the first one missing. A binding made by bind therefore has every
 * field set.
 */
package com.tencent.wemeet.module.joinmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.joinmeeting.R;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.base.widget.MeetingCodeEditText;
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinMeetingBeautyFaceView;
import com.tencent.wemeet.sdk.meeting.premeeting.wechat.view.BindWeChatView;
import com.tencent.wemeet.sdk.uikit.headerveiw.WmWhiteHeaderView;
import com.tencent.wemeet.sdk.uikit.input.WmFormInputView;
import com.tencent.wemeet.sdk.uikit.wmswitch.WmSwitchView;

public final class WmJoinViewBinding implements ViewBinding {
  /**
   * When built through inflate, this is the parent the layout was inflated into, not a view
   * created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final JoinMeetingBeautyFaceView beautyFaceSettingContainer;

  @NonNull
  public final BindWeChatView bindWeChatView;

  @NonNull
  public final ConstraintLayout dropDownAnchor;

  @NonNull
  public final MeetingCodeEditText etMeetingCode;

  @NonNull
  public final WmWhiteHeaderView headerView;

  @NonNull
  public final ImageButton ibClearMeetingCode;

  @NonNull
  public final ImageButton ibHistoryRecordMore;

  @NonNull
  public final ConstraintLayout meetingBusinessCard;

  @NonNull
  public final WmSwitchView meetingCamera;

  /**
   * Mind the type: meetingCode is a FrameLayout, while the editable code field is etMeetingCode.
   */
  @NonNull
  public final FrameLayout meetingCode;

  @NonNull
  public final TextView meetingCodeHint;

  @NonNull
  public final CommonProgressButton meetingJoinBtn;

  @NonNull
  public final TextView meetingJoinBusinessCardTitle;

  @NonNull
  public final TextView meetingJoinBusinessCardValue;

  @NonNull
  public final WmSwitchView meetingMic;

  @NonNull
  public final WmFormInputView meetingNameInput;

  @NonNull
  public final TextView meetingOptionTips;

  @NonNull
  public final WmSwitchView meetingSpeaker;

  /**
   * Stores the views as given, with no checks. Only bind guarantees that none of them is null.
   */
  public WmJoinViewBinding(@NonNull View rootView,
      @NonNull JoinMeetingBeautyFaceView beautyFaceSettingContainer,
      @NonNull BindWeChatView bindWeChatView, @NonNull ConstraintLayout dropDownAnchor,
      @NonNull MeetingCodeEditText etMeetingCode, @NonNull WmWhiteHeaderView headerView,
      @NonNull ImageButton ibClearMeetingCode, @NonNull ImageButton ibHistoryRecordMore,
      @NonNull ConstraintLayout meetingBusinessCard, @NonNull WmSwitchView meetingCamera,
      @NonNull FrameLayout meetingCode, @NonNull TextView meetingCodeHint,
      @NonNull CommonProgressButton meetingJoinBtn, @NonNull TextView meetingJoinBusinessCardTitle,
      @NonNull TextView meetingJoinBusinessCardValue, @NonNull WmSwitchView meetingMic,
      @NonNull WmFormInputView meetingNameInput, @NonNull TextView meetingOptionTips,
      @NonNull WmSwitchView meetingSpeaker) {
    this.rootView = rootView;
    this.beautyFaceSettingContainer = beautyFaceSettingContainer;
    this.bindWeChatView = bindWeChatView;
    this.dropDownAnchor = dropDownAnchor;
    this.etMeetingCode = etMeetingCode;
    this.headerView = headerView;
    this.ibClearMeetingCode = ibClearMeetingCode;
    this.ibHistoryRecordMore = ibHistoryRecordMore;
    this.meetingBusinessCard = meetingBusinessCard;
    this.meetingCamera = meetingCamera;
    this.meetingCode = meetingCode;
    this.meetingCodeHint = meetingCodeHint;
    this.meetingJoinBtn = meetingJoinBtn;
    this.meetingJoinBusinessCardTitle = meetingJoinBusinessCardTitle;
    this.meetingJoinBusinessCardValue = meetingJoinBusinessCardValue;
    this.meetingMic = meetingMic;
    this.meetingNameInput = meetingNameInput;
    this.meetingOptionTips = meetingOptionTips;
    this.meetingSpeaker = meetingSpeaker;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag, because the layout is always added to parent.
   */
  @NonNull
  public static WmJoinViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException naming parent, before any inflation
    // work.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. The lookups in bind must
    // therefore search parent, not a separate returned root.
    inflater.inflate(R.layout.wm_join_view, parent);
    return bind(parent);
  }

  /**
   * The given view's subtree must hold every listed ID; findViewById also checks the view itself.
   * A view found with the wrong type fails with ClassCastException at its assignment, not with the
   * missing-view error.
   */
  @NonNull
  public static WmJoinViewBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error can name the missing view.
    int id;
    // Lookups run in field order, and each miss breaks out with id naming that view. If meetingMic
    // and meetingSpeaker are both absent, only meetingMic is reported, because it is checked
    // first.
    missingId: {
      id = R.ViewIds.beautyFaceSettingContainer;
      JoinMeetingBeautyFaceView beautyFaceSettingContainer = rootView.findViewById(id);
      if (beautyFaceSettingContainer == null) {
        break missingId;
      }

      id = R.ViewIds.bindWeChatView;
      BindWeChatView bindWeChatView = rootView.findViewById(id);
      if (bindWeChatView == null) {
        break missingId;
      }

      id = R.ViewIds.dropDownAnchor;
      ConstraintLayout dropDownAnchor = rootView.findViewById(id);
      if (dropDownAnchor == null) {
        break missingId;
      }

      id = R.ViewIds.etMeetingCode;
      MeetingCodeEditText etMeetingCode = rootView.findViewById(id);
      if (etMeetingCode == null) {
        break missingId;
      }

      id = R.ViewIds.headerView;
      WmWhiteHeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.ViewIds.ibClearMeetingCode;
      ImageButton ibClearMeetingCode = rootView.findViewById(id);
      if (ibClearMeetingCode == null) {
        break missingId;
      }

      id = R.ViewIds.ibHistoryRecordMore;
      ImageButton ibHistoryRecordMore = rootView.findViewById(id);
      if (ibHistoryRecordMore == null) {
        break missingId;
      }

      id = R.ViewIds.meetingBusinessCard;
      ConstraintLayout meetingBusinessCard = rootView.findViewById(id);
      if (meetingBusinessCard == null) {
        break missingId;
      }

      id = R.ViewIds.meetingCamera;
      WmSwitchView meetingCamera = rootView.findViewById(id);
      if (meetingCamera == null) {
        break missingId;
      }

      id = R.ViewIds.meetingCode;
      FrameLayout meetingCode = rootView.findViewById(id);
      if (meetingCode == null) {
        break missingId;
      }

      id = R.ViewIds.meetingCodeHint;
      TextView meetingCodeHint = rootView.findViewById(id);
      if (meetingCodeHint == null) {
        break missingId;
      }

      id = R.ViewIds.meetingJoinBtn;
      CommonProgressButton meetingJoinBtn = rootView.findViewById(id);
      if (meetingJoinBtn == null) {
        break missingId;
      }

      id = R.ViewIds.meetingJoinBusinessCardTitle;
      TextView meetingJoinBusinessCardTitle = rootView.findViewById(id);
      if (meetingJoinBusinessCardTitle == null) {
        break missingId;
      }

      id = R.ViewIds.meetingJoinBusinessCardValue;
      TextView meetingJoinBusinessCardValue = rootView.findViewById(id);
      if (meetingJoinBusinessCardValue == null) {
        break missingId;
      }

      id = R.ViewIds.meetingMic;
      WmSwitchView meetingMic = rootView.findViewById(id);
      if (meetingMic == null) {
        break missingId;
      }

      id = R.ViewIds.meetingNameInput;
      WmFormInputView meetingNameInput = rootView.findViewById(id);
      if (meetingNameInput == null) {
        break missingId;
      }

      id = R.ViewIds.meetingOptionTips;
      TextView meetingOptionTips = rootView.findViewById(id);
      if (meetingOptionTips == null) {
        break missingId;
      }

      id = R.ViewIds.meetingSpeaker;
      WmSwitchView meetingSpeaker = rootView.findViewById(id);
      if (meetingSpeaker == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. Arguments must follow the constructor's
      // parameter order. Several share a type, such as the three WmSwitchView toggles and the
      // TextViews, so a swap among them would still compile.
      return new WmJoinViewBinding(rootView, beautyFaceSettingContainer, bindWeChatView,
          dropDownAnchor, etMeetingCode, headerView, ibClearMeetingCode, ibHistoryRecordMore,
          meetingBusinessCard, meetingCamera, meetingCode, meetingCodeHint, meetingJoinBtn,
          meetingJoinBusinessCardTitle, meetingJoinBusinessCardValue, meetingMic, meetingNameInput,
          meetingOptionTips, meetingSpeaker);
    }
    // Runs only after a break. It resolves the ID left in id to its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
