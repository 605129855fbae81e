/*
 * Binds the wm_layout_arrow_tips_bubble layout, a LinearLayout root holding an arrow image and a
 * content text view. The root doubles as llContainer, so only arrow and tvContent are looked up by
 * id; either one missing aborts bind with a NullPointerException naming its resource.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

public final class WmLayoutArrowTipsBubbleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvContent;

  public WmLayoutArrowTipsBubbleBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull LinearLayout llContainer, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.llContainer = llContainer;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmLayoutArrowTipsBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmLayoutArrowTipsBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_layout_arrow_tips_bubble, parent, false);
    // Attaching happens only on request, and a null parent with attachToParent true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmLayoutArrowTipsBubbleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      // Taken from the root instead of an id lookup. The cast runs after arrow is found but before
      // tvContent is looked up, so a root that is not a LinearLayout throws ClassCastException
      // even when tvContent is also missing.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new WmLayoutArrowTipsBubbleBinding((LinearLayout) rootView, arrow, llContainer,
          tvContent);
    }
    // id holds whichever of R.id.arrow or R.id.tvContent failed, and getResourceName turns it into
    // its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
