/*
 * Gathers the views of the rooms meeting setting layout into final fields so callers need no
 * lookups of their own. The only inflate adds the layout's contents straight into a required
 * parent and then binds that parent, so the parent becomes the root. bind looks up twenty-six ids
 * in turn and wraps the divider view in its own binding. It then either builds the binding from
 * all the results or throws, naming the first id it could not find. Every field is final and set
 * once in the constructor.
 */
package com.tencent.wemeet.module.roomsmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.roomsmeeting.R;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.base.widget.CastCodeEditText;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.util.databinding.WmViewDividerBinding;

public final class WmRoomsMeetingSettingViewBinding implements ViewBinding {
  /**
   * When created through inflate, this is the parent the caller passed in, so getRoot returns a
   * container the caller already owns rather than a fresh view from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btnFoldGuide;

  @NonNull
  public final Button btnGuideVideo;

  @NonNull
  public final CommonProgressButton btnRoomsMeetingJoin;

  @NonNull
  public final ConstraintLayout clActivityRoomsMeetingInput;

  /**
   * Unlike the other fields, this holds a binding for a nested layout, made by binding the view
   * found under dividerLine; reach that layout's children through it.
   */
  @NonNull
  public final WmViewDividerBinding dividerLine;

  @NonNull
  public final CastCodeEditText etMeetingCode;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView guideItemFirst;

  @NonNull
  public final ImageView guideItemForth;

  @NonNull
  public final ImageView guideItemSecond;

  @NonNull
  public final ImageView guideItemThird;

  @NonNull
  public final HeaderView hvActivityRoomsMeetingSetting;

  @NonNull
  public final ImageButton ibClearCastCode;

  @NonNull
  public final ImageView ivGuideFirst;

  @NonNull
  public final ImageView ivGuideForth;

  @NonNull
  public final ImageView ivGuideSecond;

  @NonNull
  public final ImageView ivGuideThird;

  @NonNull
  public final LinearLayout llGuide;

  @NonNull
  public final ScrollView svGuide;

  @NonNull
  public final TextView tvRoomsGuideDesc;

  @NonNull
  public final TextView tvRoomsGuideSubTitleFirst;

  @NonNull
  public final TextView tvRoomsGuideSubTitleForth;

  @NonNull
  public final TextView tvRoomsGuideSubTitleSecond;

  @NonNull
  public final TextView tvRoomsGuideSubTitleThird;

  @NonNull
  public final TextView tvRoomsGuideTitle;

  @NonNull
  public final TextView tvRoomsMeetingTips;

  /**
   * Argument order mirrors the lookup order in bind; the constructor does no checking, so every
   * reference must come from the same view tree.
   */
  public WmRoomsMeetingSettingViewBinding(@NonNull View rootView,
      @NonNull ImageView btnFoldGuide, @NonNull Button btnGuideVideo,
      @NonNull CommonProgressButton btnRoomsMeetingJoin,
      @NonNull ConstraintLayout clActivityRoomsMeetingInput,
      @NonNull WmViewDividerBinding dividerLine, @NonNull CastCodeEditText etMeetingCode,
      @NonNull FrameLayout flTitle, @NonNull ImageView guideItemFirst,
      @NonNull ImageView guideItemForth, @NonNull ImageView guideItemSecond,
      @NonNull ImageView guideItemThird, @NonNull HeaderView hvActivityRoomsMeetingSetting,
      @NonNull ImageButton ibClearCastCode, @NonNull ImageView ivGuideFirst,
      @NonNull ImageView ivGuideForth, @NonNull ImageView ivGuideSecond,
      @NonNull ImageView ivGuideThird, @NonNull LinearLayout llGuide, @NonNull ScrollView svGuide,
      @NonNull TextView tvRoomsGuideDesc, @NonNull TextView tvRoomsGuideSubTitleFirst,
      @NonNull TextView tvRoomsGuideSubTitleForth, @NonNull TextView tvRoomsGuideSubTitleSecond,
      @NonNull TextView tvRoomsGuideSubTitleThird, @NonNull TextView tvRoomsGuideTitle,
      @NonNull TextView tvRoomsMeetingTips) {
    this.rootView = rootView;
    this.btnFoldGuide = btnFoldGuide;
    this.btnGuideVideo = btnGuideVideo;
    this.btnRoomsMeetingJoin = btnRoomsMeetingJoin;
    this.clActivityRoomsMeetingInput = clActivityRoomsMeetingInput;
    this.dividerLine = dividerLine;
    this.etMeetingCode = etMeetingCode;
    this.flTitle = flTitle;
    this.guideItemFirst = guideItemFirst;
    this.guideItemForth = guideItemForth;
    this.guideItemSecond = guideItemSecond;
    this.guideItemThird = guideItemThird;
    this.hvActivityRoomsMeetingSetting = hvActivityRoomsMeetingSetting;
    this.ibClearCastCode = ibClearCastCode;
    this.ivGuideFirst = ivGuideFirst;
    this.ivGuideForth = ivGuideForth;
    this.ivGuideSecond = ivGuideSecond;
    this.ivGuideThird = ivGuideThird;
    this.llGuide = llGuide;
    this.svGuide = svGuide;
    this.tvRoomsGuideDesc = tvRoomsGuideDesc;
    this.tvRoomsGuideSubTitleFirst = tvRoomsGuideSubTitleFirst;
    this.tvRoomsGuideSubTitleForth = tvRoomsGuideSubTitleForth;
    this.tvRoomsGuideSubTitleSecond = tvRoomsGuideSubTitleSecond;
    this.tvRoomsGuideSubTitleThird = tvRoomsGuideSubTitleThird;
    this.tvRoomsGuideTitle = tvRoomsGuideTitle;
    this.tvRoomsMeetingTips = tvRoomsMeetingTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent or with an attach flag, so this layout can only be
   * inflated into an existing container.
   */
  @NonNull
  public static WmRoomsMeetingSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop null at runtime, and without a parent the inflater would have
    // no container to add the views to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate adds the layout to parent; its return value
    // is ignored because bind searches parent directly.
    inflater.inflate(R.layout.wm_rooms_meeting_setting_view, parent);
    // bind searches the whole subtree of parent, including any children it held before this call.
    return bind(parent);
  }

  @NonNull
  public static WmRoomsMeetingSettingViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so at any break the variable names exactly the view
    // that was absent.
    missingId: {
      id = R.id.btnFoldGuide;
      // findViewById is generic, so each assignment casts to the declared type; a view of a
      // different class under the id throws ClassCastException instead of breaking to the error
      // path.
      ImageView btnFoldGuide = rootView.findViewById(id);
      if (btnFoldGuide == null) {
        break missingId;
      }

      id = R.id.btnGuideVideo;
      Button btnGuideVideo = rootView.findViewById(id);
      if (btnGuideVideo == null) {
        break missingId;
      }

      id = R.id.btnRoomsMeetingJoin;
      CommonProgressButton btnRoomsMeetingJoin = rootView.findViewById(id);
      if (btnRoomsMeetingJoin == null) {
        break missingId;
      }

      id = R.id.clActivityRoomsMeetingInput;
      ConstraintLayout clActivityRoomsMeetingInput = rootView.findViewById(id);
      if (clActivityRoomsMeetingInput == null) {
        break missingId;
      }

      // Found as a plain View because its type comes from the included layout;
      // WmViewDividerBinding.bind then checks and wraps it, and any failure inside that call is
      // thrown from there rather than reported through missingId.
      id = R.id.dividerLine;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }
      WmViewDividerBinding binding_dividerLine = WmViewDividerBinding.bind(dividerLine);

      id = R.id.etMeetingCode;
      CastCodeEditText etMeetingCode = rootView.findViewById(id);
      if (etMeetingCode == null) {
        break missingId;
      }

      id = R.id.flTitle;
      FrameLayout flTitle = rootView.findViewById(id);
      if (flTitle == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the id names, which is why the guide items run
      // First, Forth, Second, Third. When several views are missing, the error names whichever
      // sorts first; for example, llGuide is reported before svGuide.
      id = R.id.guideItemFirst;
      ImageView guideItemFirst = rootView.findViewById(id);
      if (guideItemFirst == null) {
        break missingId;
      }

      id = R.id.guideItemForth;
      ImageView guideItemForth = rootView.findViewById(id);
      if (guideItemForth == null) {
        break missingId;
      }

      id = R.id.guideItemSecond;
      ImageView guideItemSecond = rootView.findViewById(id);
      if (guideItemSecond == null) {
        break missingId;
      }

      id = R.id.guideItemThird;
      ImageView guideItemThird = rootView.findViewById(id);
      if (guideItemThird == null) {
        break missingId;
      }

      id = R.id.hvActivityRoomsMeetingSetting;
      HeaderView hvActivityRoomsMeetingSetting = rootView.findViewById(id);
      if (hvActivityRoomsMeetingSetting == null) {
        break missingId;
      }

      id = R.id.ibClearCastCode;
      ImageButton ibClearCastCode = rootView.findViewById(id);
      if (ibClearCastCode == null) {
        break missingId;
      }

      id = R.id.ivGuideFirst;
      ImageView ivGuideFirst = rootView.findViewById(id);
      if (ivGuideFirst == null) {
        break missingId;
      }

      id = R.id.ivGuideForth;
      ImageView ivGuideForth = rootView.findViewById(id);
      if (ivGuideForth == null) {
        break missingId;
      }

      id = R.id.ivGuideSecond;
      ImageView ivGuideSecond = rootView.findViewById(id);
      if (ivGuideSecond == null) {
        break missingId;
      }

      id = R.id.ivGuideThird;
      ImageView ivGuideThird = rootView.findViewById(id);
      if (ivGuideThird == null) {
        break missingId;
      }

      id = R.id.llGuide;
      LinearLayout llGuide = rootView.findViewById(id);
      if (llGuide == null) {
        break missingId;
      }

      id = R.id.svGuide;
      ScrollView svGuide = rootView.findViewById(id);
      if (svGuide == null) {
        break missingId;
      }

      id = R.id.tvRoomsGuideDesc;
      TextView tvRoomsGuideDesc = rootView.findViewById(id);
      if (tvRoomsGuideDesc == null) {
        break missingId;
      }

      id = R.id.tvRoomsGuideSubTitleFirst;
      TextView tvRoomsGuideSubTitleFirst = rootView.findViewById(id);
      if (tvRoomsGuideSubTitleFirst == null) {
        break missingId;
      }

      id = R.id.tvRoomsGuideSubTitleForth;
      TextView tvRoomsGuideSubTitleForth = rootView.findViewById(id);
      if (tvRoomsGuideSubTitleForth == null) {
        break missingId;
      }

      id = R.id.tvRoomsGuideSubTitleSecond;
      TextView tvRoomsGuideSubTitleSecond = rootView.findViewById(id);
      if (tvRoomsGuideSubTitleSecond == null) {
        break missingId;
      }

      id = R.id.tvRoomsGuideSubTitleThird;
      TextView tvRoomsGuideSubTitleThird = rootView.findViewById(id);
      if (tvRoomsGuideSubTitleThird == null) {
        break missingId;
      }

      id = R.id.tvRoomsGuideTitle;
      TextView tvRoomsGuideTitle = rootView.findViewById(id);
      if (tvRoomsGuideTitle == null) {
        break missingId;
      }

      // This is the last lookup, so passing it means all twenty-six ids were found.
      id = R.id.tvRoomsMeetingTips;
      TextView tvRoomsMeetingTips = rootView.findViewById(id);
      if (tvRoomsMeetingTips == null) {
        break missingId;
      }

      // Passing binding_dividerLine rather than the raw view keeps the dividerLine field typed as
      // the nested binding.
      return new WmRoomsMeetingSettingViewBinding(rootView, btnFoldGuide, btnGuideVideo,
          btnRoomsMeetingJoin, clActivityRoomsMeetingInput, binding_dividerLine, etMeetingCode,
          flTitle, guideItemFirst, guideItemForth, guideItemSecond, guideItemThird,
          hvActivityRoomsMeetingSetting, ibClearCastCode, ivGuideFirst, ivGuideForth,
          ivGuideSecond, ivGuideThird, llGuide, svGuide, tvRoomsGuideDesc,
          tvRoomsGuideSubTitleFirst, tvRoomsGuideSubTitleForth, tvRoomsGuideSubTitleSecond,
          tvRoomsGuideSubTitleThird, tvRoomsGuideTitle, tvRoomsMeetingTips);
    }
    // getResourceName turns the int id into "package:type/entry", so a missing svGuide gives a
    // message ending in "id/svGuide"; if the resources do not know the id, this call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
