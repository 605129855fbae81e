/*
 * Gathers a Button and five TextViews by id from under one root and keeps them as final fields.
 * inflate puts the layout's views directly into the caller's parent and binds that parent, which
 * then serves as rootView. bind looks the ids up in a fixed order and stops at the first missing
 * one, throwing a NullPointerException that carries its resource name.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

public final class WmViewCardBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTextType;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  public WmViewCardBinding(@NonNull View rootView, @NonNull Button btnJoin,
      @NonNull TextView tvNumber, @NonNull TextView tvState, @NonNull TextView tvTextType,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.tvNumber = tvNumber;
    this.tvState = tvState;
    this.tvTextType = tvTextType;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because it becomes the binding's root; a null one is reported by
    // name before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_view_card, parent);
    return bind(parent);
  }

  @NonNull
  public static WmViewCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.ViewIds.btnJoin;
      // findViewById's result is cast to the declared type here. A view with this id but of
      // another class therefore throws ClassCastException rather than the missing-view error.
      Button btnJoin = rootView.findViewById(id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.ViewIds.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.ViewIds.tvState;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.ViewIds.tvTextType;
      TextView tvTextType = rootView.findViewById(id);
      if (tvTextType == null) {
        break missingId;
      }

      id = R.ViewIds.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Order matters for reporting: with both tvState and tvTitle absent, id still holds
      // tvState's id when the block is left, so only tvState is named.
      id = R.ViewIds.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WmViewCardBinding(rootView, btnJoin, tvNumber, tvState, tvTextType, tvTime, tvTitle
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
