/*
 * Binds the snack bar layout's message text, its icon button, two link-style actions (one on the
 * right and one below) and a bottom Space. inflate places the layout's views into the caller's
 * parent and binds that parent, making the parent the binding's root. bind looks up the five ids
 * one at a time and either returns a complete binding or throws, naming the first id it did not
 * find. Every field is therefore non-null once a binding exists.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;
import com.tencent.wemeet.uikit.widget.button.WMIconImageButton;
import com.tencent.wemeet.uikit.widget.text.WMTextLink;

public final class WmUikitSnackBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final WMIconImageButton ivImage;

  @NonNull
  public final Space singleLineBottomSpace;

  @NonNull
  public final WMTextLink tvBottomAction;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final WMTextLink tvRightAction;

  public WmUikitSnackBarBinding(@NonNull View rootView, @NonNull WMIconImageButton ivImage,
      @NonNull Space singleLineBottomSpace, @NonNull WMTextLink tvBottomAction,
      @NonNull TextView tvMessage, @NonNull WMTextLink tvRightAction) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.singleLineBottomSpace = singleLineBottomSpace;
    this.tvBottomAction = tvBottomAction;
    this.tvMessage = tvMessage;
    this.tvRightAction = tvRightAction;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitSnackBarBinding bind(@NonNull View rootView) {
    // The label missingId is reused as the name of the String local after the block. Labels and
    // variables live in separate namespaces in Java, so the two do not clash.
    int id;
    missingId: {
      id = R.id.ivImage;
      WMIconImageButton ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.singleLineBottomSpace;
      Space singleLineBottomSpace = rootView.findViewById(id);
      if (singleLineBottomSpace == null) {
        break missingId;
      }

      id = R.id.tvBottomAction;
      // tvBottomAction and tvRightAction share the WMTextLink type but are found by different ids,
      // so each must exist on its own for bind to succeed.
      WMTextLink tvBottomAction = rootView.findViewById(id);
      if (tvBottomAction == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvRightAction;
      WMTextLink tvRightAction = rootView.findViewById(id);
      if (tvRightAction == null) {
        break missingId;
      }

      return new WmUikitSnackBarBinding(rootView, ivImage, singleLineBottomSpace, tvBottomAction,
          tvMessage, tvRightAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmUikitSnackBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runs before inflation, so a null parent fails with the message "parent" and nothing is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_uikit_snack_bar, parent);
    return bind(parent);
  }
}
