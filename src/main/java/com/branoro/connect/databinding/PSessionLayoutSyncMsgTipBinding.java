/*
 * Binds the sync-message tip layout to typed fields: a close image, an icon, a placeholder text, a
 * progress bar and a title text under a ConstraintLayout root. Both inflate overloads inflate the
 * layout and pass the result to bind, which finds each child by id and builds the binding with
 * final fields. bind can also be called on a view that was inflated elsewhere. Callers keep the
 * returned object and read its public fields instead of calling findViewById again.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;

public final class PSessionLayoutSyncMsgTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView placeholder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  /**
   * Takes views that bind has already resolved; it does no checks of its own, so code that calls
   * it directly must supply the views in the same order as the fields.
   */
  public PSessionLayoutSyncMsgTipBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView closeButton, @NonNull ImageView icon, @NonNull TextView placeholder,
      @NonNull ProgressBar progressBar, @NonNull TextView title) {
    this.root = root;
    this.closeButton = closeButton;
    this.icon = icon;
    this.placeholder = placeholder;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left detached
   * until the caller adds it.
   */
  @NonNull
  public static PSessionLayoutSyncMsgTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionLayoutSyncMsgTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_layout_sync_msg_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionLayoutSyncMsgTipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labeled block
    // leaves id holding the first view not found; for example, if btn_close is found but the icon
    // is not, id holds the icon id.
    missingId: {
      id = R.id.btn_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = butterknife.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.placeholder;
      TextView placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.progress;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, not the missing-id error.
      return new PSessionLayoutSyncMsgTipBinding((ConstraintLayout) rootView, closeButton, icon,
          placeholder, progressBar, title);
    }
    // getResourceName turns the int id into a package:type/entry name so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
