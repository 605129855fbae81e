/*
 * Binds the business card list screen's views (list, header, scroll container and three included
 * sub-layouts) so callers can reach them through typed fields instead of repeated lookups. The
 * layout's views are inflated straight into a caller-supplied parent, and bind then resolves each
 * required child from that parent. Included layouts are looked up as plain views and wrapped by
 * their own binding classes. Any required view that is absent stops binding with an exception
 * naming the resource that was not found.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmBusinessCardListViewBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or the view passed to bind, and not a view created from
   * this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView businessCardList;

  @NonNull
  public final HeaderView businessCardListHeaderView;

  /**
   * Wraps the included create section, whose own views are reached through this nested binding
   * rather than through fields here.
   */
  @NonNull
  public final WmLayoutBusinessCardCreateBinding layoutBusinessCardCreate;

  @NonNull
  public final WmLayoutBusinessCardListEmptyBinding layoutBusinessCardListEmpty;

  @NonNull
  public final WmLayoutBusinessCardSwitchBinding layoutBusinessCardSwitch;

  @NonNull
  public final NestedScrollView layoutListScrollView;

  public WmBusinessCardListViewBinding(@NonNull View rootView,
      @NonNull RecyclerView businessCardList, @NonNull HeaderView businessCardListHeaderView,
      @NonNull WmLayoutBusinessCardCreateBinding layoutBusinessCardCreate,
      @NonNull WmLayoutBusinessCardListEmptyBinding layoutBusinessCardListEmpty,
      @NonNull WmLayoutBusinessCardSwitchBinding layoutBusinessCardSwitch,
      @NonNull NestedScrollView layoutListScrollView) {
    this.rootView = rootView;
    this.businessCardList = businessCardList;
    this.businessCardListHeaderView = businessCardListHeaderView;
    this.layoutBusinessCardCreate = layoutBusinessCardCreate;
    this.layoutBusinessCardListEmpty = layoutBusinessCardListEmpty;
    this.layoutBusinessCardSwitch = layoutBusinessCardSwitch;
    this.layoutListScrollView = layoutListScrollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBusinessCardListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with an exception
    // naming the argument before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root and no attach flag adds the inflated views to parent, so
    // parent, not a new view, becomes the root that bind searches.
    inflater.inflate(R.layout.wm_business_card_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmBusinessCardListViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id set
    // to the first required view that was missing, and the code after the block reports that exact
    // resource.
    missingId: {
      id = R.ViewIds.businessCardList;
      RecyclerView businessCardList = (RecyclerView) rootView.findViewById(id);
      if (businessCardList == null) {
        break missingId;
      }

      id = R.ViewIds.businessCardListHeaderView;
      HeaderView businessCardListHeaderView = (HeaderView) rootView.findViewById(id);
      if (businessCardListHeaderView == null) {
        break missingId;
      }

      id = R.ViewIds.layoutBusinessCardCreate;
      // The included layout is found by its include id as a plain View, then handed to the nested
      // binding, which resolves the views inside it.
      View layoutBusinessCardCreate = rootView.findViewById(id);
      if (layoutBusinessCardCreate == null) {
        break missingId;
      }
      WmLayoutBusinessCardCreateBinding binding_layoutBusinessCardCreate = WmLayoutBusinessCardCreateBinding.bind(layoutBusinessCardCreate);

      id = R.ViewIds.layoutBusinessCardListEmpty;
      View layoutBusinessCardListEmpty = rootView.findViewById(id);
      if (layoutBusinessCardListEmpty == null) {
        break missingId;
      }
      WmLayoutBusinessCardListEmptyBinding binding_layoutBusinessCardListEmpty = WmLayoutBusinessCardListEmptyBinding.bind(layoutBusinessCardListEmpty);

      id = R.ViewIds.layoutBusinessCardSwitch;
      View layoutBusinessCardSwitch = rootView.findViewById(id);
      if (layoutBusinessCardSwitch == null) {
        break missingId;
      }
      WmLayoutBusinessCardSwitchBinding binding_layoutBusinessCardSwitch = WmLayoutBusinessCardSwitchBinding.bind(layoutBusinessCardSwitch);

      id = R.ViewIds.layoutListScrollView;
      NestedScrollView layoutListScrollView = (NestedScrollView) rootView.findViewById(id);
      if (layoutListScrollView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every field of the new binding is
      // non-null.
      return new WmBusinessCardListViewBinding(rootView, businessCardList, businessCardListHeaderView,
          binding_layoutBusinessCardCreate, binding_layoutBusinessCardListEmpty,
          binding_layoutBusinessCardSwitch, layoutListScrollView);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message, so the failure points at the layout resource that lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
