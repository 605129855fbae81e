/*
 * Looks up the ten child views of the about screen under one root and holds them as final fields,
 * so callers reach them without repeated findViewById calls. inflate adds the wm_app_abouts_view
 * layout's contents directly into the given parent and binds against that parent, so the parent
 * itself becomes rootView. bind checks the children in a fixed order, stops at the first one that
 * is absent, and reports that view's resource name in a NullPointerException.
 */
package com.tencent.wemeet.module.misc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.misc.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.view.MenuView;

public final class WmAppAboutsViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final HeaderView aboutHeaderView;

  @NonNull
  public final LinearLayout llProtocol;

  @NonNull
  public final MenuView rvAboutItems;

  @NonNull
  public final TextView tvAnd;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvContact8000;

  @NonNull
  public final TextView tvCopyRightFirLine;

  @NonNull
  public final TextView tvCopyRightSecLine;

  @NonNull
  public final TextView tvPrivateProtocol;

  @NonNull
  public final TextView tvTermService;

  public WmAppAboutsViewBinding(@NonNull View rootView, @NonNull HeaderView aboutHeaderView,
      @NonNull LinearLayout llProtocol, @NonNull MenuView rvAboutItems, @NonNull TextView tvAnd,
      @NonNull TextView tvAppVersion, @NonNull TextView tvContact8000,
      @NonNull TextView tvCopyRightFirLine, @NonNull TextView tvCopyRightSecLine,
      @NonNull TextView tvPrivateProtocol, @NonNull TextView tvTermService) {
    this.rootView = rootView;
    this.aboutHeaderView = aboutHeaderView;
    this.llProtocol = llProtocol;
    this.rvAboutItems = rvAboutItems;
    this.tvAnd = tvAnd;
    this.tvAppVersion = tvAppVersion;
    this.tvContact8000 = tvContact8000;
    this.tvCopyRightFirLine = tvCopyRightFirLine;
    this.tvCopyRightSecLine = tvCopyRightSecLine;
    this.tvPrivateProtocol = tvPrivateProtocol;
    this.tvTermService = tvTermService;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate variant and it requires a parent, because the layout's views are
   * always attached to parent: the two-argument inflate attaches them whenever the root is
   * non-null.
   */
  @NonNull
  public static WmAppAboutsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored because, with a non-null parent, the call attaches the inflated
    // views and returns parent itself, so bind(parent) searches the newly added children.
    inflater.inflate(R.layout.wm_app_abouts_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmAppAboutsViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block means a required child view is missing; id holds its resource id.
    int id;
    // Each lookup assigns id before calling findViewById, so when a check breaks out, id names the
    // view that failed. For example, if tvAnd is absent, the first three lookups succeed, id is
    // left at R.id.tvAnd, and the exception reports tvAnd's resource name.
    missingId: {
      id = R.id.aboutHeaderView;
      HeaderView aboutHeaderView = (HeaderView) rootView.findViewById(id);
      if (aboutHeaderView == null) {
        break missingId;
      }

      id = R.id.llProtocol;
      LinearLayout llProtocol = (LinearLayout) rootView.findViewById(id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.rvAboutItems;
      MenuView rvAboutItems = (MenuView) rootView.findViewById(id);
      if (rvAboutItems == null) {
        break missingId;
      }

      id = R.id.tvAnd;
      TextView tvAnd = (TextView) rootView.findViewById(id);
      if (tvAnd == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = (TextView) rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvContact8000;
      TextView tvContact8000 = (TextView) rootView.findViewById(id);
      if (tvContact8000 == null) {
        break missingId;
      }

      id = R.id.tvCopyRightFirLine;
      TextView tvCopyRightFirLine = (TextView) rootView.findViewById(id);
      if (tvCopyRightFirLine == null) {
        break missingId;
      }

      id = R.id.tvCopyRightSecLine;
      TextView tvCopyRightSecLine = (TextView) rootView.findViewById(id);
      if (tvCopyRightSecLine == null) {
        break missingId;
      }

      id = R.id.tvPrivateProtocol;
      TextView tvPrivateProtocol = (TextView) rootView.findViewById(id);
      if (tvPrivateProtocol == null) {
        break missingId;
      }

      id = R.id.tvTermService;
      TextView tvTermService = (TextView) rootView.findViewById(id);
      if (tvTermService == null) {
        break missingId;
      }

      // This is reached only when all ten lookups returned non-null, so every @NonNull field is
      // filled.
      return new WmAppAboutsViewBinding(rootView, aboutHeaderView, llProtocol, rvAboutItems, tvAnd,
          tvAppVersion, tvContact8000, tvCopyRightFirLine, tvCopyRightSecLine, tvPrivateProtocol,
          tvTermService);
    }
    // getResourceName returns the id in package:type/entry form, which lets the message point at
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
