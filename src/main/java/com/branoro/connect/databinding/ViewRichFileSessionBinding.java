/*
 * Holds the views of a file entry: a RelativeLayout root with a file image and labels for name,
 * size and state. The inflate methods inflate the file-entry layout and pass the root to bind,
 * which resolves each child by id in a fixed order and stops at the first one missing. The root is
 * stored twice, as rootView and as container.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ViewRichFileSessionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView fileImage;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fileState;

  public ViewRichFileSessionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fileImage, @NonNull RelativeLayout container,
      @NonNull TextView fileName, @NonNull TextView fileSize, @NonNull TextView fileState) {
    this.rootView = rootView;
    this.fileImage = fileImage;
    this.container = container;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.fileState = fileState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRichFileSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRichFileSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_rich_file_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRichFileSessionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Lookup order is image, name, size, state. If both size and state are absent, the error
      // names size, because the block exits at the first null.
      id = R.ViewIds.file_image;
      ImageView fileImage = rootView.findViewById(id);
      if (fileImage == null) {
        break missingId;
      }

      // The container is the root itself, cast rather than looked up. So container and rootView
      // are the same object, and container is never reported as missing.
      RelativeLayout container = (RelativeLayout) rootView;

      // The name and size ids are read from a different resource class than the image and state
      // ids. Both must still resolve to views inside this layout.
      id = com.longi.meixin.product.R.ViewIds.file_name;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = com.longi.meixin.product.R.ViewIds.file_size;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.ViewIds.file_state;
      TextView fileState = rootView.findViewById(id);
      if (fileState == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. A non-RelativeLayout root has already
      // failed at the container cast above.
      return new ViewRichFileSessionBinding((RelativeLayout) rootView, fileImage, container,
          fileName, fileSize, fileState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
