/*
 * Binds the wm_view_triple_text_edit layout, holding a divider view, an EditText and three text
 * views. inflate adds the layout's views into a given parent and then calls bind on that parent,
 * which finds each child by id and makes the parent the binding's root. A missing child stops
 * binding with a NullPointerException naming its resource.
 */
package com.tencent.wemeet.sdk.util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.util.R;

public final class WmViewTripleTextEditBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Held as a plain View with no cast, unlike the other children.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  public WmViewTripleTextEditBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull EditText editContent, @NonNull TextView tvDes, @NonNull TextView tvMore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.editContent = editContent;
    this.tvDes = tvDes;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewTripleTextEditBinding bind(@NonNull View rootView) {
    int id;
    // Order is divider, editContent, tvDes, tvMore, tvTitle, and the break leaves id on the first
    // absent view. If tvMore and tvTitle are both gone, the message names tvMore.
    missingId: {
      id = R.ViewIds.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.ViewIds.editContent;
      // If a view with this id is not an EditText, the cast throws ClassCastException rather than
      // the missing-view error.
      EditText editContent = (EditText) rootView.findViewById(id);
      if (editContent == null) {
        break missingId;
      }

      id = R.ViewIds.tvDes;
      TextView tvDes = (TextView) rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.ViewIds.tvMore;
      TextView tvMore = (TextView) rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WmViewTripleTextEditBinding(rootView, divider, editContent, tvDes, tvMore,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmViewTripleTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_view_triple_text_edit, parent);
    return bind(parent);
  }
}
