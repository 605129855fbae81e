/*
 * Connects the views of the wm_tool_box_web_app_view layout to typed final fields, so callers can
 * reach them without their own lookups. Both inflate overloads build the layout and pass its root
 * to bind. bind finds the four child views by id, wraps them with the root in a new instance, and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.tencent.wemeet.module.toolboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.toolboxapp.R;
import com.tencent.wemeet.module.toolboxapp.view.ToolboxWebAppView;
import com.tencent.wemeet.sdk.reddot.CommonRedDotView;

public final class WmToolBoxWebAppViewBinding implements ViewBinding {
  /**
   * Typed as ToolboxWebAppView because bind casts the layout root to that class.
   */
  @NonNull
  public final ToolboxWebAppView rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final CommonRedDotView toolboxRedDot;

  @NonNull
  public final TextView tv;

  public WmToolBoxWebAppViewBinding(@NonNull ToolboxWebAppView rootView, @NonNull ImageView iv,
      @NonNull ImageView newIcon, @NonNull CommonRedDotView toolboxRedDot, @NonNull TextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.newIcon = newIcon;
    this.toolboxRedDot = toolboxRedDot;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ToolboxWebAppView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmToolBoxWebAppViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false builds the view without parent layout params and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmToolBoxWebAppViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed at false so the returned view is the layout root rather than the
    // parent; the parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.wm_tool_box_web_app_view, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmToolBoxWebAppViewBinding bind(@NonNull View rootView) {
    // Looks up each child view; on the first missing one, reports its resource name.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.newIcon;
      ImageView newIcon = rootView.findViewById(id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.id.toolboxRedDot;
      CommonRedDotView toolboxRedDot = rootView.findViewById(id);
      if (toolboxRedDot == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ToolboxWebAppView; any other class throws
      // ClassCastException.
      return new WmToolBoxWebAppViewBinding((ToolboxWebAppView) rootView, iv, newIcon,
          toolboxRedDot, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
