/*
 * Binds the quick meeting setting view's layout, which is inflated straight into an existing
 * parent, so that parent becomes the binding's root. inflate adds the layout's children under the
 * parent and then hands the parent to bind. bind finds eighteen required child views by id in a
 * fixed order and fails on the first one that is absent. The resulting binding only holds
 * references to those views for callers to configure.
 */
package com.tencent.wemeet.module.quickmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.quickmeeting.R;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.QuickMeetingSettingBeautyFaceView;

public final class WmQuickMeetingSettingViewBinding implements ViewBinding {
  /**
   * For bindings made by inflate, this is the parent passed in, not a view created by this class,
   * so getRoot returns a container the caller already owns.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CommonProgressButton btnQuickMeetingJoin;

  @NonNull
  public final CheckBox cbQuickInternalMeeting;

  @NonNull
  public final CheckBox cbQuickMeetingOpenVideo;

  @NonNull
  public final CheckBox cbQuickMeetingUseMyPersonalCode;

  @NonNull
  public final QuickMeetingSettingBeautyFaceView clActivityQuickMeetingSettingBeautyFace;

  @NonNull
  public final ConstraintLayout clActivityQuickMeetingSettingInternalMeeting;

  @NonNull
  public final ConstraintLayout clActivityQuickMeetingSettingOpenVideo;

  @NonNull
  public final ConstraintLayout clUseMyPersonalCode;

  @NonNull
  public final HeaderView hvActivityQuickMeetingSetting;

  @NonNull
  public final ImageView ivPersonalMeetingCodeTips;

  @NonNull
  public final RelativeLayout rvQuickMeetingCopyCode;

  @NonNull
  public final TextView tvQuickMeetingInternalMeeting;

  @NonNull
  public final TextView tvQuickMeetingInternalMeetingTips;

  @NonNull
  public final TextView tvQuickMeetingOpenVideo;

  @NonNull
  public final TextView tvQuickMeetingPMISetting;

  @NonNull
  public final TextView tvQuickMeetingPersonalMeetingCode;

  @NonNull
  public final TextView tvQuickMeetingPwd;

  @NonNull
  public final TextView tvQuickMeetingUseMyPersonalCode;

  /**
   * Stores each reference as given, without checks; bind is the path that guarantees every
   * argument is non-null.
   */
  public WmQuickMeetingSettingViewBinding(@NonNull View rootView,
      @NonNull CommonProgressButton btnQuickMeetingJoin,
      @NonNull CheckBox cbQuickInternalMeeting, @NonNull CheckBox cbQuickMeetingOpenVideo,
      @NonNull CheckBox cbQuickMeetingUseMyPersonalCode,
      @NonNull QuickMeetingSettingBeautyFaceView clActivityQuickMeetingSettingBeautyFace,
      @NonNull ConstraintLayout clActivityQuickMeetingSettingInternalMeeting,
      @NonNull ConstraintLayout clActivityQuickMeetingSettingOpenVideo,
      @NonNull ConstraintLayout clUseMyPersonalCode, @NonNull HeaderView hvActivityQuickMeetingSetting,
      @NonNull ImageView ivPersonalMeetingCodeTips,
      @NonNull RelativeLayout rvQuickMeetingCopyCode, @NonNull TextView tvQuickMeetingInternalMeeting,
      @NonNull TextView tvQuickMeetingInternalMeetingTips,
      @NonNull TextView tvQuickMeetingOpenVideo,
      @NonNull TextView tvQuickMeetingPMISetting,
      @NonNull TextView tvQuickMeetingPersonalMeetingCode, @NonNull TextView tvQuickMeetingPwd,
      @NonNull TextView tvQuickMeetingUseMyPersonalCode) {
    this.rootView = rootView;
    this.btnQuickMeetingJoin = btnQuickMeetingJoin;
    this.cbQuickInternalMeeting = cbQuickInternalMeeting;
    this.cbQuickMeetingOpenVideo = cbQuickMeetingOpenVideo;
    this.cbQuickMeetingUseMyPersonalCode = cbQuickMeetingUseMyPersonalCode;
    this.clActivityQuickMeetingSettingBeautyFace = clActivityQuickMeetingSettingBeautyFace;
    this.clActivityQuickMeetingSettingInternalMeeting = clActivityQuickMeetingSettingInternalMeeting;
    this.clActivityQuickMeetingSettingOpenVideo = clActivityQuickMeetingSettingOpenVideo;
    this.clUseMyPersonalCode = clUseMyPersonalCode;
    this.hvActivityQuickMeetingSetting = hvActivityQuickMeetingSetting;
    this.ivPersonalMeetingCodeTips = ivPersonalMeetingCodeTips;
    this.rvQuickMeetingCopyCode = rvQuickMeetingCopyCode;
    this.tvQuickMeetingInternalMeeting = tvQuickMeetingInternalMeeting;
    this.tvQuickMeetingInternalMeetingTips = tvQuickMeetingInternalMeetingTips;
    this.tvQuickMeetingOpenVideo = tvQuickMeetingOpenVideo;
    this.tvQuickMeetingPMISetting = tvQuickMeetingPMISetting;
    this.tvQuickMeetingPersonalMeetingCode = tvQuickMeetingPersonalMeetingCode;
    this.tvQuickMeetingPwd = tvQuickMeetingPwd;
    this.tvQuickMeetingUseMyPersonalCode = tvQuickMeetingUseMyPersonalCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings, there is no attach flag and parent is required, because the
   * inflated children are placed directly under parent and bind then searches parent itself.
   */
  @NonNull
  public static WmQuickMeetingSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail here, with the name parent, before inflation
    // starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent; its return value is dropped because
    // bind reads the views back out of parent.
    inflater.inflate(R.layout.wm_quick_meeting_setting_view, parent);
    // Because parent is searched, another child of parent that carries one of these ids could be
    // found instead, since findViewById searches the whole subtree.
    return bind(parent);
  }

  @NonNull
  public static WmQuickMeetingSettingViewBinding bind(@NonNull View rootView) {
    // id tracks the id being looked up, so when a lookup fails and the block is left, it still
    // names the view that was missing.
    int id;
    // Each lookup breaks out of this labelled block on null, and only reaching the end builds the
    // binding, so either all eighteen views are present or no binding is returned.
    missingId: {
      // Lookups run in the constructor's field order; if both the join button and the password
      // text were missing, the error names the join button's id because the search stops at the
      // first gap.
      id = R.ViewIds.btnQuickMeetingJoin;
      // findViewById is generic, so a view found under this id but of another class throws
      // ClassCastException at this assignment rather than reaching the null check.
      CommonProgressButton btnQuickMeetingJoin = rootView.findViewById(id);
      if (btnQuickMeetingJoin == null) {
        break missingId;
      }

      id = R.ViewIds.cbQuickInternalMeeting;
      CheckBox cbQuickInternalMeeting = rootView.findViewById(id);
      if (cbQuickInternalMeeting == null) {
        break missingId;
      }

      id = R.ViewIds.cbQuickMeetingOpenVideo;
      CheckBox cbQuickMeetingOpenVideo = rootView.findViewById(id);
      if (cbQuickMeetingOpenVideo == null) {
        break missingId;
      }

      id = R.ViewIds.cbQuickMeetingUseMyPersonalCode;
      CheckBox cbQuickMeetingUseMyPersonalCode = rootView.findViewById(id);
      if (cbQuickMeetingUseMyPersonalCode == null) {
        break missingId;
      }

      id = R.ViewIds.clActivityQuickMeetingSettingBeautyFace;
      // The beauty-face view is a custom class, so the layout must declare that class under this
      // id or the implicit cast fails.
      QuickMeetingSettingBeautyFaceView clActivityQuickMeetingSettingBeautyFace = rootView.findViewById(id);
      if (clActivityQuickMeetingSettingBeautyFace == null) {
        break missingId;
      }

      id = R.ViewIds.clActivityQuickMeetingSettingInternalMeeting;
      ConstraintLayout clActivityQuickMeetingSettingInternalMeeting = rootView.findViewById(id);
      if (clActivityQuickMeetingSettingInternalMeeting == null) {
        break missingId;
      }

      id = R.ViewIds.clActivityQuickMeetingSettingOpenVideo;
      ConstraintLayout clActivityQuickMeetingSettingOpenVideo = rootView.findViewById(id);
      if (clActivityQuickMeetingSettingOpenVideo == null) {
        break missingId;
      }

      id = R.ViewIds.clUseMyPersonalCode;
      ConstraintLayout clUseMyPersonalCode = rootView.findViewById(id);
      if (clUseMyPersonalCode == null) {
        break missingId;
      }

      id = R.ViewIds.hvActivityQuickMeetingSetting;
      HeaderView hvActivityQuickMeetingSetting = rootView.findViewById(id);
      if (hvActivityQuickMeetingSetting == null) {
        break missingId;
      }

      id = R.ViewIds.ivPersonalMeetingCodeTips;
      ImageView ivPersonalMeetingCodeTips = rootView.findViewById(id);
      if (ivPersonalMeetingCodeTips == null) {
        break missingId;
      }

      id = R.ViewIds.rvQuickMeetingCopyCode;
      // The layout must give this id to a RelativeLayout or a subclass of it, or the assignment's
      // cast fails.
      RelativeLayout rvQuickMeetingCopyCode = rootView.findViewById(id);
      if (rvQuickMeetingCopyCode == null) {
        break missingId;
      }

      id = R.ViewIds.tvQuickMeetingInternalMeeting;
      TextView tvQuickMeetingInternalMeeting = rootView.findViewById(id);
      if (tvQuickMeetingInternalMeeting == null) {
        break missingId;
      }

      id = R.ViewIds.tvQuickMeetingInternalMeetingTips;
      TextView tvQuickMeetingInternalMeetingTips = rootView.findViewById(id);
      if (tvQuickMeetingInternalMeetingTips == null) {
        break missingId;
      }

      id = R.ViewIds.tvQuickMeetingOpenVideo;
      TextView tvQuickMeetingOpenVideo = rootView.findViewById(id);
      if (tvQuickMeetingOpenVideo == null) {
        break missingId;
      }

      id = R.ViewIds.tvQuickMeetingPMISetting;
      // The order matches a character-code sort of the field names, which is why PMISetting
      // precedes PersonalMeetingCode: upper-case letters sort before lower-case ones.
      TextView tvQuickMeetingPMISetting = rootView.findViewById(id);
      if (tvQuickMeetingPMISetting == null) {
        break missingId;
      }

      id = R.ViewIds.tvQuickMeetingPersonalMeetingCode;
      TextView tvQuickMeetingPersonalMeetingCode = rootView.findViewById(id);
      if (tvQuickMeetingPersonalMeetingCode == null) {
        break missingId;
      }

      id = R.ViewIds.tvQuickMeetingPwd;
      TextView tvQuickMeetingPwd = rootView.findViewById(id);
      if (tvQuickMeetingPwd == null) {
        break missingId;
      }

      id = R.ViewIds.tvQuickMeetingUseMyPersonalCode;
      TextView tvQuickMeetingUseMyPersonalCode = rootView.findViewById(id);
      if (tvQuickMeetingUseMyPersonalCode == null) {
        break missingId;
      }

      // Every argument has passed its null check by this point, which is what makes the
      // constructor's @NonNull annotations hold; rootView is passed as is with no cast, unlike in
      // the other two bindings.
      return new WmQuickMeetingSettingViewBinding(rootView, btnQuickMeetingJoin,
          cbQuickInternalMeeting, cbQuickMeetingOpenVideo, cbQuickMeetingUseMyPersonalCode,
          clActivityQuickMeetingSettingBeautyFace, clActivityQuickMeetingSettingInternalMeeting,
          clActivityQuickMeetingSettingOpenVideo, clUseMyPersonalCode,
          hvActivityQuickMeetingSetting, ivPersonalMeetingCodeTips,
          rvQuickMeetingCopyCode, tvQuickMeetingInternalMeeting,
          tvQuickMeetingInternalMeetingTips, tvQuickMeetingOpenVideo,
          tvQuickMeetingPMISetting, tvQuickMeetingPersonalMeetingCode,
          tvQuickMeetingPwd, tvQuickMeetingUseMyPersonalCode);
    }
    // Reached only after a break; getResourceName turns the numeric id into its package:type/entry
    // name for the message, and itself throws Resources.NotFoundException if the id has no
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises a NullPointerException, so callers see the same exception type as for
    // a null parent in inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
