/*
 * Gives typed fields for the group type screen, a ScrollView root with three LinearLayout
 * children. inflate inflates the app layout and passes the root to bind, which resolves the three
 * children in order and throws a NullPointerException naming the first id it cannot find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;

public final class ActivityGroupTypeBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout groupTypeCustom;

  @NonNull
  public final LinearLayout groupTypeCustomContent;

  @NonNull
  public final LinearLayout groupTypeTopLayout;

  public ActivityGroupTypeBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout groupTypeCustom, @NonNull LinearLayout groupTypeCustomContent,
      @NonNull LinearLayout groupTypeTopLayout) {
    this.rootView = rootView;
    this.groupTypeCustom = groupTypeCustom;
    this.groupTypeCustomContent = groupTypeCustomContent;
    this.groupTypeTopLayout = groupTypeTopLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from the app R class while the ids below come from the imported R class, so
    // lookups succeed only if those id values match what the layout assigns.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_group_type, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupTypeBinding bind(@NonNull View rootView) {
    int id;
    // With three lookups, a miss at group_type_custom_content leaves id at that value and skips
    // group_type_top_layout entirely.
    missingId: {
      id = R.ViewIds.group_type_custom;
      LinearLayout groupTypeCustom = rootView.findViewById(id);
      if (groupTypeCustom == null) {
        break missingId;
      }

      id = R.ViewIds.group_type_custom_content;
      LinearLayout groupTypeCustomContent = rootView.findViewById(id);
      if (groupTypeCustomContent == null) {
        break missingId;
      }

      id = R.ViewIds.group_type_top_layout;
      LinearLayout groupTypeTopLayout = rootView.findViewById(id);
      if (groupTypeTopLayout == null) {
        break missingId;
      }

      // Requires the layout root to be a ScrollView, or the cast throws ClassCastException.
      return new ActivityGroupTypeBinding((ScrollView) rootView, groupTypeCustom,
          groupTypeCustomContent, groupTypeTopLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
