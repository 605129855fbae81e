/*
 * Holds typed references to the pay card layout's views, so callers look each one up only once.
 * Either inflate overload builds the layout and hands its root to bind. bind finds the two
 * included rows and the list by ID, wraps each row in its own binding, and returns one object that
 * holds them all. A missing view stops binding with an exception that names its ID.
 */
package com.tencent.wemeet.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.account.R;
import com.tencent.wemeet.module.account.view.AccountPayInfoView;

/**
 * The layout's root is the pay card view itself, so rootView is the AccountPayInfoView that binds it.
 */
public final class WmAccountCardViewBinding implements ViewBinding {
  @NonNull
  public final AccountPayInfoView rootView;

  /**
   * Binding for the included account type row, built from the view whose ID is llAccountTypeItem.
   */
  @NonNull
  public final WmAccountTypeItemBinding llAccountTypeItem;

  @NonNull
  public final WmAccountOrgItemBinding llOrgTypeItem;

  @NonNull
  public final RecyclerView rvAccountInfoList;

  public WmAccountCardViewBinding(@NonNull AccountPayInfoView rootView, @NonNull WmAccountTypeItemBinding llAccountTypeItem, @NonNull WmAccountOrgItemBinding llOrgTypeItem, @NonNull RecyclerView rvAccountInfoList) {
    this.rootView = rootView;
    this.llAccountTypeItem = llAccountTypeItem;
    this.llOrgTypeItem = llOrgTypeItem;
    this.rvAccountInfoList = rvAccountInfoList;
  }

  @Override
  @NonNull
  public AccountPayInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmAccountCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmAccountCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the parent shape the root's layout params.
    // Adding the root is then left to the flag, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_account_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmAccountCardViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves the ID of the first
    // missing view for the message, and later views are not looked up.
    missingId: {
      id = R.id.llAccountTypeItem;
      View llAccountTypeItem = rootView.findViewById(id);
      if (llAccountTypeItem == null) {
        break missingId;
      }
      WmAccountTypeItemBinding llAccountTypeItemBinding = WmAccountTypeItemBinding.bind(llAccountTypeItem);

      id = R.id.llOrgTypeItem;
      View llOrgTypeItem = rootView.findViewById(id);
      if (llOrgTypeItem == null) {
        break missingId;
      }
      WmAccountOrgItemBinding llOrgTypeItemBinding = WmAccountOrgItemBinding.bind(llOrgTypeItem);

      id = R.id.rvAccountInfoList;
      RecyclerView rvAccountInfoList = (RecyclerView) rootView.findViewById(id);
      if (rvAccountInfoList == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is an AccountPayInfoView.
      return new WmAccountCardViewBinding((AccountPayInfoView) rootView, llAccountTypeItemBinding, llOrgTypeItemBinding, rvAccountInfoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
