/*
 * Binding for the account selection activity layout, whose root view is an AccountSelectionView.
 * The inflate overloads create the layout and hand its root to bind. bind looks up the confirm
 * button, the header, the account list and two text views by ID, and fails with the resource name
 * of the first missing view.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.module.login.view.AccountSelectionView;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmActivityAccountSelectionBinding implements ViewBinding {
  @NonNull
  public final AccountSelectionView rootView;

  @NonNull
  public final CommonProgressButton btnConfirm;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView rvAccountList;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  public WmActivityAccountSelectionBinding(@NonNull AccountSelectionView rootView,
      @NonNull CommonProgressButton btnConfirm, @NonNull HeaderView headerView,
      @NonNull RecyclerView rvAccountList, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.headerView = headerView;
    this.rvAccountList = rvAccountList;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AccountSelectionView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityAccountSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, so the root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityAccountSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given, so parent only supplies
    // layout params. The addView below does the attaching, and passing attachToParent true with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.wm_activity_account_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityAccountSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The five lookups run in field order, and the first null one breaks out with id set to that
    // view's ID.
    missingId: {
      id = R.ViewIds.btnConfirm;
      CommonProgressButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.ViewIds.rvAccountList;
      RecyclerView rvAccountList = rootView.findViewById(id);
      if (rvAccountList == null) {
        break missingId;
      }

      id = R.ViewIds.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to AccountSelectionView here, so binding a view of any other type throws
      // ClassCastException even when all five children exist.
      return new WmActivityAccountSelectionBinding((AccountSelectionView) rootView, btnConfirm,
          headerView, rvAccountList, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
