/*
 * Binds the expiry-information dialog to typed fields: a ConstraintLayout root holding a title, a
 * RecyclerView list and a positive button. inflate builds the layout and passes the root to bind.
 * bind finds the three children by ID, reuses the root itself as dialogExpireInfo, and throws a
 * NullPointerException naming the first missing ID.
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

public final class WmDialogExpireInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnPositive;

  /**
   * Refers to the same object as rootView, since bind assigns the root to both fields.
   */
  @NonNull
  public final ConstraintLayout dialogExpireInfo;

  @NonNull
  public final RecyclerView rvExpireInfoList;

  @NonNull
  public final TextView tvExpireDialogTitle;

  public WmDialogExpireInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnPositive, @NonNull ConstraintLayout dialogExpireInfo,
      @NonNull RecyclerView rvExpireInfoList, @NonNull TextView tvExpireDialogTitle) {
    this.rootView = rootView;
    this.btnPositive = btnPositive;
    this.dialogExpireInfo = dialogExpireInfo;
    this.rvExpireInfoList = rvExpireInfoList;
    this.tvExpireDialogTitle = tvExpireDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDialogExpireInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogExpireInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the attach step below is the only place the root joins parent.
    View root = inflater.inflate(R.layout.wm_dialog_expire_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogExpireInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnPositive;
      TextView btnPositive = (TextView) rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      // Taken as the root itself with no lookup, so this step can never fail; id is not updated
      // here and still holds R.id.btnPositive.
      ConstraintLayout dialogExpireInfo = (ConstraintLayout) rootView;

      id = R.id.rvExpireInfoList;
      RecyclerView rvExpireInfoList = (RecyclerView) rootView.findViewById(id);
      if (rvExpireInfoList == null) {
        break missingId;
      }

      id = R.id.tvExpireDialogTitle;
      TextView tvExpireDialogTitle = (TextView) rootView.findViewById(id);
      if (tvExpireDialogTitle == null) {
        break missingId;
      }

      return new WmDialogExpireInfoBinding((ConstraintLayout) rootView, btnPositive,
          dialogExpireInfo, rvExpireInfoList, tvExpireDialogTitle);
    }
    // Reached only through a break, with id set to the ID whose lookup returned null, for example
    // R.id.rvExpireInfoList if the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
