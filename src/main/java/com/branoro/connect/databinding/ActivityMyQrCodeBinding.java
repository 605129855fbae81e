/*
 * Binds the activity_my_qr_code layout, whose root is a ScrollView, to typed fields for its
 * images, texts, a card and two McButton views. inflate builds the layout and passes its root to
 * bind. bind looks up the ten child views by id in field order and throws, naming the first one
 * that is absent; only a complete set reaches the constructor. The icon and name ids are taken
 * from the butterknife and com.branoro.wrap R classes rather than this package's R.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.branoro.connect.R;

public final class ActivityMyQrCodeBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView headerBg;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  /**
   * This is the image found by the qrcode id, distinct from qrcodeArea, which is the
   * ConstraintLayout found by qrcode_area.
   */
  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final ConstraintLayout qrcodeArea;

  @NonNull
  public final McButton saveBtn;

  @NonNull
  public final McButton shareBtn;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final CardView viewQrCode;

  public ActivityMyQrCodeBinding(@NonNull ScrollView rootView, @NonNull ImageView headerBg,
      @NonNull ImageView icon, @NonNull ImageView logo, @NonNull TextView name,
      @NonNull ImageView qrcode, @NonNull ConstraintLayout qrcodeArea, @NonNull McButton saveBtn,
      @NonNull McButton shareBtn, @NonNull TextView tvTips, @NonNull CardView viewQrCode) {
    this.rootView = rootView;
    this.headerBg = headerBg;
    this.icon = icon;
    this.logo = logo;
    this.name = name;
    this.qrcode = qrcode;
    this.qrcodeArea = qrcodeArea;
    this.saveBtn = saveBtn;
    this.shareBtn = shareBtn;
    this.tvTips = tvTips;
    this.viewQrCode = viewQrCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it; if attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_my_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyQrCodeBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.header_bg;
      ImageView headerBg = rootView.findViewById(id);
      if (headerBg == null) {
        break missingId;
      }

      // findViewById compares ids by value, so this finds the view whose layout id resolves to the
      // same value as butterknife.R.id.icon; the name lookup below works the same way with
      // com.branoro.wrap.R.
      id = butterknife.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = rootView.findViewById(id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.qrcode_area;
      ConstraintLayout qrcodeArea = rootView.findViewById(id);
      if (qrcodeArea == null) {
        break missingId;
      }

      id = R.id.save_btn;
      // The save and share buttons are typed as McButton, so the layout must declare that widget
      // or a subclass; otherwise the assignment from findViewById throws ClassCastException.
      McButton saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.share_btn;
      McButton shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_qr_code;
      CardView viewQrCode = rootView.findViewById(id);
      if (viewQrCode == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after every lookup succeeds, so a root of
      // another type throws ClassCastException even when all the ids are present.
      return new ActivityMyQrCodeBinding((ScrollView) rootView, headerBg, icon, logo, name, qrcode,
          qrcodeArea, saveBtn, shareBtn, tvTips, viewQrCode);
    }
    // id still holds the lookup that broke out of the block, so the message names the first
    // missing view in field order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
