/*
 * Binds the caption control icon layout to typed fields. Inflating the layout builds the view
 * tree, and bind then finds each required child by ID and returns an instance that holds them. If
 * any child is absent, bind throws instead. The root must be a CaptionControlIconView because bind
 * casts it to that type. All fields are final and set once, so a binding always refers to the tree
 * it was built from.
 */
package com.tencent.wemeet.module.caption.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.caption.R;
import com.tencent.wemeet.module.caption.view.CaptionControlIconView;
import com.tencent.wemeet.sdk.reddot.CommonRedDotView;

public final class WmCaptionControlIconViewBinding implements ViewBinding {
  @NonNull
  public final CaptionControlIconView rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView tvShowControlCaption;

  @NonNull
  public final CommonRedDotView wholeCaptionRedDot;

  public WmCaptionControlIconViewBinding(@NonNull CaptionControlIconView rootView,
      @NonNull ImageView iv, @NonNull ImageView newIcon, @NonNull TextView tvShowControlCaption,
      @NonNull CommonRedDotView wholeCaptionRedDot) {
    this.rootView = rootView;
    this.iv = iv;
    this.newIcon = newIcon;
    this.tvShowControlCaption = tvShowControlCaption;
    this.wholeCaptionRedDot = wholeCaptionRedDot;
  }

  @Override
  @NonNull
  public CaptionControlIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmCaptionControlIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmCaptionControlIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the inflated root rather than the
    // parent, while the parent still supplies layout params. Attaching is then done by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_caption_control_icon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmCaptionControlIconViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error path. Because id holds the
    // last ID tried, the exception names the first missing view in the order iv, newIcon,
    // tvShowControlCaption, wholeCaptionRedDot.
    missingId: {
      id = R.ViewIds.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.ViewIds.newIcon;
      ImageView newIcon = rootView.findViewById(id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.ViewIds.tvShowControlCaption;
      TextView tvShowControlCaption = rootView.findViewById(id);
      if (tvShowControlCaption == null) {
        break missingId;
      }

      id = R.ViewIds.wholeCaptionRedDot;
      CommonRedDotView wholeCaptionRedDot = rootView.findViewById(id);
      if (wholeCaptionRedDot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a CaptionControlIconView, for
      // example when bind is given some other view that happens to contain these IDs.
      return new WmCaptionControlIconViewBinding((CaptionControlIconView) rootView, iv, newIcon,
          tvShowControlCaption, wholeCaptionRedDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
