/*
 * Holds references to the children of wm_video_beauty_icon_view and uses the parent the layout is
 * inflated into as the root. inflate adds the layout's views into parent and then runs bind on
 * parent. bind finds five children by id and throws on the first one missing.
 */
package com.tencent.wemeet.module.videobeauty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.videobeauty.R;

public final class WmVideoBeautyIconViewBinding implements ViewBinding {
  /**
   * After inflate, this is the parent that was passed in, not a view the layout created.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView limitFreeTv;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView unReadCount;

  public WmVideoBeautyIconViewBinding(@NonNull View rootView, @NonNull ImageView iv,
      @NonNull TextView limitFreeTv, @NonNull TextView nameTV, @NonNull ImageView newIcon,
      @NonNull TextView unReadCount) {
    this.rootView = rootView;
    this.iv = iv;
    this.limitFreeTv = limitFreeTv;
    this.nameTV = nameTV;
    this.newIcon = newIcon;
    this.unReadCount = unReadCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmVideoBeautyIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before anything is inflated, with a NullPointerException whose
    // message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent, so there is no standalone root to bind, and no
    // inflate form works without a parent.
    inflater.inflate(R.layout.wm_video_beauty_icon_view, parent);
    // Lookups search the whole subtree under parent, so these ids must be unique there for the
    // fields to point at the children just added.
    return bind(parent);
  }

  @NonNull
  public static WmVideoBeautyIconViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.limitFreeTv;
      TextView limitFreeTv = rootView.findViewById(id);
      if (limitFreeTv == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = rootView.findViewById(id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.newIcon;
      ImageView newIcon = rootView.findViewById(id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.id.unReadCount;
      TextView unReadCount = rootView.findViewById(id);
      if (unReadCount == null) {
        break missingId;
      }

      return new WmVideoBeautyIconViewBinding(rootView, iv, limitFreeTv, nameTV, newIcon,
          unReadCount);
    }
    // Reports the id of the first of the five children that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
