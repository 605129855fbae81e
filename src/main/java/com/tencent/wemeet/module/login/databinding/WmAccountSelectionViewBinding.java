/*
 * View binding for the account selection layout when it is inflated straight into an existing
 * parent. The parent itself becomes the root. bind then fetches the confirm button, the header,
 * the account list and the two text views from that root by ID.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmAccountSelectionViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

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

  public WmAccountSelectionViewBinding(@NonNull View rootView,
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
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is always attached to parent, and parent is then passed to bind as the root.
   * getRoot therefore returns the caller's container rather than a new view. A null parent is
   * rejected before any inflating happens.
   */
  @NonNull
  public static WmAccountSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_account_selection_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmAccountSelectionViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before calling findViewById, so a break leaves id holding the missing
    // child's ID for the code after the block. For example, a layout without rvAccountList fails
    // with that view's resource name in the message.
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

      // Reached only when all five children were found; the cast to View changes nothing.
      return new WmAccountSelectionViewBinding((View) rootView, btnConfirm, headerView, rvAccountList,
          tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
