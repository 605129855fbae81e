/*
 * Holds typed references to the views of the fragment_cordova layout so callers never call
 * findViewById themselves. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up each required child by id, stops at the first one not found and throws with
 * that id's resource name; when all are found it passes them to the constructor. The root must be
 * a RelativeLayout. The ids are read from three different R classes, so a layout edit must keep
 * every id under the same name in the R class used for it here.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentCordovaBinding implements ViewBinding {
  /**
   * Holds the same object as rootLayout, because bind casts the root once and passes the result
   * for both.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView actionClose;

  @NonNull
  public final ImageView actionOverflow;

  @NonNull
  public final RelativeLayout error;

  @NonNull
  public final ImageView floatBack;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout moduleLayout;

  @NonNull
  public final LinearLayout navigateButtonGroup;

  @NonNull
  public final TextView processText;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout updateModulePanel;

  /**
   * Fields are assigned by parameter name, but bind passes arguments by position in this order,
   * which differs from the field declaration order, so any reordering here must be matched in the
   * call at the end of bind.
   */
  public FragmentCordovaBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionClose,
      @NonNull ImageView actionOverflow, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout error, @NonNull ImageView floatBack, @NonNull ImageView icon,
      @NonNull RelativeLayout moduleLayout, @NonNull LinearLayout navigateButtonGroup,
      @NonNull TextView processText, @NonNull RelativeLayout updateModulePanel) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionOverflow = actionOverflow;
    this.rootLayout = rootLayout;
    this.error = error;
    this.floatBack = floatBack;
    this.icon = icon;
    this.moduleLayout = moduleLayout;
    this.navigateButtonGroup = navigateButtonGroup;
    this.processText = processText;
    this.updateModulePanel = updateModulePanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCordovaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams generated from a container; use
    // the three-argument form when the target container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCordovaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added afterwards with addView, so parent here only
    // supplies LayoutParams. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_cordova, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCordovaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing only the first is
      // reported: if both error and icon_iv are absent, the message names error.
      id = R.ViewIds.action_close;
      ImageView actionClose = rootView.findViewById(R.ViewIds.action_close);
      if (actionClose == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.ViewIds.action_overflow;
      ImageView actionOverflow = rootView.findViewById(com.longi.meixin.product.R.ViewIds.action_overflow);
      if (actionOverflow == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up; a root that is not a RelativeLayout throws
      // ClassCastException here, before any of the later lookups run.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.ViewIds.error;
      RelativeLayout error = rootView.findViewById(R.ViewIds.error);
      if (error == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.ViewIds.float_back;
      ImageView floatBack = rootView.findViewById(com.longi.meixin.product.R.ViewIds.float_back);
      if (floatBack == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.ViewIds.icon_iv;
      ImageView icon = rootView.findViewById(com.branoro.wrap.R.ViewIds.icon_iv);
      if (icon == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.ViewIds.module_layout;
      RelativeLayout moduleLayout = rootView.findViewById(com.longi.meixin.product.R.ViewIds.module_layout);
      if (moduleLayout == null) {
        break missingId;
      }

      id = R.ViewIds.navigate_button_group;
      LinearLayout navigateButtonGroup = rootView.findViewById(R.ViewIds.navigate_button_group);
      if (navigateButtonGroup == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.ViewIds.process_tv;
      TextView processText = rootView.findViewById(com.longi.meixin.product.R.ViewIds.process_tv);
      if (processText == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.ViewIds.update_module_panel;
      RelativeLayout updateModulePanel = rootView.findViewById(com.longi.meixin.product.R.ViewIds.update_module_panel);
      if (updateModulePanel == null) {
        break missingId;
      }

      return new FragmentCordovaBinding((RelativeLayout) rootView, actionClose, actionOverflow,
          rootLayout, error, floatBack, icon, moduleLayout, navigateButtonGroup, processText,
          updateModulePanel);
    }
    // getResourceName returns the full package:type/entry name, which becomes the suffix of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
