/*
 * Wraps the fragment_sketch layout: a DrawView, finish, undo and back controls, two ImageViews, a
 * RelativeLayout, a RadioGroup and five palette RadioButtons. inflate builds the tree from the
 * layout. bind resolves all thirteen children by ID in field order, so a binding is either created
 * with every field non-null or not created at all. Callers reach views through the public final
 * fields and reach the LinearLayout root through getRoot.
 */
package com.drarezo.camerax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.drarezo.camerax.R;
import com.drarezo.camerax.sketchpad.DrawView;

public final class FragmentSketchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView actionFinish;

  @NonNull
  public final ImageView actionUndo;

  @NonNull
  public final AppCompatImageButton actionbarBack;

  @NonNull
  public final DrawView drawView;

  @NonNull
  public final ImageView ivOriginPic;

  @NonNull
  public final ImageView ivPalettePaint;

  @NonNull
  public final RelativeLayout outCssPaintContainer;

  @NonNull
  public final RadioButton paletteBlue;

  @NonNull
  public final RadioButton paletteGreen;

  @NonNull
  public final RadioButton paletteOrange;

  @NonNull
  public final RadioButton paletteRed;

  @NonNull
  public final RadioButton paletteYellow;

  @NonNull
  public final RadioGroup rgPalette;

  /**
   * Stores the references as given without checking them. Code calling this directly must pass the
   * non-null views the annotations promise, since only bind verifies them.
   */
  public FragmentSketchBinding(@NonNull LinearLayout rootView, @NonNull TextView actionFinish,
      @NonNull ImageView actionUndo, @NonNull AppCompatImageButton actionbarBack,
      @NonNull DrawView drawView, @NonNull ImageView ivOriginPic,
      @NonNull ImageView ivPalettePaint, @NonNull RelativeLayout outCssPaintContainer,
      @NonNull RadioButton paletteBlue, @NonNull RadioButton paletteGreen,
      @NonNull RadioButton paletteOrange, @NonNull RadioButton paletteRed,
      @NonNull RadioButton paletteYellow, @NonNull RadioGroup rgPalette) {
    this.rootView = rootView;
    this.actionFinish = actionFinish;
    this.actionUndo = actionUndo;
    this.actionbarBack = actionbarBack;
    this.drawView = drawView;
    this.ivOriginPic = ivOriginPic;
    this.ivPalettePaint = ivPalettePaint;
    this.outCssPaintContainer = outCssPaintContainer;
    this.paletteBlue = paletteBlue;
    this.paletteGreen = paletteGreen;
    this.paletteOrange = paletteOrange;
    this.paletteRed = paletteRed;
    this.paletteYellow = paletteYellow;
    this.rgPalette = rgPalette;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSketchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSketchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. The manual addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sketch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSketchBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its ID.
    int id;
    // Thirteen lookups run in field order, and id is reassigned before each, so the first null
    // decides the message. If palette_green is absent, the checks through palette_blue pass, the
    // break leaves id as R.id.palette_green, and the later palette and group lookups never run.
    missingId: {
      id = R.id.action_finish;
      TextView actionFinish = rootView.findViewById(id);
      if (actionFinish == null) {
        break missingId;
      }

      id = R.id.action_undo;
      ImageView actionUndo = rootView.findViewById(id);
      if (actionUndo == null) {
        break missingId;
      }

      id = R.id.actionbar_back;
      AppCompatImageButton actionbarBack = rootView.findViewById(id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = R.id.draw_view;
      // findViewById returns its result typed by the assignment, so a view of another class under
      // draw_view throws ClassCastException here, while a missing one yields null and breaks out.
      DrawView drawView = rootView.findViewById(id);
      if (drawView == null) {
        break missingId;
      }

      id = R.id.iv_origin_pic;
      ImageView ivOriginPic = rootView.findViewById(id);
      if (ivOriginPic == null) {
        break missingId;
      }

      id = R.id.iv_palette_paint;
      ImageView ivPalettePaint = rootView.findViewById(id);
      if (ivPalettePaint == null) {
        break missingId;
      }

      id = R.id.out_css_paint_container;
      RelativeLayout outCssPaintContainer = rootView.findViewById(id);
      if (outCssPaintContainer == null) {
        break missingId;
      }

      id = R.id.palette_blue;
      RadioButton paletteBlue = rootView.findViewById(id);
      if (paletteBlue == null) {
        break missingId;
      }

      id = R.id.palette_green;
      RadioButton paletteGreen = rootView.findViewById(id);
      if (paletteGreen == null) {
        break missingId;
      }

      id = R.id.palette_orange;
      RadioButton paletteOrange = rootView.findViewById(id);
      if (paletteOrange == null) {
        break missingId;
      }

      id = R.id.palette_red;
      RadioButton paletteRed = rootView.findViewById(id);
      if (paletteRed == null) {
        break missingId;
      }

      id = R.id.palette_yellow;
      RadioButton paletteYellow = rootView.findViewById(id);
      if (paletteYellow == null) {
        break missingId;
      }

      id = R.id.rg_palette;
      RadioGroup rgPalette = rootView.findViewById(id);
      if (rgPalette == null) {
        break missingId;
      }

      // Reached only once all thirteen views are found. The root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new FragmentSketchBinding((LinearLayout) rootView, actionFinish, actionUndo,
          actionbarBack, drawView, ivOriginPic, ivPalettePaint, outCssPaintContainer, paletteBlue,
          paletteGreen, paletteOrange, paletteRed, paletteYellow, rgPalette);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message points to the
    // view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
