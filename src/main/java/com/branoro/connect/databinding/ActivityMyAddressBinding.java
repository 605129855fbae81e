/*
 * Binds the address layout's ChatEditText input and a text view to final fields. The layout is
 * inflated detached and optionally added to a parent. bind then looks up the two views in order
 * and fails on the first one absent. The LinearLayout root comes from the inflated view by a cast,
 * not by a lookup.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;
import com.drarezo.session.widget.ChatEditText;

public final class ActivityMyAddressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ChatEditText inputAddress;

  @NonNull
  public final AppCompatTextView stateSize;

  public ActivityMyAddressBinding(@NonNull LinearLayout root, @NonNull ChatEditText inputAddress,
      @NonNull AppCompatTextView stateSize) {
    this.root = root;
    this.inputAddress = inputAddress;
    this.stateSize = stateSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAddressBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource comes from the connect module's R class, while the view IDs in bind come
    // from the R class imported above.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_my_address, parent, false);
    // A true flag needs a non-null parent; a null one makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAddressBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // If the input field is missing, the text view is never looked up and the message names the
    // input field's ID.
    missingId: {
      id = R.ViewIds.edtMyAddress;
      ChatEditText inputAddress = rootView.findViewById(R.ViewIds.edtMyAddress);
      if (inputAddress == null) {
        break missingId;
      }

      id = R.ViewIds.txtStateSize;
      AppCompatTextView stateSize = rootView.findViewById(R.ViewIds.txtStateSize);
      if (stateSize == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast assumes the layout's top element is a
      // LinearLayout.
      return new ActivityMyAddressBinding((LinearLayout) rootView, inputAddress, stateSize);
    }
    // getResourceName turns the stored int into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
