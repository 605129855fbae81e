/*
 * Holds the views of the name-with-tips layout. inflate adds that layout's children directly into
 * the caller's parent, then bind looks up the clear button, name field, title and tips text under
 * that parent and keeps them in final fields. Since the parent itself is stored as the root,
 * getRoot returns the caller's own ViewGroup. bind also works on any existing view that already
 * contains these four ids.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.base.R;

public final class WmViewNameWithTipsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvSetNameTips;

  public WmViewNameWithTipsBinding(@NonNull View rootView, @NonNull ImageView btnClear,
      @NonNull EditText etName, @NonNull TextView tvNameTitle, @NonNull TextView tvSetNameTips) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.etName = etName;
    this.tvNameTitle = tvNameTitle;
    this.tvSetNameTips = tvSetNameTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmViewNameWithTipsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // id is assigned before every lookup, so once a break leaves the block it still holds the id
    // that came back null. The lookup order decides which id is named when several are missing.
    missingId: {
      id = R.id.btnClear;
      ImageView btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      TextView tvNameTitle = rootView.findViewById(id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tvSetNameTips;
      TextView tvSetNameTips = rootView.findViewById(id);
      if (tvSetNameTips == null) {
        break missingId;
      }

      return new WmViewNameWithTipsBinding(rootView, btnClear, etName, tvNameTitle, tvSetNameTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmViewNameWithTipsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent fails here with the message parent and the layout
    // is never inflated.
    if (parent == null) throw new NullPointerException("parent");
    inflater.inflate(R.layout.wm_view_name_with_tips, parent);
    return bind(parent);
  }
}
