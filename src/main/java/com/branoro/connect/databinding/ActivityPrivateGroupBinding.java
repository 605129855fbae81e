/*
 * Binds the private group screen: top, header and bottom areas, an info label, a same-number
 * message, an enter button, a progress bar, a list and a number keyboard, plus an included
 * number-input layout. inflate loads the layout under an optional parent and hands it to bind,
 * which resolves ten children by id in a fixed order. The number-input child is wrapped through
 * ViewPrivateGroupNumLayoutBinding.bind, so callers reach it through numInput rather than as a raw
 * view. The first absent id stops binding with a NullPointerException naming it.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityPrivateGroupBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final Button enterButton;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView info;

  /**
   * Holds a nested binding object, not a View; the included view is reached through that binding.
   */
  @NonNull
  public final ViewPrivateGroupNumLayoutBinding numInput;

  @NonNull
  public final TextView sameNumMessage;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout numKeyboard;

  /**
   * Takes the nested binding rather than the raw included view, so a direct caller must bind the
   * include before constructing this.
   */
  public ActivityPrivateGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottom, @NonNull Button enterButton, @NonNull RelativeLayout header,
      @NonNull TextView info, @NonNull ViewPrivateGroupNumLayoutBinding numInput,
      @NonNull TextView sameNumMessage, @NonNull RelativeLayout top,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout numKeyboard) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.enterButton = enterButton;
    this.header = header;
    this.info = info;
    this.numInput = numInput;
    this.sameNumMessage = sameNumMessage;
    this.top = top;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.numKeyboard = numKeyboard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached by hand, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_private_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateGroupBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.private_group_bottom;
      RelativeLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.private_group_enter;
      Button enterButton = rootView.findViewById(id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.private_group_header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.private_group_info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.private_group_input_num;
      // Typed as a plain View because it is only passed on to the nested bind; this null check
      // covers only the include's own id.
      View numInput = rootView.findViewById(id);
      if (numInput == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything the nested bind throws surfaces before
      // later ids are checked.
      ViewPrivateGroupNumLayoutBinding binding_numInput = ViewPrivateGroupNumLayoutBinding.bind(numInput);

      id = R.id.private_group_same_num_msg;
      TextView sameNumMessage = rootView.findViewById(id);
      if (sameNumMessage == null) {
        break missingId;
      }

      id = R.id.private_group_top;
      RelativeLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Read from another module's R class, unlike the surrounding ids; the layout must use that
      // same id for the list to be found.
      id = com.longi.meixin.product.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_num_keyboard;
      RelativeLayout numKeyboard = rootView.findViewById(id);
      if (numKeyboard == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here after every lookup has passed.
      return new ActivityPrivateGroupBinding((RelativeLayout) rootView, bottom, enterButton, header,
          info, binding_numInput, sameNumMessage, top, progressBar, recyclerView, numKeyboard);
    }
    // Example: if private_group_input_num is absent, id still holds that value here, the message
    // names it, and the nested bind never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
