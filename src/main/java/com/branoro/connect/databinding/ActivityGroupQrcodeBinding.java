/*
 * Gives typed fields for the group QR code screen: a ScrollView root holding an icon, a name, the
 * QR image, its area, two McButton fields and a LinearLayout. inflate inflates the layout and
 * hands the root to bind, which resolves seven views by id and throws for the first one it cannot
 * find. The ids come from three different generated R classes, and each lookup succeeds only if
 * the integer taken from that class equals the id the layout gives the view.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import butterknife.R;

import com.drarezo.widget.McButton;

public final class ActivityGroupQrcodeBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final ConstraintLayout qrcodeArea;

  @NonNull
  public final McButton saveBtn;

  @NonNull
  public final McButton shareBtn;

  @NonNull
  public final LinearLayout viewQrCode;

  public ActivityGroupQrcodeBinding(@NonNull ScrollView rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull ImageView qrcode, @NonNull ConstraintLayout qrcodeArea,
      @NonNull McButton saveBtn, @NonNull McButton shareBtn, @NonNull LinearLayout viewQrCode) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.qrcode = qrcode;
    this.qrcodeArea = qrcodeArea;
    this.saveBtn = saveBtn;
    this.shareBtn = shareBtn;
    this.viewQrCode = viewQrCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is named through the fully qualified app R class, because the imported R
    // here is a different generated class.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_group_qrcode, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupQrcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so a miss on icon skips all six that follow.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The message for a miss still shows whatever resource name the app's Resources holds for
      // this integer, whichever R class supplied it.
      id = com.branoro.wrap.R.ViewIds.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.qrcode;
      ImageView qrcode = rootView.findViewById(id);
      if (qrcode == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.qrcode_area;
      ConstraintLayout qrcodeArea = rootView.findViewById(id);
      if (qrcodeArea == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.save_btn;
      McButton saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.share_btn;
      McButton shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.view_qr_code;
      LinearLayout viewQrCode = rootView.findViewById(id);
      if (viewQrCode == null) {
        break missingId;
      }

      // Casting the root requires the layout root to be a ScrollView; any other type throws
      // ClassCastException here, after every child was found.
      return new ActivityGroupQrcodeBinding((ScrollView) rootView, icon, name, qrcode, qrcodeArea,
          saveBtn, shareBtn, viewQrCode);
    }
    // Only reached by a break, so id is the first id whose view came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
