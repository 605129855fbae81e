/*
 * Binds the views of the wm_layout_land_live_player layout to typed final fields, so callers can
 * reach each child without their own lookups. Both inflate overloads build the view tree from the
 * layout resource and pass its root to bind. bind can also be called directly on a tree inflated
 * elsewhere. It finds every required child by id, in field order, and stops at the first one that
 * is absent. The object holds only references set once in the constructor, and getRoot returns the
 * RelativeLayout at the top of the layout.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmLayoutLandLivePlayerBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot. bind fills it by casting the view it was given, so
   * the layout's root must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Every field from here on is non-null whenever bind returns, because bind builds no object once
   * any lookup fails.
   */
  @NonNull
  public final ImageView danmakuBtn;

  @NonNull
  public final ImageView imgBottom;

  @NonNull
  public final ImageView landBottomBgImg;

  @NonNull
  public final RelativeLayout landBottomLayout;

  @NonNull
  public final EditText landChatEdt;

  @NonNull
  public final RecyclerView landChatList;

  @NonNull
  public final TextView landChatTxt;

  @NonNull
  public final FrameLayout landEditFrameLayout;

  @NonNull
  public final ImageView landLeavePlayerBtn;

  @NonNull
  public final TextView landLivePeopleTxt;

  @NonNull
  public final LinearLayout landLivePlayStateLayout;

  @NonNull
  public final ImageView landMoreBtn;

  @NonNull
  public final Button landSendBtn;

  @NonNull
  public final ImageView landShareBtn;

  @NonNull
  public final TextView landSubTitle;

  @NonNull
  public final ImageView landSwitchScreen;

  @NonNull
  public final ConstraintLayout landTitleLayout;

  /**
   * Stores the given views as they are, with no lookups or checks of its own. Only through bind is
   * each argument known to have been found under rootView.
   */
  public WmLayoutLandLivePlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView danmakuBtn, @NonNull ImageView imgBottom,
      @NonNull ImageView landBottomBgImg, @NonNull RelativeLayout landBottomLayout,
      @NonNull EditText landChatEdt, @NonNull RecyclerView landChatList,
      @NonNull TextView landChatTxt, @NonNull FrameLayout landEditFrameLayout,
      @NonNull ImageView landLeavePlayerBtn, @NonNull TextView landLivePeopleTxt,
      @NonNull LinearLayout landLivePlayStateLayout, @NonNull ImageView landMoreBtn,
      @NonNull Button landSendBtn, @NonNull ImageView landShareBtn, @NonNull TextView landSubTitle,
      @NonNull ImageView landSwitchScreen, @NonNull ConstraintLayout landTitleLayout) {
    this.rootView = rootView;
    this.danmakuBtn = danmakuBtn;
    this.imgBottom = imgBottom;
    this.landBottomBgImg = landBottomBgImg;
    this.landBottomLayout = landBottomLayout;
    this.landChatEdt = landChatEdt;
    this.landChatList = landChatList;
    this.landChatTxt = landChatTxt;
    this.landEditFrameLayout = landEditFrameLayout;
    this.landLeavePlayerBtn = landLeavePlayerBtn;
    this.landLivePeopleTxt = landLivePeopleTxt;
    this.landLivePlayStateLayout = landLivePlayStateLayout;
    this.landMoreBtn = landMoreBtn;
    this.landSendBtn = landSendBtn;
    this.landShareBtn = landShareBtn;
    this.landSubTitle = landSubTitle;
    this.landSwitchScreen = landSwitchScreen;
    this.landTitleLayout = landTitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() into a
   * container itself.
   */
  @NonNull
  public static WmLayoutLandLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutLandLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters for the root, and
    // attachToRoot is always false. This keeps root as the inflated view, which bind needs; with
    // attachToRoot true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.wm_layout_land_live_player, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after root may already have been
    // added to parent.
    return bind(root);
  }

  /**
   * Writes each child's id into id before looking it up, so a break leaves the id of the view not
   * found. findViewById's result is cast to the declared local type, so a view of another class
   * under the same id throws ClassCastException rather than breaking out.
   */
  @NonNull
  public static WmLayoutLandLivePlayerBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.ViewIds.danmakuBtn;
      ImageView danmakuBtn = rootView.findViewById(id);
      if (danmakuBtn == null) {
        break missingId;
      }

      id = R.ViewIds.imgBottom;
      ImageView imgBottom = rootView.findViewById(id);
      if (imgBottom == null) {
        break missingId;
      }

      id = R.ViewIds.landBottomBgImg;
      ImageView landBottomBgImg = rootView.findViewById(id);
      if (landBottomBgImg == null) {
        break missingId;
      }

      id = R.ViewIds.landBottomLayout;
      RelativeLayout landBottomLayout = rootView.findViewById(id);
      if (landBottomLayout == null) {
        break missingId;
      }

      id = R.ViewIds.landChatEdt;
      EditText landChatEdt = rootView.findViewById(id);
      if (landChatEdt == null) {
        break missingId;
      }

      id = R.ViewIds.landChatList;
      RecyclerView landChatList = rootView.findViewById(id);
      if (landChatList == null) {
        break missingId;
      }

      id = R.ViewIds.landChatTxt;
      TextView landChatTxt = rootView.findViewById(id);
      if (landChatTxt == null) {
        break missingId;
      }

      id = R.ViewIds.landEditFrameLayout;
      FrameLayout landEditFrameLayout = rootView.findViewById(id);
      if (landEditFrameLayout == null) {
        break missingId;
      }

      id = R.ViewIds.landLeavePlayerBtn;
      ImageView landLeavePlayerBtn = rootView.findViewById(id);
      if (landLeavePlayerBtn == null) {
        break missingId;
      }

      id = R.ViewIds.landLivePeopleTxt;
      TextView landLivePeopleTxt = rootView.findViewById(id);
      if (landLivePeopleTxt == null) {
        break missingId;
      }

      id = R.ViewIds.landLivePlayStateLayout;
      LinearLayout landLivePlayStateLayout = rootView.findViewById(id);
      if (landLivePlayStateLayout == null) {
        break missingId;
      }

      id = R.ViewIds.landMoreBtn;
      ImageView landMoreBtn = rootView.findViewById(id);
      if (landMoreBtn == null) {
        break missingId;
      }

      id = R.ViewIds.landSendBtn;
      Button landSendBtn = rootView.findViewById(id);
      if (landSendBtn == null) {
        break missingId;
      }

      id = R.ViewIds.landShareBtn;
      ImageView landShareBtn = rootView.findViewById(id);
      if (landShareBtn == null) {
        break missingId;
      }

      id = R.ViewIds.landSubTitle;
      TextView landSubTitle = rootView.findViewById(id);
      if (landSubTitle == null) {
        break missingId;
      }

      id = R.ViewIds.landSwitchScreen;
      ImageView landSwitchScreen = rootView.findViewById(id);
      if (landSwitchScreen == null) {
        break missingId;
      }

      id = R.ViewIds.landTitleLayout;
      ConstraintLayout landTitleLayout = rootView.findViewById(id);
      if (landTitleLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen child lookups found a view. The root cast throws
      // ClassCastException if the top of the layout is not a RelativeLayout.
      return new WmLayoutLandLivePlayerBinding((RelativeLayout) rootView, danmakuBtn, imgBottom,
          landBottomBgImg, landBottomLayout, landChatEdt, landChatList, landChatTxt,
          landEditFrameLayout, landLeavePlayerBtn, landLivePeopleTxt, landLivePlayStateLayout,
          landMoreBtn, landSendBtn, landShareBtn, landSubTitle, landSwitchScreen, landTitleLayout);
    }
    // Runs only after a break, with id holding the failed lookup. For example, if landChatEdt and
    // landSendBtn are both absent, the search stops at landChatEdt, the message names it, and
    // landSendBtn is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the package-qualified name from getResourceName, not a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
