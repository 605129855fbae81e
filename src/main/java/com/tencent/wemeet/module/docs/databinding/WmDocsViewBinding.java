/*
 * Holds typed references to the docs toolbar item's name text and its image, under a root that is
 * the DocsIconView itself. Either inflate overload builds the layout and passes its root to bind.
 * bind finds both views by ID and throws on the first one missing, naming its ID.
 */
package com.tencent.wemeet.module.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.docs.R;
import com.tencent.wemeet.module.docs.view.DocsIconView;

/**
 * The layout's root is the docs toolbar item itself, so rootView is the DocsIconView that binds it.
 */
public final class WmDocsViewBinding implements ViewBinding {
  @NonNull
  public final DocsIconView rootView;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final ImageView newIcon;

  public WmDocsViewBinding(@NonNull DocsIconView rootView, @NonNull TextView nameTV, @NonNull ImageView newIcon) {
    this.rootView = rootView;
    this.nameTV = nameTV;
    this.newIcon = newIcon;
  }

  @Override
  @NonNull
  public DocsIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDocsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDocsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and is added to parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_docs_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDocsViewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the ID of the first missing view in id, so the message names nameTV or
    // newIcon.
    missingId: {
      id = R.id.nameTV;
      TextView nameTV = (TextView) rootView.findViewById(id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.newIcon;
      ImageView newIcon = (ImageView) rootView.findViewById(id);
      if (newIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a DocsIconView.
      return new WmDocsViewBinding((DocsIconView) rootView, nameTV, newIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
