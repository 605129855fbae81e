/*
 * Holds the root ConstraintLayout of a dialog layout along with eighteen child views found by id:
 * title and content text, horizontal and vertical button sets, three checkboxes with their
 * description texts, three LinearLayout containers, and a Barrier and a Guideline. inflate builds
 * the tree detached, attaches it when attachToParent is true, and passes the root to bind. bind
 * requires every id to be present, whichever button set or checkbox a caller later uses. It casts
 * the root to ConstraintLayout only after all lookups succeed.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

public final class WmViewDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper whose position follows the views it references; it draws nothing,
   * yet bind still requires it.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * btnNegative and btnPositive are the horizontal pair. The Vertical fields, plus
   * btnNeutralVertical, form a separate set of three, and both sets are bound at once.
   */
  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnNegativeVertical;

  @NonNull
  public final TextView btnNeutralVertical;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final TextView btnPositiveVertical;

  /**
   * cbBtn, subCbBtn and secondarySubCbBtn each pair with the TextView of matching name:
   * tvCbBtnDesc, tvSubCbBtnDesc and tvSecondarySubCbBtnDesc.
   */
  @NonNull
  public final CheckBox cbBtn;

  @NonNull
  public final LinearLayout checkboxLayout;

  /**
   * An invisible ConstraintLayout reference line; like barrier, it has no content but must exist
   * for bind to succeed.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout horizontalBtnsLayout;

  @NonNull
  public final CheckBox secondarySubCbBtn;

  @NonNull
  public final CheckBox subCbBtn;

  @NonNull
  public final TextView tvCbBtnDesc;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSecondarySubCbBtnDesc;

  @NonNull
  public final TextView tvSubCbBtnDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout verticalBtnsLayout;

  /**
   * Parameters follow the field names in alphabetical order, and bind passes its locals in that
   * same order. Since most are TextView, swapping two would still compile and silently bind the
   * wrong views.
   */
  public WmViewDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView btnNegative, @NonNull TextView btnNegativeVertical,
      @NonNull TextView btnNeutralVertical, @NonNull TextView btnPositive,
      @NonNull TextView btnPositiveVertical, @NonNull CheckBox cbBtn,
      @NonNull LinearLayout checkboxLayout, @NonNull Guideline guideline,
      @NonNull LinearLayout horizontalBtnsLayout, @NonNull CheckBox secondarySubCbBtn,
      @NonNull CheckBox subCbBtn, @NonNull TextView tvCbBtnDesc, @NonNull TextView tvContent,
      @NonNull TextView tvSecondarySubCbBtnDesc, @NonNull TextView tvSubCbBtnDesc,
      @NonNull TextView tvTitle, @NonNull LinearLayout verticalBtnsLayout) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnNegative = btnNegative;
    this.btnNegativeVertical = btnNegativeVertical;
    this.btnNeutralVertical = btnNeutralVertical;
    this.btnPositive = btnPositive;
    this.btnPositiveVertical = btnPositiveVertical;
    this.cbBtn = cbBtn;
    this.checkboxLayout = checkboxLayout;
    this.guideline = guideline;
    this.horizontalBtnsLayout = horizontalBtnsLayout;
    this.secondarySubCbBtn = secondarySubCbBtn;
    this.subCbBtn = subCbBtn;
    this.tvCbBtnDesc = tvCbBtnDesc;
    this.tvContent = tvContent;
    this.tvSecondarySubCbBtnDesc = tvSecondarySubCbBtnDesc;
    this.tvSubCbBtnDesc = tvSubCbBtnDesc;
    this.tvTitle = tvTitle;
    this.verticalBtnsLayout = verticalBtnsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root, which bind casts to
    // ConstraintLayout. When parent is given, it is used for layout params only.
    View root = inflater.inflate(R.layout.wm_view_dialog, parent, false);
    if (attachToParent) {
      // addView needs a parent, so attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmViewDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss; with guideline and tvTitle both
      // absent, the error names guideline.
      id = R.ViewIds.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.ViewIds.btnNegative;
      TextView btnNegative = rootView.findViewById(id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.ViewIds.btnNegativeVertical;
      TextView btnNegativeVertical = rootView.findViewById(id);
      if (btnNegativeVertical == null) {
        break missingId;
      }

      id = R.ViewIds.btnNeutralVertical;
      TextView btnNeutralVertical = rootView.findViewById(id);
      if (btnNeutralVertical == null) {
        break missingId;
      }

      id = R.ViewIds.btnPositive;
      TextView btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.ViewIds.btnPositiveVertical;
      TextView btnPositiveVertical = rootView.findViewById(id);
      if (btnPositiveVertical == null) {
        break missingId;
      }

      id = R.ViewIds.cbBtn;
      CheckBox cbBtn = rootView.findViewById(id);
      if (cbBtn == null) {
        break missingId;
      }

      id = R.ViewIds.checkboxLayout;
      LinearLayout checkboxLayout = rootView.findViewById(id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.ViewIds.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.ViewIds.horizontalBtnsLayout;
      LinearLayout horizontalBtnsLayout = rootView.findViewById(id);
      if (horizontalBtnsLayout == null) {
        break missingId;
      }

      id = R.ViewIds.secondarySubCbBtn;
      CheckBox secondarySubCbBtn = rootView.findViewById(id);
      if (secondarySubCbBtn == null) {
        break missingId;
      }

      id = R.ViewIds.subCbBtn;
      CheckBox subCbBtn = rootView.findViewById(id);
      if (subCbBtn == null) {
        break missingId;
      }

      id = R.ViewIds.tvCbBtnDesc;
      TextView tvCbBtnDesc = rootView.findViewById(id);
      if (tvCbBtnDesc == null) {
        break missingId;
      }

      id = R.ViewIds.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvSecondarySubCbBtnDesc;
      TextView tvSecondarySubCbBtnDesc = rootView.findViewById(id);
      if (tvSecondarySubCbBtnDesc == null) {
        break missingId;
      }

      id = R.ViewIds.tvSubCbBtnDesc;
      TextView tvSubCbBtnDesc = rootView.findViewById(id);
      if (tvSubCbBtnDesc == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.verticalBtnsLayout;
      LinearLayout verticalBtnsLayout = rootView.findViewById(id);
      if (verticalBtnsLayout == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another type that still contains all eighteen ids
      // fails here with ClassCastException rather than the missing-view message.
      return new WmViewDialogBinding((ConstraintLayout) rootView, barrier, btnNegative,
          btnNegativeVertical, btnNeutralVertical, btnPositive, btnPositiveVertical, cbBtn,
          checkboxLayout, guideline, horizontalBtnsLayout, secondarySubCbBtn, subCbBtn,
          tvCbBtnDesc, tvContent, tvSecondarySubCbBtnDesc, tvSubCbBtnDesc, tvTitle,
          verticalBtnsLayout);
    }
    // id holds the lookup that broke out of the block, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
