/*
 * Binds the business card detail screen: icons, texts, constraint layouts, a plain View, a
 * RecyclerView and a nested basic-info block. inflate adds the layout into a required parent and
 * binds the parent as the root. bind looks the views up in a fixed order. For the nested block it
 * finds the included root by id and passes it to WmBusinessCardDetailBasicInfoBinding.bind,
 * storing the resulting binding rather than a view.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmBusinessCardDetailViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivBusinessCardDetailPageBack;

  @NonNull
  public final ImageView ivBusinessCardDetailSetting;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutBusinessCardDetail;

  @NonNull
  public final ConstraintLayout layoutBusinessCardDetailPageTitle;

  /**
   * It is typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View layoutDivider;

  @NonNull
  public final RecyclerView recycleBusinessCardContact;

  /**
   * Holds a whole child binding, not a view. Its own getRoot gives the nested ConstraintLayout,
   * which is the view found under the tvBusinessCardDetailBasic id.
   */
  @NonNull
  public final WmBusinessCardDetailBasicInfoBinding tvBusinessCardDetailBasic;

  @NonNull
  public final TextView tvBusinessCardDetailPageTitle;

  @NonNull
  public final TextView tvConfirm;

  public WmBusinessCardDetailViewBinding(@NonNull View rootView,
      @NonNull ImageView ivBusinessCardDetailPageBack,
      @NonNull ImageView ivBusinessCardDetailSetting, @NonNull ConstraintLayout layoutBottom,
      @NonNull ConstraintLayout layoutBusinessCardDetail,
      @NonNull ConstraintLayout layoutBusinessCardDetailPageTitle, @NonNull View layoutDivider,
      @NonNull RecyclerView recycleBusinessCardContact,
      @NonNull WmBusinessCardDetailBasicInfoBinding tvBusinessCardDetailBasic,
      @NonNull TextView tvBusinessCardDetailPageTitle, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivBusinessCardDetailPageBack = ivBusinessCardDetailPageBack;
    this.ivBusinessCardDetailSetting = ivBusinessCardDetailSetting;
    this.layoutBottom = layoutBottom;
    this.layoutBusinessCardDetail = layoutBusinessCardDetail;
    this.layoutBusinessCardDetailPageTitle = layoutBusinessCardDetailPageTitle;
    this.layoutDivider = layoutDivider;
    this.recycleBusinessCardContact = recycleBusinessCardContact;
    this.tvBusinessCardDetailBasic = tvBusinessCardDetailBasic;
    this.tvBusinessCardDetailPageTitle = tvBusinessCardDetailPageTitle;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBusinessCardDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected up front, since the layout is inflated into the parent and the parent
    // becomes the root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_business_card_detail_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmBusinessCardDetailViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // The first view missing among this block's own lookups is reported through id after the
    // break.
    missingId: {
      id = R.ViewIds.ivBusinessCardDetailPageBack;
      ImageView ivBusinessCardDetailPageBack = rootView.findViewById(id);
      if (ivBusinessCardDetailPageBack == null) {
        break missingId;
      }

      id = R.ViewIds.ivBusinessCardDetailSetting;
      ImageView ivBusinessCardDetailSetting = rootView.findViewById(id);
      if (ivBusinessCardDetailSetting == null) {
        break missingId;
      }

      id = R.ViewIds.layoutBottom;
      ConstraintLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.ViewIds.layoutBusinessCardDetail;
      ConstraintLayout layoutBusinessCardDetail = rootView.findViewById(id);
      if (layoutBusinessCardDetail == null) {
        break missingId;
      }

      id = R.ViewIds.layoutBusinessCardDetailPageTitle;
      ConstraintLayout layoutBusinessCardDetailPageTitle = rootView.findViewById(id);
      if (layoutBusinessCardDetailPageTitle == null) {
        break missingId;
      }

      id = R.ViewIds.layoutDivider;
      View layoutDivider = rootView.findViewById(id);
      if (layoutDivider == null) {
        break missingId;
      }

      id = R.ViewIds.recycleBusinessCardContact;
      RecyclerView recycleBusinessCardContact = rootView.findViewById(id);
      if (recycleBusinessCardContact == null) {
        break missingId;
      }

      id = R.ViewIds.tvBusinessCardDetailBasic;
      View tvBusinessCardDetailBasic = rootView.findViewById(id);
      if (tvBusinessCardDetailBasic == null) {
        break missingId;
      }
      // A view missing inside the nested block is not reported through this block's id. The nested
      // bind throws its own NullPointerException naming the inner id, and a root that is not a
      // ConstraintLayout throws ClassCastException. Both propagate out of this method, so the
      // later lookups are never reached.
      WmBusinessCardDetailBasicInfoBinding binding_tvBusinessCardDetailBasic = WmBusinessCardDetailBasicInfoBinding.bind(tvBusinessCardDetailBasic);

      id = R.ViewIds.tvBusinessCardDetailPageTitle;
      TextView tvBusinessCardDetailPageTitle = rootView.findViewById(id);
      if (tvBusinessCardDetailPageTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The nested binding, not the raw included view, goes to the constructor, so callers reach
      // the inner views through the fields of tvBusinessCardDetailBasic.
      return new WmBusinessCardDetailViewBinding(rootView, ivBusinessCardDetailPageBack,
          ivBusinessCardDetailSetting, layoutBottom, layoutBusinessCardDetail,
          layoutBusinessCardDetailPageTitle, layoutDivider, recycleBusinessCardContact,
          binding_tvBusinessCardDetailBasic, tvBusinessCardDetailPageTitle, tvConfirm);
    }
    // This is reached only by a break from one of this method's direct lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
