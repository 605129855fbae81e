/*
 * Binds a row layout holding one date text view under a RelativeLayout root. inflate builds the
 * views without attaching them, adds them to the parent only on request, and calls bind. bind
 * finds the single child or throws with the missing id's resource name.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ItemDateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView txtAttendanceDate;

  public ItemDateBinding(@NonNull RelativeLayout rootView, @NonNull TextView txtAttendanceDate) {
    this.rootView = rootView;
    this.txtAttendanceDate = txtAttendanceDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachment is deferred, so the returned view is the
    // row root.
    View root = inflater.inflate(R.layout.item_date, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true would fail on addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.txtAttendanceDate;
      TextView txtAttendanceDate = rootView.findViewById(id);
      if (txtAttendanceDate == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens after the lookup succeeds, so a wrong root type raises
      // ClassCastException instead of the missing-view error.
      return new ItemDateBinding((RelativeLayout) rootView, txtAttendanceDate);
    }
    // With only one required view, a failure here always names txtAttendanceDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
