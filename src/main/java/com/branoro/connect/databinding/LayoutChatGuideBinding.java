/*
 * Binds a second guide overlay with the same shape: a RelativeLayout root holding a circle view, a
 * line view and a text view. inflate builds it without attaching, adds it to the parent only on
 * request, and hands it to bind. bind looks up the children in order and throws a
 * NullPointerException naming the first missing id. When all three are found, it returns the
 * binding around the root.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class LayoutChatGuideBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View circle;

  @NonNull
  public final View line;

  @NonNull
  public final TextView text;

  public LayoutChatGuideBinding(@NonNull RelativeLayout rootView, @NonNull View circle,
      @NonNull View line, @NonNull TextView text) {
    this.rootView = rootView;
    this.circle = circle;
    this.line = line;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create matching layout params, while false keeps the
    // returned view as the overlay root.
    View root = inflater.inflate(R.layout.layout_chat_guide, parent, false);
    if (attachToParent) {
      // addView is called on parent directly, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order sets the reported id: with circle present and line absent, id holds the
      // line id when the block is left.
      id = R.ViewIds.circle;
      View circle = rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      id = R.ViewIds.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.ViewIds.text;
      // The text view is the only child typed narrower than View, so only it can fail with
      // ClassCastException here.
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new LayoutChatGuideBinding((RelativeLayout) rootView, circle, line, text);
    }
    // Reached only through a break, so id always holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
