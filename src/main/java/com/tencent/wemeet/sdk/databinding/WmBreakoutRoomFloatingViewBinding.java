/*
 * Wraps the breakout room floating layout, whose only required child is a ViewStub, so callers can
 * inflate that stub later through the binding. inflate adds the layout into the non-null parent
 * and binds the parent itself.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;

public final class WmBreakoutRoomFloatingViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ViewStub breakOutRoomFloatingViewStub;

  public WmBreakoutRoomFloatingViewBinding(@NonNull View rootView,
      @NonNull ViewStub breakOutRoomFloatingViewStub) {
    this.rootView = rootView;
    this.breakOutRoomFloatingViewStub = breakOutRoomFloatingViewStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBreakoutRoomFloatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_breakout_room_floating_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmBreakoutRoomFloatingViewBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is needed, so a failed lookup throws right away
    // with the resource name of the stub id.
    int id = R.ViewIds.breakOutRoomFloatingViewStub;
    ViewStub breakOutRoomFloatingViewStub = rootView.findViewById(id);
    if (breakOutRoomFloatingViewStub == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The stub is stored as found. Inflating a ViewStub replaces it in the hierarchy, so after
    // that this field no longer refers to an attached view.
    return new WmBreakoutRoomFloatingViewBinding(rootView, breakOutRoomFloatingViewStub);
  }
}
