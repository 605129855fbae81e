/*
 * Binds the search box layout's input field, close and search icons, input container and action
 * label. inflate puts the layout's views into a caller-given parent and calls bind on that parent,
 * so all five lookups search the parent's subtree and the binding's root is the parent. bind
 * checks the ids in a fixed order and stops at the first absent one. It throws with that id's
 * resource name rather than returning a partial binding.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;

public final class WmUikitSearchBoxBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final TextView tvAction;

  public WmUikitSearchBoxBinding(@NonNull View rootView, @NonNull EditText etSearch,
      @NonNull ImageView imageClose, @NonNull ImageView imageSearch,
      @NonNull LinearLayout layoutInput, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.imageClose = imageClose;
    this.imageSearch = imageSearch;
    this.layoutInput = layoutInput;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitSearchBoxBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can report it. For example, if etSearch and
    // imageClose are found but imageSearch is not, the message carries imageSearch's resource name
    // and the last two ids are never looked up.
    int id;
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.imageSearch;
      ImageView imageSearch = rootView.findViewById(id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      LinearLayout layoutInput = rootView.findViewById(id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      return new WmUikitSearchBoxBinding(rootView, etSearch, imageClose, imageSearch, layoutInput,
          tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmUikitSearchBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // If the same parent already holds views with these ids, findViewById returns the first match
    // in the tree. The binding may then point at those earlier views rather than the ones just
    // added.
    inflater.inflate(R.layout.wm_uikit_search_box, parent);
    return bind(parent);
  }
}
