/*
 * Gives callers direct fields for the six required views of the wm_webinar_permission_banner
 * layout, so they do not have to look each one up again. inflate adds that layout's views straight
 * into a parent the caller supplies, then hands the parent to bind. bind therefore searches the
 * parent, and the parent becomes the binding's root. bind is the only method that checks that
 * every id is present; the constructor just stores whatever it receives.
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

public final class WmWebinarPermissionBannerBinding implements ViewBinding {
  /**
   * When the binding comes from inflate, this is the caller's parent rather than a view created
   * from the layout.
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

  @NonNull
  public final ImageView webinarPermissionRed;

  public WmWebinarPermissionBannerBinding(@NonNull View rootView,
      @NonNull TextView webinarPermissionBtn, @NonNull TextView webinarPermissionContent,
      @NonNull TextView webinarPermissionDesc, @NonNull ImageView webinarPermissionIcon,
      @NonNull TextView webinarPermissionObject, @NonNull ImageView webinarPermissionRed) {
    this.rootView = rootView;
    this.webinarPermissionBtn = webinarPermissionBtn;
    this.webinarPermissionContent = webinarPermissionContent;
    this.webinarPermissionDesc = webinarPermissionDesc;
    this.webinarPermissionIcon = webinarPermissionIcon;
    this.webinarPermissionObject = webinarPermissionObject;
    this.webinarPermissionRed = webinarPermissionRed;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmWebinarPermissionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a message naming the parameter. The check is needed because
    // bind must have a parent to search after inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so the
    // result can be ignored.
    inflater.inflate(R.layout.wm_webinar_permission_banner, parent);
    // Because bind searches the whole parent, any child the parent already had with a matching id
    // may be matched instead of the freshly inflated view.
    return bind(parent);
  }

  @NonNull
  public static WmWebinarPermissionBannerBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up at that moment, so after a break it names the view
    // that could not be found.
    int id;
    // Any failed lookup breaks straight to the error path after this block, and the return inside
    // is reached only when all six views exist. Lookups run in field order, so that order decides
    // which id is reported when several views are missing.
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

      id = R.id.webinar_permission_red;
      ImageView webinarPermissionRed = rootView.findViewById(id);
      if (webinarPermissionRed == null) {
        break missingId;
      }

      return new WmWebinarPermissionBannerBinding((View) rootView, webinarPermissionBtn,
          webinarPermissionContent, webinarPermissionDesc, webinarPermissionIcon,
          webinarPermissionObject, webinarPermissionRed);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
