/*
 * Binds the wm_view_form_input layout: a title, an operation label, an editable field and two
 * divider sub-bindings. inflate adds the layout into a given parent, and bind then resolves each
 * required view under that parent in a fixed order. The two divider views are wrapped through
 * WmViewDividerBinding.bind before the binding is built, and the first absent view stops the
 * lookup and is reported by resource name.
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

public final class WmViewFormInputBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final WmViewDividerBinding bottomDivider;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final WmViewDividerBinding topDivider;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvTitle;

  public WmViewFormInputBinding(@NonNull View rootView,
      @NonNull WmViewDividerBinding bottomDivider, @NonNull EditText editContent,
      @NonNull WmViewDividerBinding topDivider, @NonNull TextView tvOperation,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.editContent = editContent;
    this.topDivider = topDivider;
    this.tvOperation = tvOperation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewFormInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bottomDivider, editContent, topDivider, tvOperation, tvTitle, and id always
    // holds the one being tried. If editContent and tvTitle are both absent, the message names
    // editContent.
    missingId: {
      id = R.ViewIds.bottomDivider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }
      // WmViewDividerBinding.bind runs as soon as the divider view is found, before any later id
      // is looked up.
      WmViewDividerBinding bindingBottomDivider = WmViewDividerBinding.bind(bottomDivider);

      id = R.ViewIds.editContent;
      // If a view with this id exists but is not an EditText, the cast throws ClassCastException,
      // not the missing-view error.
      EditText editContent = (EditText) rootView.findViewById(id);
      if (editContent == null) {
        break missingId;
      }

      id = R.ViewIds.topDivider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }
      WmViewDividerBinding bindingTopDivider = WmViewDividerBinding.bind(topDivider);

      id = R.ViewIds.tvOperation;
      TextView tvOperation = (TextView) rootView.findViewById(id);
      if (tvOperation == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WmViewFormInputBinding((View) rootView, bindingBottomDivider, editContent,
          bindingTopDivider, tvOperation, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmViewFormInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_view_form_input, parent);
    return bind(parent);
  }
}
