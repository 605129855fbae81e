/*
 * Binds a sticker item: an image and a name text view inside a ConstraintLayout root. inflate
 * creates the item detached, attaches it on request, and calls bind. bind resolves the image first
 * and then the name, and throws a NullPointerException naming the first missing id. When both are
 * found, it returns a binding around the root cast to ConstraintLayout.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ItemStickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView stickerImage;

  @NonNull
  public final TextView stickerName;

  public ItemStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView stickerImage, @NonNull TextView stickerName) {
    this.rootView = rootView;
    this.stickerImage = stickerImage;
    this.stickerName = stickerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false keeps the parent's layout params and still
    // returns the item's own root.
    View root = inflater.inflate(R.layout.item_sticker, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails on this addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The image is checked before the name, so when both are absent the message names
      // sticker_image.
      id = R.ViewIds.sticker_image;
      ImageView stickerImage = rootView.findViewById(id);
      if (stickerImage == null) {
        break missingId;
      }

      id = R.ViewIds.sticker_name;
      TextView stickerName = rootView.findViewById(id);
      if (stickerName == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a different root type throws
      // ClassCastException here.
      return new ItemStickerBinding((ConstraintLayout) rootView, stickerImage, stickerName);
    }
    // Converts the numeric id stored before the break into its resource name so the exception
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
