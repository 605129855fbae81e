/*
 * Binds the p_session_session_action_bottom_bar layout: a LinearLayout root holding two Buttons
 * and a CheckBox, each found by id. inflate builds the tree and passes its root to bind. bind
 * returns a populated instance, or throws naming the first id it could not find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;

public final class PSessionSessionActionBottomBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button actionDelete;

  @NonNull
  public final Button actionRemark;

  @NonNull
  public final CheckBox actionSelect;

  /**
   * Same object as rootView; bind takes it from the root cast, not from an id lookup.
   */
  @NonNull
  public final LinearLayout barLayout;

  /**
   * The parameter names differ from the field names. The three views are stored as actionDelete,
   * actionRemark and actionSelect, in that order.
   */
  public PSessionSessionActionBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull Button deleteButton, @NonNull Button remarkButton, @NonNull CheckBox selectCheckBox,
      @NonNull LinearLayout barLayout) {
    this.rootView = rootView;
    this.actionDelete = deleteButton;
    this.actionRemark = remarkButton;
    this.actionSelect = selectCheckBox;
    this.barLayout = barLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionSessionActionBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionSessionActionBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from com.branoro.connect.R while the imported R is
    // com.longi.meixin.product.R, so the name is written out in full.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_session_action_bottom_bar,
        parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionSessionActionBottomBarBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id left at that lookup's value, skipping the return.
    missingId: {
      id = R.id.action_delete;
      Button deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      // The three ids come from three different R classes, and each must match the id written in
      // the layout.
      id = com.branoro.connect.R.id.action_remark;
      Button remarkButton = rootView.findViewById(id);
      if (remarkButton == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.action_select;
      CheckBox selectCheckBox = rootView.findViewById(id);
      if (selectCheckBox == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three lookups
      // have succeeded.
      LinearLayout barLayout = (LinearLayout) rootView;

      return new PSessionSessionActionBottomBarBinding((LinearLayout) rootView, deleteButton,
          remarkButton, selectCheckBox, barLayout);
    }
    // getResourceName gives the full resource name of the failed id, which becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
