/*
 * Gives typed access to the sixteen view fields of the fragment_found_web layout, covering a
 * container, loading and network-error panels, two progress bars, a refresh text and a title bar
 * with left, right and image-button slots. inflate builds the tree and hands its root to bind,
 * which looks up each child in a fixed order and throws naming the first absent id. The root must
 * be a RelativeLayout and is exposed both through getRoot and as rootLayout. Most ids come from
 * the layout's own R class, while container and two of the loading and progress ids are read from
 * other R classes.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class FragmentFoundWebBinding implements ViewBinding {
  /**
   * The same object as rootLayout; bind passes its one cast of the root for both.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final TextView loadingTv;

  @NonNull
  public final LinearLayout networkErrorLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvFreshen;

  @NonNull
  public final TextView title;

  /**
   * Declared as plain View, so the lookup accepts a view of any class under that id and offers no
   * widget-specific methods.
   */
  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView titleLeft;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleRight;

  @NonNull
  public final ImageButton titleRightExtIbtn;

  @NonNull
  public final ImageButton titleRightIbtn;

  /**
   * Each field is assigned from the parameter of the same name, but bind supplies arguments by
   * position, so this parameter order, not the field order, is what the call in bind must follow.
   */
  public FragmentFoundWebBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout networkErrorLayout, @NonNull LinearLayout loadingLayout,
      @NonNull ProgressBar loadingPb, @NonNull TextView loadingTv, @NonNull TextView title,
      @NonNull View titleDivider, @NonNull TextView titleLeft, @NonNull TextView titleRight,
      @NonNull ImageButton titleRightExtIbtn, @NonNull ImageButton titleRightIbtn,
      @NonNull RelativeLayout titleRl, @NonNull ProgressBar progressBar,
      @NonNull TextView tvFreshen) {
    this.rootView = rootView;
    this.container = container;
    this.rootLayout = rootLayout;
    this.networkErrorLayout = networkErrorLayout;
    this.loadingLayout = loadingLayout;
    this.loadingPb = loadingPb;
    this.loadingTv = loadingTv;
    this.title = title;
    this.titleDivider = titleDivider;
    this.titleLeft = titleLeft;
    this.titleRight = titleRight;
    this.titleRightExtIbtn = titleRightExtIbtn;
    this.titleRightIbtn = titleRightIbtn;
    this.titleRl = titleRl;
    this.progressBar = progressBar;
    this.tvFreshen = tvFreshen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoundWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's LayoutParams are not generated from any container;
    // prefer the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoundWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name comes from com.branoro.connect.R, while unqualified ids below come from
    // com.branoro.wrap.R. The layout is inflated unattached and attached only by addView. Passing
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(com.branoro.connect.R.layout.fragment_found_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoundWebBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order fixes which id is reported when several are missing: with both
      // layout_network_error and progress_bar absent, the message names layout_network_error.
      id = R.ViewIds.container;
      RelativeLayout container = rootView.findViewById(R.ViewIds.container);
      if (container == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after container has
      // been found and before any later id is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = com.branoro.connect.R.ViewIds.layout_network_error;
      LinearLayout networkErrorLayout = rootView.findViewById(com.branoro.connect.R.ViewIds.layout_network_error);
      if (networkErrorLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.loading_layout;
      LinearLayout loadingLayout = rootView.findViewById(com.branoro.connect.R.ViewIds.loading_layout);
      if (loadingLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.loading_pb;
      ProgressBar loadingPb = rootView.findViewById(com.branoro.connect.R.ViewIds.loading_pb);
      if (loadingPb == null) {
        break missingId;
      }

      // loading_tv is resolved through a different R class from the other loading ids around it,
      // so renaming it in the layout needs the matching change to that class's ids.
      id = com.longi.meixin.product.R.ViewIds.loading_tv;
      TextView loadingTv = rootView.findViewById(com.longi.meixin.product.R.ViewIds.loading_tv);
      if (loadingTv == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.mc_common_title;
      TextView title = rootView.findViewById(com.branoro.connect.R.ViewIds.mc_common_title);
      if (title == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.mc_common_title_divider;
      View titleDivider = rootView.findViewById(com.branoro.connect.R.ViewIds.mc_common_title_divider);
      if (titleDivider == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.mc_common_title_left;
      TextView titleLeft = rootView.findViewById(com.branoro.connect.R.ViewIds.mc_common_title_left);
      if (titleLeft == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.mc_common_title_right;
      TextView titleRight = rootView.findViewById(com.branoro.connect.R.ViewIds.mc_common_title_right);
      if (titleRight == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.mc_common_title_right_ext_ibtn;
      ImageButton titleRightExtIbtn = rootView.findViewById(com.branoro.connect.R.ViewIds.mc_common_title_right_ext_ibtn);
      if (titleRightExtIbtn == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.mc_common_title_right_ibtn;
      ImageButton titleRightIbtn = rootView.findViewById(com.branoro.connect.R.ViewIds.mc_common_title_right_ibtn);
      if (titleRightIbtn == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.mc_common_title_rl;
      RelativeLayout titleRl = rootView.findViewById(com.branoro.connect.R.ViewIds.mc_common_title_rl);
      if (titleRl == null) {
        break missingId;
      }

      // progress_bar also comes from that other R class, unlike loading_pb, which is a separate
      // ProgressBar looked up from the layout's own class.
      id = com.longi.meixin.product.R.ViewIds.progress_bar;
      ProgressBar progressBar = rootView.findViewById(com.longi.meixin.product.R.ViewIds.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.tvFreshen;
      TextView tvFreshen = rootView.findViewById(com.branoro.connect.R.ViewIds.tvFreshen);
      if (tvFreshen == null) {
        break missingId;
      }

      // The root is cast again here and passed first; rootLayout, the earlier cast of the same
      // view, is passed third.
      return new FragmentFoundWebBinding((RelativeLayout) rootView, container, rootLayout,
          networkErrorLayout, loadingLayout, loadingPb, loadingTv, title, titleDivider, titleLeft,
          titleRight, titleRightExtIbtn, titleRightIbtn, titleRl, progressBar, tvFreshen);
    }
    // The thrown message ends with the full package:type/entry resource name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
