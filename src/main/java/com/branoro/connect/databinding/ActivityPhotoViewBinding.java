/*
 * Binds the photo viewer layout: an origin check label, a page counter, a more-actions area and a
 * pager, plus the root FrameLayout. inflate loads the layout and passes it to bind, which looks up
 * four children by id and stops at the first absent one, naming it in a NullPointerException. The
 * container field is the root itself rather than a child, so it can never be the missing view.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McViewPager;
import com.branoro.connect.R;

public final class ActivityPhotoViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView checkOrigin;

  /**
   * Same object as rootView; bind fills both from the root view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView pagerNumber;

  @NonNull
  public final RelativeLayout actionMore;

  @NonNull
  public final McViewPager photoPager;

  /**
   * No checks run here; bind is what ensures each view is present and that container is the root.
   */
  public ActivityPhotoViewBinding(@NonNull FrameLayout rootView, @NonNull TextView checkOrigin,
      @NonNull FrameLayout container, @NonNull TextView pagerNumber,
      @NonNull RelativeLayout actionMore, @NonNull McViewPager photoPager) {
    this.rootView = rootView;
    this.checkOrigin = checkOrigin;
    this.container = container;
    this.pagerNumber = pagerNumber;
    this.actionMore = actionMore;
    this.photoPager = photoPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView after inflation, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoViewBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.check_origin;
      TextView checkOrigin = rootView.findViewById(id);
      if (checkOrigin == null) {
        break missingId;
      }

      // No lookup for container because it reuses the root, so this cast throws ClassCastException
      // for a non-FrameLayout root before the remaining children are searched.
      FrameLayout container = (FrameLayout) rootView;

      // This id comes from another module's R class, not the connect one imported here.
      id = com.longi.meixin.product.R.id.pager_number;
      TextView pagerNumber = rootView.findViewById(id);
      if (pagerNumber == null) {
        break missingId;
      }

      id = R.id.photo_view_action_more;
      RelativeLayout actionMore = rootView.findViewById(id);
      if (actionMore == null) {
        break missingId;
      }

      id = R.id.photo_view_pager;
      McViewPager photoPager = rootView.findViewById(id);
      if (photoPager == null) {
        break missingId;
      }

      return new ActivityPhotoViewBinding((FrameLayout) rootView, checkOrigin, container,
          pagerNumber, actionMore, photoPager);
    }
    // Example: with check_origin present and pager_number missing, id was last set to the
    // pager_number id, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
