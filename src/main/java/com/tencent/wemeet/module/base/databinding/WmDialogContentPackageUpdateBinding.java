/*
 * Binds the package-update dialog content to typed fields: a ConstraintLayout root with a
 * feature-description text and a package-version text. The inflate overloads create the layout and
 * pass its root to bind. bind looks up both texts by ID and throws a NullPointerException naming
 * the resource if either is absent.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmDialogContentPackageUpdateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFeatureDescription;

  @NonNull
  public final TextView tvPackageVersion;

  public WmDialogContentPackageUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvFeatureDescription, @NonNull TextView tvPackageVersion) {
    this.rootView = rootView;
    this.tvFeatureDescription = tvFeatureDescription;
    this.tvPackageVersion = tvPackageVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDialogContentPackageUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogContentPackageUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, using parent only for layout params, and is added to
    // parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_dialog_content_package_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogContentPackageUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when both views are missing the error names
    // tvFeatureDescription, the first one checked.
    missingId: {
      id = R.id.tvFeatureDescription;
      TextView tvFeatureDescription = (TextView) rootView.findViewById(id);
      if (tvFeatureDescription == null) {
        break missingId;
      }

      id = R.id.tvPackageVersion;
      TextView tvPackageVersion = (TextView) rootView.findViewById(id);
      if (tvPackageVersion == null) {
        break missingId;
      }

      return new WmDialogContentPackageUpdateBinding((ConstraintLayout) rootView,
          tvFeatureDescription, tvPackageVersion);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
