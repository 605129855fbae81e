/*
 * Wraps one inflated list-row layout and exposes its two text views, name and rssi, as final
 * fields. Either inflate overload builds the view tree and passes its root to bind. bind looks up
 * each required child by id and throws if one is absent; otherwise it builds the binding around
 * the root, cast to LinearLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.wrap.R;

public final class ItemBluetoothLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rssi;

  public ItemBluetoothLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TextView rssi) {
    this.rootView = rootView;
    this.name = name;
    this.rssi = rssi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for it. Attaching is still
    // done by hand below, so that bind always receives the row's own root view and never the
    // parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.item_bluetooth_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, because addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.ViewIds.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.ViewIds.rssi;
      TextView rssi = rootView.findViewById(id);
      if (rssi == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout, and it is
      // reached only after both lookups succeed.
      return new ItemBluetoothLayoutBinding((LinearLayout) rootView, name, rssi);
    }
    // Converts the id that was stored before the break into its resource name, so the message
    // names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
