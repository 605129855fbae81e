/*
 * Binds the item_attendance_log layout to a LinearLayout root with one ImageView and two
 * TextViews. inflate loads the layout from com.branoro.connect.R and calls bind. bind resolves the
 * three children by IDs from the imported R class, in order. A missing child makes bind throw a
 * NullPointerException naming that child's resource.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;

public final class ItemAttendanceLogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under ID imgAttendanceLogType. Here the ID and the field share a name.
   */
  @NonNull
  public final ImageView imgAttendanceLogType;

  @NonNull
  public final TextView txtAttendanceLogDes;

  @NonNull
  public final TextView txtAttendanceLogTime;

  public ItemAttendanceLogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAttendanceLogType, @NonNull TextView txtAttendanceLogDes,
      @NonNull TextView txtAttendanceLogTime) {
    this.rootView = rootView;
    this.imgAttendanceLogType = imgAttendanceLogType;
    this.txtAttendanceLogDes = txtAttendanceLogDes;
    this.txtAttendanceLogTime = txtAttendanceLogTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttendanceLogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params are applied and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttendanceLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot means inflate returns the item's own root. The parent only
    // supplies its layout params.
    View root = inflater.inflate(com.branoro.connect.R.layout.item_attendance_log, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttendanceLogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run image first, then description, then time. The first missing one is the one
      // reported.
      id = R.ViewIds.imgAttendanceLogType;
      ImageView imgAttendanceLogType = rootView.findViewById(id);
      if (imgAttendanceLogType == null) {
        break missingId;
      }

      id = R.ViewIds.txtAttendanceLogDes;
      TextView txtAttendanceLogDes = rootView.findViewById(id);
      if (txtAttendanceLogDes == null) {
        break missingId;
      }

      // Example: if the image and description exist but this view does not, id holds
      // txtAttendanceLogTime's ID when the block breaks.
      id = R.ViewIds.txtAttendanceLogTime;
      TextView txtAttendanceLogTime = rootView.findViewById(id);
      if (txtAttendanceLogTime == null) {
        break missingId;
      }

      // Needs a LinearLayout root; any other root type throws ClassCastException here.
      return new ItemAttendanceLogBinding((LinearLayout) rootView, imgAttendanceLogType,
          txtAttendanceLogDes, txtAttendanceLogTime);
    }
    // The failing ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
