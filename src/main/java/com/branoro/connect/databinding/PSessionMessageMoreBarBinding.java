/*
 * Binds the message more-bar layout, a LinearLayout that holds delete, favourite and transfer
 * buttons. The inflate overloads inflate the layout and call bind, and bind looks up the three
 * buttons by id. The container field is not looked up: it is the root view itself, cast to
 * LinearLayout, so root and container always refer to the same object.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;

public final class PSessionMessageMoreBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button actionDelete;

  @NonNull
  public final Button actionFavourite;

  @NonNull
  public final Button actionTransfer;

  /**
   * Same object as root; bind fills both from rootView.
   */
  @NonNull
  public final LinearLayout container;

  public PSessionMessageMoreBarBinding(@NonNull LinearLayout root, @NonNull Button actionDelete,
      @NonNull Button actionFavourite, @NonNull Button actionTransfer,
      @NonNull LinearLayout container) {
    this.root = root;
    this.actionDelete = actionDelete;
    this.actionFavourite = actionFavourite;
    this.actionTransfer = actionTransfer;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching.
   */
  @NonNull
  public static PSessionMessageMoreBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionMessageMoreBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_message_more_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionMessageMoreBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves the failing id in place; for example, if
    // action_delete and action_favourite are found but action_transfer is not, the message names
    // action_transfer.
    missingId: {
      id = R.id.action_delete;
      Button actionDelete = rootView.findViewById(id);
      if (actionDelete == null) {
        break missingId;
      }

      // The two buttons that follow take their ids from com.branoro.connect.R, while action_delete
      // uses the imported R class.
      id = com.branoro.connect.R.id.action_favourite;
      Button actionFavourite = rootView.findViewById(id);
      if (actionFavourite == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.action_transfer;
      Button actionTransfer = rootView.findViewById(id);
      if (actionTransfer == null) {
        break missingId;
      }

      // No lookup is needed for the container, so it can never cause a missing-id error; a root
      // that is not a LinearLayout throws ClassCastException instead.
      LinearLayout container = (LinearLayout) rootView;

      return new PSessionMessageMoreBarBinding((LinearLayout) rootView, actionDelete,
          actionFavourite, actionTransfer, container);
    }
    // Turns the int id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
