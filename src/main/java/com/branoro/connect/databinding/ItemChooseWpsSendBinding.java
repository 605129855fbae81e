/*
 * Binds a layout with two text views and an icon, and holds them as final fields next to the
 * LinearLayout root. inflate creates the views detached, optionally adds them to the parent, then
 * delegates to bind. bind checks the three children in a fixed order and stops at the first one
 * that is missing.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.longi.meixin.product.R;

public final class ItemChooseWpsSendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView ivIcon;

  public ItemChooseWpsSendBinding(@NonNull LinearLayout rootView, @NonNull TextView fileName,
      @NonNull TextView fileSize, @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseWpsSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseWpsSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps layout params from the parent, and the
    // returned view is the row root that bind expects.
    View root = inflater.inflate(com.branoro.connect.R.layout.item_choose_wps_send, parent, false);
    if (attachToParent) {
      // Calls addView on parent, so passing true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseWpsSendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order decides which id is reported: if file_name is present but file_size is absent,
    // id still holds the file_size id when the block is left.
    missingId: {
      id = R.ViewIds.file_name;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.ViewIds.file_size;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so the icon may sit at any depth
      // in the row.
      id = com.branoro.connect.R.ViewIds.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is cast only here, after all three children are found, so a wrong root type
      // surfaces as ClassCastException instead of the missing-view exception.
      return new ItemChooseWpsSendBinding((LinearLayout) rootView, fileName, fileSize, ivIcon);
    }
    // getResourceName gives the full package, type and entry name of the id, which makes the
    // exception message point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
