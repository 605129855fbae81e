/*
 * Binds a search input row whose LinearLayout root holds a back image, a cancel text and a
 * ResetableEditText keyword field. inflate creates the row detached, adds it to parent when asked,
 * and always ends in bind. bind looks up the three children in order and throws a
 * NullPointerException carrying the resource name of the first one that is missing. The root
 * itself is only cast.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.sdk.base.widget.ResetableEditText;

public final class WmViewInSearchInputItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView searchInputSearchBack;

  @NonNull
  public final TextView searchInputUserSearchCancel;

  @NonNull
  public final ResetableEditText searchInputUserSearchKeyword;

  public WmViewInSearchInputItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView searchInputSearchBack, @NonNull TextView searchInputUserSearchCancel,
      @NonNull ResetableEditText searchInputUserSearchKeyword) {
    this.rootView = rootView;
    this.searchInputSearchBack = searchInputSearchBack;
    this.searchInputUserSearchCancel = searchInputUserSearchCancel;
    this.searchInputUserSearchKeyword = searchInputUserSearchKeyword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewInSearchInputItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmViewInSearchInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView by hand means bind always receives the row's
    // own root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_view_in_search_input_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmViewInSearchInputItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving the block early skips the return, and id still holds the failed lookup. For example,
    // if the keyword field is absent, the first two lookups pass, id stays at
    // R.ViewIds.searchInputUserSearchKeyword, and the message names it.
    missingId: {
      id = R.ViewIds.searchInputSearchBack;
      ImageView searchInputSearchBack = rootView.findViewById(id);
      if (searchInputSearchBack == null) {
        break missingId;
      }

      id = R.ViewIds.searchInputUserSearchCancel;
      TextView searchInputUserSearchCancel = rootView.findViewById(id);
      if (searchInputUserSearchCancel == null) {
        break missingId;
      }

      id = R.ViewIds.searchInputUserSearchKeyword;
      ResetableEditText searchInputUserSearchKeyword = rootView.findViewById(id);
      if (searchInputUserSearchKeyword == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed. A root of another
      // type throws ClassCastException at this point.
      return new WmViewInSearchInputItemBinding((LinearLayout) rootView, searchInputSearchBack,
          searchInputUserSearchCancel, searchInputUserSearchKeyword);
    }
    // getResourceName throws Resources.NotFoundException instead of returning a name if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
