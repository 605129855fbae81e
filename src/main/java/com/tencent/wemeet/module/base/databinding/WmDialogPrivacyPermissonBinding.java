/*
 * Binds the privacy-permission dialog to typed fields: a ConstraintLayout root with a title, a
 * description, a RecyclerView list and a positive button. Callers get an instance from inflate,
 * which creates the layout and passes its root to bind, or from bind on a root they already hold.
 * bind checks all four children by ID and throws a NullPointerException naming the first one not
 * found.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmDialogPrivacyPermissonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final RecyclerView rvPrivacyPermissionInfoList;

  @NonNull
  public final TextView tvPrivacyPermissionDesc;

  @NonNull
  public final TextView tvPrivacyPermissionTitle;

  public WmDialogPrivacyPermissonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnPositive, @NonNull RecyclerView rvPrivacyPermissionInfoList,
      @NonNull TextView tvPrivacyPermissionDesc, @NonNull TextView tvPrivacyPermissionTitle) {
    this.rootView = rootView;
    this.btnPositive = btnPositive;
    this.rvPrivacyPermissionInfoList = rvPrivacyPermissionInfoList;
    this.tvPrivacyPermissionDesc = tvPrivacyPermissionDesc;
    this.tvPrivacyPermissionTitle = tvPrivacyPermissionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDialogPrivacyPermissonBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root has no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogPrivacyPermissonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off, so parent only shapes the layout params; adding happens below only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.wm_dialog_privacy_permisson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogPrivacyPermissonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; for example, if both the list and the title are missing, the
    // error names rvPrivacyPermissionInfoList, the first one checked.
    missingId: {
      id = R.id.btnPositive;
      TextView btnPositive = (TextView) rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.rvPrivacyPermissionInfoList;
      RecyclerView rvPrivacyPermissionInfoList = (RecyclerView) rootView.findViewById(id);
      if (rvPrivacyPermissionInfoList == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPermissionDesc;
      TextView tvPrivacyPermissionDesc = (TextView) rootView.findViewById(id);
      if (tvPrivacyPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPermissionTitle;
      TextView tvPrivacyPermissionTitle = (TextView) rootView.findViewById(id);
      if (tvPrivacyPermissionTitle == null) {
        break missingId;
      }

      // Every child is non-null here, but the root cast still requires a ConstraintLayout.
      return new WmDialogPrivacyPermissonBinding((ConstraintLayout) rootView, btnPositive,
          rvPrivacyPermissionInfoList, tvPrivacyPermissionDesc, tvPrivacyPermissionTitle);
    }
    // The message uses the full resource name from getResourceName rather than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
