/*
 * Binds the module web layout's views to final fields, following the same path: inflate and
 * inflateWithParent inflate the layout detached, attach it on request, and pass it to bind. bind
 * checks twelve lookups in order and throws with the resource name of the first missing view. The
 * coordinator field is not looked up. It is the root view itself, so a binding built by bind holds
 * the same object in root and coordinator.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityModuleWebBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ImageView actionClose;

  @NonNull
  public final ImageView actionOverflow;

  /**
   * Taken from the root view in bind rather than found by ID, so it is the same object as root.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout error;

  @NonNull
  public final ImageView gobackIcon;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LinearLayout navigateButtonGroup;

  @NonNull
  public final TextView processText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout updateModulePanel;

  /**
   * Stores the views unchecked; bind guarantees they are non-null and that coordinator equals
   * root, but direct callers get neither guarantee.
   */
  public ActivityModuleWebBinding(@NonNull CoordinatorLayout root, @NonNull ImageView actionClose,
      @NonNull ImageView actionOverflow, @NonNull CoordinatorLayout coordinator,
      @NonNull RelativeLayout container, @NonNull RelativeLayout error,
      @NonNull ImageView gobackIcon, @NonNull ImageView iconImage, @NonNull TextView loadingText,
      @NonNull LinearLayout navigateButtonGroup, @NonNull TextView processText,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout updateModulePanel) {
    this.root = root;
    this.actionClose = actionClose;
    this.actionOverflow = actionOverflow;
    this.coordinator = coordinator;
    this.container = container;
    this.error = error;
    this.gobackIcon = gobackIcon;
    this.iconImage = iconImage;
    this.loadingText = loadingText;
    this.navigateButtonGroup = navigateButtonGroup;
    this.processText = processText;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.updateModulePanel = updateModulePanel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityModuleWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ActivityModuleWebBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, if requested, happens on the next
    // lines.
    View root = inflater.inflate(R.layout.activity_module_web, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModuleWebBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // A break from this block skips the return and lands on the lines that build the error
    // message.
    missingId: {
      id = R.ViewIds.action_close;
      ImageView actionClose = rootView.findViewById(R.ViewIds.action_close);
      if (actionClose == null) {
        break missingId;
      }

      // IDs here come from three different R classes; each lookup matches only if the inflated
      // layout carries that ID.
      id = com.longi.meixin.product.R.ViewIds.action_overflow;
      ImageView actionOverflow = rootView.findViewById(com.longi.meixin.product.R.ViewIds.action_overflow);
      if (actionOverflow == null) {
        break missingId;
      }

      // There is no lookup and no id update here: the root view itself serves as the coordinator,
      // and a root of another type fails with a ClassCastException before any later lookup runs.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = com.branoro.wrap.R.ViewIds.container;
      RelativeLayout container = rootView.findViewById(com.branoro.wrap.R.ViewIds.container);
      if (container == null) {
        break missingId;
      }

      id = R.ViewIds.error;
      RelativeLayout error = rootView.findViewById(R.ViewIds.error);
      if (error == null) {
        break missingId;
      }

      id = R.ViewIds.goback_iv;
      ImageView gobackIcon = rootView.findViewById(R.ViewIds.goback_iv);
      if (gobackIcon == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.ViewIds.icon_iv;
      ImageView iconImage = rootView.findViewById(com.branoro.wrap.R.ViewIds.icon_iv);
      if (iconImage == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.ViewIds.loading_tv;
      TextView loadingText = rootView.findViewById(com.longi.meixin.product.R.ViewIds.loading_tv);
      if (loadingText == null) {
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

      id = com.longi.meixin.product.R.ViewIds.progress_bar;
      ProgressBar progressBar = rootView.findViewById(com.longi.meixin.product.R.ViewIds.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.ViewIds.toolbar;
      Toolbar toolbar = rootView.findViewById(R.ViewIds.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.ViewIds.update_module_panel;
      RelativeLayout updateModulePanel = rootView.findViewById(com.longi.meixin.product.R.ViewIds.update_module_panel);
      if (updateModulePanel == null) {
        break missingId;
      }

      // The root is cast again here, giving the same object already held as coordinator.
      return new ActivityModuleWebBinding((CoordinatorLayout) rootView, actionClose, actionOverflow,
          coordinator, container, error, gobackIcon, iconImage, loadingText, navigateButtonGroup,
          processText, progressBar, toolbar, updateModulePanel);
    }
    // Resolves the ID last set in the block; this is reached only through a break, because a
    // complete set of views returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
