/*
 * Binds the views of the wm_vertical_bottom_sheet_dialog layout to typed fields so callers can
 * reach them without their own lookups. Either inflate overload builds the view tree and passes
 * its root to bind, which finds each required child by id and builds the instance. bind can also
 * be called on a tree that was inflated elsewhere. The root must be a FrameLayout, and every field
 * is set once in the constructor and never changed afterwards.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmVerticalBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The same object as rootView: bind casts the root itself into this field rather than looking it
   * up by id.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout designBottomSheet;

  @NonNull
  public final View horizontalIndicator;

  @NonNull
  public final View touchOutside;

  @NonNull
  public final View verticalIndicator;

  public WmVerticalBottomSheetDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull CoordinatorLayout coordinator,
      @NonNull FrameLayout designBottomSheet, @NonNull View horizontalIndicator,
      @NonNull View touchOutside, @NonNull View verticalIndicator) {
    this.rootView = rootView;
    this.container = container;
    this.coordinator = coordinator;
    this.designBottomSheet = designBottomSheet;
    this.horizontalIndicator = horizontalIndicator;
    this.touchOutside = touchOutside;
    this.verticalIndicator = verticalIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmVerticalBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmVerticalBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so a given parent still supplies layout params, and the
    // attaching is done by hand below. Passing attachToParent true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.wm_vertical_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmVerticalBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a FrameLayout throws ClassCastException before
      // any child lookup.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.design_bottom_sheet;
      FrameLayout designBottomSheet = rootView.findViewById(id);
      if (designBottomSheet == null) {
        break missingId;
      }

      id = R.id.horizontal_indicator;
      View horizontalIndicator = rootView.findViewById(id);
      if (horizontalIndicator == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      View touchOutside = rootView.findViewById(id);
      if (touchOutside == null) {
        break missingId;
      }

      id = R.id.vertical_indicator;
      View verticalIndicator = rootView.findViewById(id);
      if (verticalIndicator == null) {
        break missingId;
      }

      return new WmVerticalBottomSheetDialogBinding((FrameLayout) rootView, container, coordinator,
          designBottomSheet, horizontalIndicator, touchOutside, verticalIndicator);
    }
    // Example: if only touch_outside is absent, the first three lookups pass and id still holds
    // R.id.touch_outside here, so the message ends in "<package>:id/touch_outside".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
