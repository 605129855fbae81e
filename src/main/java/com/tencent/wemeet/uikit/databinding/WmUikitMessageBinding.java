/*
 * Holds references to the close button, info image, action link and message text of the
 * wm_uikit_message layout. inflate attaches that layout to a non-null parent and hands the parent
 * to bind, which looks up the four views in order and builds the holder only if every one is
 * found. The first missing ID ends the search with a NullPointerException naming it.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;
import com.tencent.wemeet.uikit.widget.button.WMIconImageButton;
import com.tencent.wemeet.uikit.widget.text.WMTextLink;

public final class WmUikitMessageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final WMIconImageButton closeBtn;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final WMTextLink tvAction;

  @NonNull
  public final TextView tvMessage;

  public WmUikitMessageBinding(@NonNull View rootView, @NonNull WMIconImageButton closeBtn,
      @NonNull ImageView ivInfo, @NonNull WMTextLink tvAction, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.ivInfo = ivInfo;
    this.tvAction = tvAction;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so the shared error path after the block reports
    // exactly the view that was absent.
    missingId: {
      id = R.ViewIds.closeBtn;
      WMIconImageButton closeBtn = (WMIconImageButton) rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.ViewIds.ivInfo;
      ImageView ivInfo = (ImageView) rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.ViewIds.tvAction;
      // The cast means the view with this ID must be a WMTextLink or subclass; a view of another
      // class here fails with ClassCastException instead of the missing-view error.
      WMTextLink tvAction = (WMTextLink) rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.ViewIds.tvMessage;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      return new WmUikitMessageBinding(rootView, closeBtn, ivInfo, tvAction, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmUikitMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_uikit_message, parent);
    return WmUikitMessageBinding.bind(parent);
  }
}
