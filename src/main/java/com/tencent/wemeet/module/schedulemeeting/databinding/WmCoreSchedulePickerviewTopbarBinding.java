/*
 * Gives typed access to the views of the picker top bar layout: two image buttons, a title text
 * and the bar container. Both inflate overloads load the layout detached, attach it only if asked,
 * and then pass the new root to bind. bind can also wrap a view that was inflated elsewhere. It
 * looks up each child by ID in a fixed order and throws on the first one it cannot find, so a
 * binding is only returned once every field is set. The root must be a ConstraintLayout, and it
 * fills both rootView and rvTopbar, so those two fields hold the same object.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.schedulemeeting.R;

public final class WmCoreSchedulePickerviewTopbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView btnSubmit;

  @NonNull
  public final ConstraintLayout rvTopbar;

  @NonNull
  public final TextView tvBeginTitle;

  /**
   * Only stores the references it is given; all lookups and checks happen in bind.
   */
  public WmCoreSchedulePickerviewTopbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCancel, @NonNull ImageView btnSubmit,
      @NonNull ConstraintLayout rvTopbar, @NonNull TextView tvBeginTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.rvTopbar = rvTopbar;
    this.tvBeginTitle = tvBeginTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmCoreSchedulePickerviewTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmCoreSchedulePickerviewTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // false. Attaching is done below by hand, so bind always gets the layout's own root and not
    // the parent. If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.wm_core_schedule_pickerview_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmCoreSchedulePickerviewTopbarBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress. So after a break it names the view that
    // was missing: if btnSubmit is not found, id is still R.ViewIds.btnSubmit and the message
    // reports that resource name.
    int id;
    missingId: {
      id = R.ViewIds.btnCancel;
      // The cast trusts the layout: if a view with this ID is some other type, a
      // ClassCastException is thrown instead of the missing-view error.
      ImageView btnCancel = (ImageView) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.ViewIds.btnSubmit;
      ImageView btnSubmit = (ImageView) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      // rvTopbar is not looked up: the root itself is cast. A root that is not a ConstraintLayout
      // fails here with a ClassCastException, before tvBeginTitle is ever checked.
      ConstraintLayout rvTopbar = (ConstraintLayout) rootView;

      id = R.ViewIds.tvBeginTitle;
      TextView tvBeginTitle = (TextView) rootView.findViewById(id);
      if (tvBeginTitle == null) {
        break missingId;
      }

      return new WmCoreSchedulePickerviewTopbarBinding((ConstraintLayout) rootView, btnCancel,
          btnSubmit, rvTopbar, tvBeginTitle);
    }
    // Reached only through a break. The numeric ID is turned into its resource name so the message
    // says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
