/*
 * Binds the caption whole icon layout, a CaptionWholeIconView root holding a button image and a
 * label. Inflating the layout creates the tree and hands it to bind, which looks up both children
 * by ID. bind returns a binding holding them or throws naming the missing ID.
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
import com.tencent.wemeet.module.caption.view.CaptionWholeIconView;

public final class WmCaptionWholeIconViewBinding implements ViewBinding {
  @NonNull
  public final CaptionWholeIconView rootView;

  @NonNull
  public final ImageView btnShowWholeCaption;

  @NonNull
  public final TextView tvShowWholeCaption;

  public WmCaptionWholeIconViewBinding(@NonNull CaptionWholeIconView rootView,
      @NonNull ImageView btnShowWholeCaption, @NonNull TextView tvShowWholeCaption) {
    this.rootView = rootView;
    this.btnShowWholeCaption = btnShowWholeCaption;
    this.tvShowWholeCaption = tvShowWholeCaption;
  }

  @Override
  @NonNull
  public CaptionWholeIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmCaptionWholeIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmCaptionWholeIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the inflated root comes back, then adds it to the parent only when
    // asked. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.wm_caption_whole_icon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmCaptionWholeIconViewBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the lookup in progress, so if btnShowWholeCaption is absent the error
    // names it, and tvShowWholeCaption is never searched.
    missingId: {
      id = R.ViewIds.btnShowWholeCaption;
      ImageView btnShowWholeCaption = rootView.findViewById(id);
      if (btnShowWholeCaption == null) {
        break missingId;
      }

      id = R.ViewIds.tvShowWholeCaption;
      TextView tvShowWholeCaption = rootView.findViewById(id);
      if (tvShowWholeCaption == null) {
        break missingId;
      }

      // Casting requires the root to be a CaptionWholeIconView; any other view type fails here
      // even when both children were found.
      return new WmCaptionWholeIconViewBinding((CaptionWholeIconView) rootView,
          btnShowWholeCaption, tvShowWholeCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
