/*
 * Binds a help button, a switch button and a LinearLayout container that are inflated directly
 * into a caller's parent. inflate needs that parent, attaches the inflated views to it and binds
 * against it, so getRoot returns the parent. bind resolves the three ids in order and raises a
 * NullPointerException naming the first missing one.
 */
package com.tencent.wemeet.module.breakoutroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.breakoutroom.R;

public final class WmBreakoutRoomIconViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatButton btnBreakoutHelp;

  @NonNull
  public final AppCompatButton btnBreakoutSwitch;

  @NonNull
  public final LinearLayout llContainer;

  public WmBreakoutRoomIconViewBinding(@NonNull View rootView,
      @NonNull AppCompatButton btnBreakoutHelp, @NonNull AppCompatButton btnBreakoutSwitch,
      @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.btnBreakoutHelp = btnBreakoutHelp;
    this.btnBreakoutSwitch = btnBreakoutSwitch;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmBreakoutRoomIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected with the parameter name, since a null parent would leave nothing for the views to
    // attach to or for bind to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching happens inside inflate because parent is non-null. Each call adds another copy of
    // the layout's views to parent, and bind returns the first match of each id that the search
    // reaches.
    inflater.inflate(R.layout.wm_breakout_room_icon_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmBreakoutRoomIconViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btnBreakoutHelp;
      AppCompatButton btnBreakoutHelp = rootView.findViewById(id);
      if (btnBreakoutHelp == null) {
        break missingId;
      }

      id = R.id.btnBreakoutSwitch;
      AppCompatButton btnBreakoutSwitch = rootView.findViewById(id);
      if (btnBreakoutSwitch == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      return new WmBreakoutRoomIconViewBinding(rootView, btnBreakoutHelp, btnBreakoutSwitch,
          llContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
