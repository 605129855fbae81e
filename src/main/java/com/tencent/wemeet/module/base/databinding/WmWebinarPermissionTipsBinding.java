/*
 * Holds the five required views of the wm_webinar_permission_tips layout in final fields. It uses
 * the same five id names as the banner binding's first five lookups but has no red image view.
 * inflate attaches the layout's views directly to the given parent and then binds against that
 * parent. As a result, the parent and not any inflated view is what getRoot returns.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmWebinarPermissionTipsBinding implements ViewBinding {
  /**
   * When the binding comes from inflate, this is the parent passed in, because the inflated views
   * are added to it rather than wrapped.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView webinarPermissionBtn;

  @NonNull
  public final TextView webinarPermissionContent;

  @NonNull
  public final TextView webinarPermissionDesc;

  @NonNull
  public final ImageView webinarPermissionIcon;

  @NonNull
  public final TextView webinarPermissionObject;

  public WmWebinarPermissionTipsBinding(@NonNull View rootView,
      @NonNull TextView webinarPermissionBtn, @NonNull TextView webinarPermissionContent,
      @NonNull TextView webinarPermissionDesc, @NonNull ImageView webinarPermissionIcon,
      @NonNull TextView webinarPermissionObject) {
    this.rootView = rootView;
    this.webinarPermissionBtn = webinarPermissionBtn;
    this.webinarPermissionContent = webinarPermissionContent;
    this.webinarPermissionDesc = webinarPermissionDesc;
    this.webinarPermissionIcon = webinarPermissionIcon;
    this.webinarPermissionObject = webinarPermissionObject;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebinarPermissionTipsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail with a clear message. Without it the inflater
    // would receive no parent and bind would have nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With only a parent argument, inflate attaches the layout to that parent.
    inflater.inflate(R.layout.wm_webinar_permission_tips, parent);
    return bind(parent);
  }

  @NonNull
  public static WmWebinarPermissionTipsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view, and id then holds that view's id for the message
    // below. When all five are found, the return inside the block runs and the error path is
    // skipped.
    missingId: {
      id = R.id.webinar_permission_btn;
      TextView webinarPermissionBtn = rootView.findViewById(id);
      if (webinarPermissionBtn == null) {
        break missingId;
      }

      id = R.id.webinar_permission_content;
      TextView webinarPermissionContent = rootView.findViewById(id);
      if (webinarPermissionContent == null) {
        break missingId;
      }

      id = R.id.webinar_permission_desc;
      TextView webinarPermissionDesc = rootView.findViewById(id);
      if (webinarPermissionDesc == null) {
        break missingId;
      }

      id = R.id.webinar_permission_icon;
      ImageView webinarPermissionIcon = rootView.findViewById(id);
      if (webinarPermissionIcon == null) {
        break missingId;
      }

      id = R.id.webinar_permission_object;
      TextView webinarPermissionObject = rootView.findViewById(id);
      if (webinarPermissionObject == null) {
        break missingId;
      }

      return new WmWebinarPermissionTipsBinding((View) rootView, webinarPermissionBtn,
          webinarPermissionContent, webinarPermissionDesc, webinarPermissionIcon,
          webinarPermissionObject);
    }
    // The id is converted to its resource name and reported in the exception, so a layout and
    // binding that disagree fail right away.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
