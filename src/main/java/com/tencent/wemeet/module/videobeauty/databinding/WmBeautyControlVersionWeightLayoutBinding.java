/*
 * Holds direct references to the views of the wm_beauty_control_version_weight_layout layout, so
 * callers can reach them without calling findViewById themselves. Both inflate methods build the
 * view tree and pass it to bind. bind looks up each required child by id and then hands the views
 * to the constructor, which only stores them. Lookups run in a fixed order and stop at the first
 * absent child, throwing an exception that names that id. The root must be a RelativeLayout, and
 * it fills both rootView and userFaceBeautyControlWeightLayout.
 */
package com.tencent.wemeet.module.videobeauty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.videobeauty.R;
import com.tencent.wemeet.sdk.reddot.RedDotView;

/**
 * When an instance is built through bind, every field is non-null, because each lookup is checked
 * before the constructor runs.
 */
public final class WmBeautyControlVersionWeightLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View beautyTips;

  @NonNull
  public final View filterTips;

  @NonNull
  public final FrameLayout flSeekContainer;

  @NonNull
  public final RedDotView ivBeautyPropsPromote;

  @NonNull
  public final ConstraintLayout llBeautyControlTops;

  @NonNull
  public final View pendantTips;

  @NonNull
  public final RecyclerView rvBeautyList;

  @NonNull
  public final RecyclerView rvFilterList;

  @NonNull
  public final RecyclerView rvPendantList;

  @NonNull
  public final SeekBar seekBeautyLevel;

  @NonNull
  public final SeekBar seekFilterLevel;

  @NonNull
  public final TextView seekText;

  @NonNull
  public final TextView tvBeginFilterLabel;

  @NonNull
  public final TextView tvBeginPendantLabel;

  @NonNull
  public final TextView tvBeginTimeLabel;

  @NonNull
  public final TextView tvOnlyBeautyLabel;

  @NonNull
  public final AppCompatTextView tvResetBeauty;

  @NonNull
  public final LinearLayout userFaceBeautyControl;

  /**
   * This is the same RelativeLayout object as rootView, because bind passes the root view for both
   * constructor arguments.
   */
  @NonNull
  public final RelativeLayout userFaceBeautyControlWeightLayout;

  /**
   * Stores the given views as they are, with no checks of its own; bind is the path that first
   * verifies that each view exists.
   */
  public WmBeautyControlVersionWeightLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View beautyTips, @NonNull View filterTips, @NonNull FrameLayout flSeekContainer,
      @NonNull RedDotView ivBeautyPropsPromote, @NonNull ConstraintLayout llBeautyControlTops,
      @NonNull View pendantTips, @NonNull RecyclerView rvBeautyList,
      @NonNull RecyclerView rvFilterList, @NonNull RecyclerView rvPendantList,
      @NonNull SeekBar seekBeautyLevel, @NonNull SeekBar seekFilterLevel,
      @NonNull TextView seekText, @NonNull TextView tvBeginFilterLabel,
      @NonNull TextView tvBeginPendantLabel, @NonNull TextView tvBeginTimeLabel,
      @NonNull TextView tvOnlyBeautyLabel, @NonNull AppCompatTextView tvResetBeauty,
      @NonNull LinearLayout userFaceBeautyControl,
      @NonNull RelativeLayout userFaceBeautyControlWeightLayout) {
    this.rootView = rootView;
    this.beautyTips = beautyTips;
    this.filterTips = filterTips;
    this.flSeekContainer = flSeekContainer;
    this.ivBeautyPropsPromote = ivBeautyPropsPromote;
    this.llBeautyControlTops = llBeautyControlTops;
    this.pendantTips = pendantTips;
    this.rvBeautyList = rvBeautyList;
    this.rvFilterList = rvFilterList;
    this.rvPendantList = rvPendantList;
    this.seekBeautyLevel = seekBeautyLevel;
    this.seekFilterLevel = seekFilterLevel;
    this.seekText = seekText;
    this.tvBeginFilterLabel = tvBeginFilterLabel;
    this.tvBeginPendantLabel = tvBeginPendantLabel;
    this.tvBeginTimeLabel = tvBeginTimeLabel;
    this.tvOnlyBeautyLabel = tvOnlyBeautyLabel;
    this.tvResetBeauty = tvResetBeauty;
    this.userFaceBeautyControl = userFaceBeautyControl;
    this.userFaceBeautyControlWeightLayout = userFaceBeautyControlWeightLayout;
  }

  /**
   * Returns the RelativeLayout at the top of the bound tree, with a narrower type than the View
   * declared by ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so there is no container to build layout params from and the result
   * is not attached; the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static WmBeautyControlVersionWeightLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmBeautyControlVersionWeightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so parent only supplies
    // layout params and the returned view is the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.wm_beauty_control_version_weight_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding only when all 18 looked-up children are found. Example: if seekText is
   * absent, the first eleven lookups succeed, id is left holding R.id.seekText, and the method
   * throws without building anything.
   */
  @NonNull
  public static WmBeautyControlVersionWeightLayoutBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it identifies the child that was missing.
    int id;
    // A failed lookup breaks out of this labelled block and skips the return, landing on the throw
    // below; the block itself always ends in a return.
    missingId: {
      id = R.id.beautyTips;
      View beautyTips = rootView.findViewById(id);
      if (beautyTips == null) {
        break missingId;
      }

      id = R.id.filterTips;
      View filterTips = rootView.findViewById(id);
      if (filterTips == null) {
        break missingId;
      }

      id = R.id.flSeekContainer;
      // The result takes the variable's type, so a view with this id but a different class fails
      // with ClassCastException rather than the missing-id error.
      FrameLayout flSeekContainer = rootView.findViewById(id);
      if (flSeekContainer == null) {
        break missingId;
      }

      id = R.id.ivBeautyPropsPromote;
      RedDotView ivBeautyPropsPromote = rootView.findViewById(id);
      if (ivBeautyPropsPromote == null) {
        break missingId;
      }

      id = R.id.llBeautyControlTops;
      ConstraintLayout llBeautyControlTops = rootView.findViewById(id);
      if (llBeautyControlTops == null) {
        break missingId;
      }

      id = R.id.pendantTips;
      View pendantTips = rootView.findViewById(id);
      if (pendantTips == null) {
        break missingId;
      }

      id = R.id.rvBeautyList;
      RecyclerView rvBeautyList = rootView.findViewById(id);
      if (rvBeautyList == null) {
        break missingId;
      }

      id = R.id.rvFilterList;
      RecyclerView rvFilterList = rootView.findViewById(id);
      if (rvFilterList == null) {
        break missingId;
      }

      id = R.id.rvPendantList;
      RecyclerView rvPendantList = rootView.findViewById(id);
      if (rvPendantList == null) {
        break missingId;
      }

      id = R.id.seekBeautyLevel;
      SeekBar seekBeautyLevel = rootView.findViewById(id);
      if (seekBeautyLevel == null) {
        break missingId;
      }

      id = R.id.seekFilterLevel;
      SeekBar seekFilterLevel = rootView.findViewById(id);
      if (seekFilterLevel == null) {
        break missingId;
      }

      id = R.id.seekText;
      TextView seekText = rootView.findViewById(id);
      if (seekText == null) {
        break missingId;
      }

      id = R.id.tvBeginFilterLabel;
      TextView tvBeginFilterLabel = rootView.findViewById(id);
      if (tvBeginFilterLabel == null) {
        break missingId;
      }

      id = R.id.tvBeginPendantLabel;
      TextView tvBeginPendantLabel = rootView.findViewById(id);
      if (tvBeginPendantLabel == null) {
        break missingId;
      }

      id = R.id.tvBeginTimeLabel;
      TextView tvBeginTimeLabel = rootView.findViewById(id);
      if (tvBeginTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvOnlyBeautyLabel;
      TextView tvOnlyBeautyLabel = rootView.findViewById(id);
      if (tvOnlyBeautyLabel == null) {
        break missingId;
      }

      id = R.id.tvResetBeauty;
      AppCompatTextView tvResetBeauty = rootView.findViewById(id);
      if (tvResetBeauty == null) {
        break missingId;
      }

      id = R.id.userFaceBeautyControl;
      LinearLayout userFaceBeautyControl = rootView.findViewById(id);
      if (userFaceBeautyControl == null) {
        break missingId;
      }

      // The root itself is used here instead of a looked-up child, so a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout userFaceBeautyControlWeightLayout = (RelativeLayout) rootView;

      return new WmBeautyControlVersionWeightLayoutBinding((RelativeLayout) rootView, beautyTips,
          filterTips, flSeekContainer, ivBeautyPropsPromote, llBeautyControlTops, pendantTips,
          rvBeautyList, rvFilterList, rvPendantList, seekBeautyLevel, seekFilterLevel, seekText,
          tvBeginFilterLabel, tvBeginPendantLabel, tvBeginTimeLabel, tvOnlyBeautyLabel,
          tvResetBeauty, userFaceBeautyControl, userFaceBeautyControlWeightLayout);
    }
    // getResourceName returns the full package:type/entry name of the id, so the message points at
    // the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
