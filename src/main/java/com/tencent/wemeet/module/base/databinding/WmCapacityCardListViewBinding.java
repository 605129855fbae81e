/*
 * Binds the capacity card list view, whose layout is inflated directly into a caller-supplied
 * parent, so that parent becomes the binding's root. The single inflate overload requires a
 * parent, adds the layout's views to it and then binds against that parent. bind looks up the card
 * list, close icon, confirm button and title in that order and throws naming the first one that is
 * absent.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmCapacityCardListViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView cardList;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView title;

  /**
   * rootView is a plain View, so any container type can be the root here; the constructor checks
   * none of its arguments.
   */
  public WmCapacityCardListViewBinding(@NonNull View rootView, @NonNull RecyclerView cardList,
      @NonNull ImageView close, @NonNull Button confirm, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardList = cardList;
    this.close = close;
    this.confirm = confirm;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmCapacityCardListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation, with the parameter name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and its return value is
    // dropped. bind then searches parent itself, so getRoot returns the caller's parent, not a new
    // view.
    inflater.inflate(R.layout.wm_capacity_card_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmCapacityCardListViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If both close and confirm are missing, only close is reported, because the block is left at
    // the first null lookup.
    missingId: {
      id = R.Id.cardList;
      RecyclerView cardList = rootView.findViewById(id);
      if (cardList == null) {
        break missingId;
      }

      id = R.Id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.Id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.Id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // No cast is applied to rootView, so unlike the bindings with a fixed root class this never
      // throws ClassCastException.
      return new WmCapacityCardListViewBinding(rootView, cardList, close, confirm, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
