/*
 * Binds the roaming index screen to typed fields: a CoordinatorLayout root holding a category
 * ConstraintLayout, a frame container, five search buttons, a search view and a tip TextView.
 * inflate creates the views from the layout resource and passes the root to bind. bind checks all
 * nine children in declaration order and constructs the binding only when every lookup succeeds. A
 * single missing child aborts the whole binding with an exception that names its id, so no field
 * is ever left null.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McSearchView;
import com.branoro.connect.R;

public final class PSessionActivityRoamingIndexBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout categoryLayout;

  /**
   * A FrameLayout found by id; the binding only holds the reference and does not add or replace
   * anything inside it.
   */
  @NonNull
  public final FrameLayout frameContainer;

  /**
   * The five search buttons are TextViews in the layout, not Button widgets, and bind casts them
   * as TextView.
   */
  @NonNull
  public final TextView searchDateButton;

  @NonNull
  public final TextView searchFileButton;

  @NonNull
  public final TextView searchGroupMemberButton;

  @NonNull
  public final TextView searchImageButton;

  @NonNull
  public final TextView searchVideoButton;

  @NonNull
  public final McSearchView searchView;

  @NonNull
  public final TextView tip;

  public PSessionActivityRoamingIndexBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout categoryLayout, @NonNull FrameLayout frameContainer,
      @NonNull TextView searchDateButton, @NonNull TextView searchFileButton,
      @NonNull TextView searchGroupMemberButton, @NonNull TextView searchImageButton,
      @NonNull TextView searchVideoButton, @NonNull McSearchView searchView,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.categoryLayout = categoryLayout;
    this.frameContainer = frameContainer;
    this.searchDateButton = searchDateButton;
    this.searchFileButton = searchFileButton;
    this.searchGroupMemberButton = searchGroupMemberButton;
    this.searchImageButton = searchImageButton;
    this.searchVideoButton = searchVideoButton;
    this.searchView = searchView;
    this.tip = tip;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityRoamingIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityRoamingIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here layout and ids share the imported R class, unlike the sibling bindings. The parent only
    // supplies layout params, and attachToParent true requires a non-null parent for the addView
    // call.
    View root = inflater.inflate(R.layout.p_session_activity_roaming_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityRoamingIndexBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break from anywhere in this block jumps past the return, straight to the code that reads
    // id and throws.
    missingId: {
      // Every id except search_view comes from com.branoro.connect.R. search_view is read from
      // com.longi.meixin.product.R and must be the same id the layout uses.
      id = R.id.category_layout;
      ConstraintLayout categoryLayout = (ConstraintLayout) rootView.findViewById(id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = (FrameLayout) rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.search_date_btn;
      TextView searchDateButton = (TextView) rootView.findViewById(id);
      if (searchDateButton == null) {
        break missingId;
      }

      id = R.id.search_file_btn;
      TextView searchFileButton = (TextView) rootView.findViewById(id);
      if (searchFileButton == null) {
        break missingId;
      }

      id = R.id.search_group_member_btn;
      TextView searchGroupMemberButton = (TextView) rootView.findViewById(id);
      if (searchGroupMemberButton == null) {
        break missingId;
      }

      id = R.id.search_image_btn;
      TextView searchImageButton = (TextView) rootView.findViewById(id);
      if (searchImageButton == null) {
        break missingId;
      }

      id = R.id.search_video_btn;
      TextView searchVideoButton = (TextView) rootView.findViewById(id);
      if (searchVideoButton == null) {
        break missingId;
      }

      // Even when earlier buttons are all found, a search view missing under this id still aborts
      // the binding here.
      id = com.longi.meixin.product.R.id.search_view;
      McSearchView searchView = (McSearchView) rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = (TextView) rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so a layout with another root type throws
      // ClassCastException.
      return new PSessionActivityRoamingIndexBinding((CoordinatorLayout) rootView, categoryLayout,
          frameContainer, searchDateButton, searchFileButton, searchGroupMemberButton,
          searchImageButton, searchVideoButton, searchView, tip);
    }
    // For example, if all eight other children are present but tip is absent, id holds the tip id
    // and the message names id/tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
