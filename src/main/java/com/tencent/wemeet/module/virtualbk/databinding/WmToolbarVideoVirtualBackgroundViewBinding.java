/*
 * Holds typed references to the views of the toolbar virtual background icon layout, whose root is
 * a VideoVirtualBackgroundIconView. inflate builds the layout unattached, optionally adds it to
 * the parent, and passes the root to bind. bind finds each of the five child views by id and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.tencent.wemeet.module.virtualbk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.videovirtualbackground.view.VideoVirtualBackgroundIconView;
import com.tencent.wemeet.module.virtualbk.R;

public final class WmToolbarVideoVirtualBackgroundViewBinding implements ViewBinding {
  @NonNull
  public final VideoVirtualBackgroundIconView rootView;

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

  public WmToolbarVideoVirtualBackgroundViewBinding(
      @NonNull VideoVirtualBackgroundIconView rootView, @NonNull ImageView iv,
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
  public VideoVirtualBackgroundIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmToolbarVideoVirtualBackgroundViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmToolbarVideoVirtualBackgroundViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the inflated layout rather than the parent, and the
    // optional attach follows.
    View root = inflater.inflate(R.layout.wm_toolbar_video_virtual_background_view, parent, false);
    if (attachToParent) {
      // parent must not be null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmToolbarVideoVirtualBackgroundViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labelled block, skipping the constructor and landing on the
    // error path with id set to the failed lookup's id.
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

      // Unlike in the activity binding, the root is cast only after all five children are found,
      // so a root of the wrong type throws ClassCastException here.
      return new WmToolbarVideoVirtualBackgroundViewBinding((VideoVirtualBackgroundIconView) rootView,
          iv, limitFreeTv, nameTV, newIcon, unReadCount);
    }
    // For example, if iv and limitFreeTv resolve but nameTV does not, id is R.id.nameTV and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
