/*
 * Binds the message tip layout: a LinearLayout root that holds a close image and a title text. The
 * inflate overloads inflate the layout and call bind, and bind finds the two children by id. The
 * container field is the root view itself, cast again, so root and container are always the same
 * object.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;

public final class PSessionMsgTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView closeButton;

  /**
   * Same object as root; bind fills both from rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  public PSessionMsgTipBinding(@NonNull LinearLayout root, @NonNull ImageView closeButton,
      @NonNull LinearLayout container, @NonNull TextView title) {
    this.root = root;
    this.closeButton = closeButton;
    this.container = container;
    this.title = title;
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
  public static PSessionMsgTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionMsgTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_msg_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionMsgTipBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it holds the first id that was not found.
    missingId: {
      id = R.id.btn_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // This cast sits between the two lookups, so a root that is not a LinearLayout throws
      // ClassCastException before title is ever searched for.
      LinearLayout container = (LinearLayout) rootView;

      id = butterknife.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new PSessionMsgTipBinding((LinearLayout) rootView, closeButton, container, title);
    }
    // Turns the failing int id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
