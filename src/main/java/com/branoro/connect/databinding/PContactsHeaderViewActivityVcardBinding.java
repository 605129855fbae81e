/*
 * Gives typed access to the vCard header views (gender and profile images, medal list, signature
 * and name text) under a LinearLayout root. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up each child by id in turn and either builds the holder or throws an
 * exception naming the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.branoro.connect.R;

/**
 * View references for p_contacts_header_view_activity_vcard.
 */
public final class PContactsHeaderViewActivityVcardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivProfilePicture;

  @NonNull
  public final RecyclerView medalList;

  @NonNull
  public final TextView signature;

  @NonNull
  public final TextView tvName;

  /**
   * Public, so code can also build an instance directly; this path does no lookup or check, so
   * each argument should already be the matching view of this layout.
   */
  public PContactsHeaderViewActivityVcardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGender, @NonNull ImageView ivProfilePicture, @NonNull RecyclerView medalList, @NonNull TextView signature, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivGender = ivGender;
    this.ivProfilePicture = ivProfilePicture;
    this.medalList = medalList;
    this.signature = signature;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PContactsHeaderViewActivityVcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PContactsHeaderViewActivityVcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done separately, so bind always sees
    // the inflated root.
    View root = inflater.inflate(R.layout.p_contacts_header_view_activity_vcard, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PContactsHeaderViewActivityVcardBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view's id; for example, a missing
    // medal_list stops the method before signature and tv_name are checked.
    missingId: {
      id = R.ViewIds.iv_gender;
      ImageView ivGender = rootView.findViewById(id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.ViewIds.iv_profile_picture;
      ImageView ivProfilePicture = rootView.findViewById(id);
      if (ivProfilePicture == null) {
        break missingId;
      }

      id = R.ViewIds.medal_list;
      RecyclerView medalList = rootView.findViewById(id);
      if (medalList == null) {
        break missingId;
      }

      id = R.ViewIds.signature;
      TextView signature = rootView.findViewById(id);
      if (signature == null) {
        break missingId;
      }

      id = R.ViewIds.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other view type throws
      // ClassCastException here.
      return new PContactsHeaderViewActivityVcardBinding((LinearLayout) rootView, ivGender, ivProfilePicture, medalList, signature, tvName);
    }
    // The failing id is converted to its resource name, so the exception text says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
