/*
 * Binds one contact row of the search results: avatar, call button, checkbox, description, star
 * image and name under a LinearLayout root. inflate creates the row view and bind collects the six
 * children by id. bind throws a NullPointerException naming the first missing id, so it returns a
 * holder only when all six were found.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.branoro.connect.R;
import com.drarezo.widget.McCheckBox;

/**
 * View references for p_search_recycler_item_contacts.
 */
public final class PSearchRecyclerItemContactsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final AppCompatImageView callBtn;

  /**
   * The lookup casts to McCheckBox, so a checkbox of any other class under this id fails with
   * ClassCastException.
   */
  @NonNull
  public final McCheckBox checkbox;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imgStar;

  @NonNull
  public final TextView name;

  public PSearchRecyclerItemContactsBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull AppCompatImageView callBtn, @NonNull McCheckBox checkbox, @NonNull TextView description, @NonNull ImageView imgStar, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.callBtn = callBtn;
    this.checkbox = checkbox;
    this.description = description;
    this.imgStar = imgStar;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSearchRecyclerItemContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not converted into layout params and the
    // row is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSearchRecyclerItemContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so that the return value is the row root, not the parent;
    // attachToParent is then carried out through addView.
    View root = inflater.inflate(R.layout.p_search_recycler_item_contacts, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSearchRecyclerItemContactsBinding bind(@NonNull View rootView) {
    int id;
    // On the first null result, control jumps past the return to the throw, with id naming that
    // view.
    missingId: {
      id = R.ViewIds.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.ViewIds.call_btn;
      // call_btn must be an AppCompatImageView or a subclass, because the generic findViewById
      // casts on assignment.
      AppCompatImageView callBtn = rootView.findViewById(id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.ViewIds.checkbox;
      McCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.ViewIds.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.ViewIds.img_star;
      ImageView imgStar = rootView.findViewById(id);
      if (imgStar == null) {
        break missingId;
      }

      id = R.ViewIds.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // rootView is cast, not searched for, so the row's top view must be a LinearLayout.
      return new PSearchRecyclerItemContactsBinding((LinearLayout) rootView, avatar, callBtn, checkbox, description, imgStar, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
