/*
 * Wraps the attendance screen's inflated layout and holds typed references to its location image,
 * point list and map view, so callers avoid repeated lookups. Callers get an instance from
 * inflate, which inflates the layout and hands it to bind, or they call bind directly on a view
 * that already holds that layout. bind resolves each child by id in a fixed order and stops at the
 * first missing one. The root must be a LinearLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drarezo.location.McMapView;
import com.branoro.connect.R;

public final class ActivityOutworkerAttendanceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgOutworkerLocation;

  @NonNull
  public final RecyclerView listOutworkerPoint;

  @NonNull
  public final McMapView mapOutworker;

  /**
   * Only assigns references; the null checks happen in bind, so a caller that builds this directly
   * must pass views from the same layout.
   */
  public ActivityOutworkerAttendanceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgOutworkerLocation, @NonNull RecyclerView listOutworkerPoint,
      @NonNull McMapView mapOutworker) {
    this.rootView = rootView;
    this.imgOutworkerLocation = imgOutworkerLocation;
    this.listOutworkerPoint = listOutworkerPoint;
    this.mapOutworker = mapOutworker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOutworkerAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a container until
    // the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutworkerAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // here and the view is added on the next step; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_outworker_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutworkerAttendanceBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.imgOutworkerLocation;
      ImageView imgOutworkerLocation = rootView.findViewById(id);
      if (imgOutworkerLocation == null) {
        break missingId;
      }

      id = R.id.listOutworkerPoint;
      RecyclerView listOutworkerPoint = rootView.findViewById(id);
      if (listOutworkerPoint == null) {
        break missingId;
      }

      id = R.id.mapOutworker;
      McMapView mapOutworker = rootView.findViewById(id);
      if (mapOutworker == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after all three
      // children were found.
      return new ActivityOutworkerAttendanceBinding((LinearLayout) rootView, imgOutworkerLocation,
          listOutworkerPoint, mapOutworker);
    }
    // Example: if the image and list are present but the map is absent, id still holds
    // R.id.mapOutworker here, so that full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
