/*
 * Binds the business card edit layout, which needs a RecyclerView and a HeaderView. inflate adds
 * the layout into a non-null parent and binds the parent as the root. bind looks up both views,
 * the list first, and returns a binding only when both exist.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmBusinessCardEditViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView businessCardDetailList;

  @NonNull
  public final HeaderView businessCardEditHeaderView;

  public WmBusinessCardEditViewBinding(@NonNull View rootView,
      @NonNull RecyclerView businessCardDetailList,
      @NonNull HeaderView businessCardEditHeaderView) {
    this.rootView = rootView;
    this.businessCardDetailList = businessCardDetailList;
    this.businessCardEditHeaderView = businessCardEditHeaderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBusinessCardEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is refused because the parent is both the inflation target and the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_business_card_edit_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmBusinessCardEditViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.businessCardDetailList;
      RecyclerView businessCardDetailList = rootView.findViewById(id);
      if (businessCardDetailList == null) {
        break missingId;
      }

      id = R.ViewIds.businessCardEditHeaderView;
      // findViewById is generic, so a view of another class under this id would fail with
      // ClassCastException at this assignment rather than be reported as missing.
      HeaderView businessCardEditHeaderView = rootView.findViewById(id);
      if (businessCardEditHeaderView == null) {
        break missingId;
      }

      return new WmBusinessCardEditViewBinding(rootView, businessCardDetailList,
          businessCardEditHeaderView);
    }
    // id still holds whichever of the two ids failed first, so a missing list is reported even
    // when the header is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
