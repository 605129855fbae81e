/*
 * Gives typed, final access to the eight views of the wm_password_setting_view layout. inflate
 * adds the layout's views to a caller's parent and then passes that parent to bind. bind looks the
 * views up by id in a fixed order and builds the binding only once every one is found. On the
 * first lookup that returns null, bind throws with that id's resource name, so a binding made by
 * bind never holds a null field.
 */
package com.tencent.wemeet.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.login.R;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.account.view.NameWithTipsInputView;
import com.tencent.wemeet.sdk.account.view.PasswordWithTipsInputView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WmPasswordSettingViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CommonProgressButton btnConfirm;

  @NonNull
  public final AppCompatCheckBox checkboxSoftwareProtocol;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RelativeLayout layoutSoftwareProtocolInPwdSetting;

  @NonNull
  public final TextView tvSoftwareProtocol;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final NameWithTipsInputView viewNameInput;

  @NonNull
  public final PasswordWithTipsInputView viewPasswordInput;

  public WmPasswordSettingViewBinding(@NonNull View rootView,
      @NonNull CommonProgressButton btnConfirm,
      @NonNull AppCompatCheckBox checkboxSoftwareProtocol, @NonNull HeaderView headerView,
      @NonNull RelativeLayout layoutSoftwareProtocolInPwdSetting,
      @NonNull TextView tvSoftwareProtocol, @NonNull TextView tvTitle,
      @NonNull NameWithTipsInputView viewNameInput,
      @NonNull PasswordWithTipsInputView viewPasswordInput) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.checkboxSoftwareProtocol = checkboxSoftwareProtocol;
    this.headerView = headerView;
    this.layoutSoftwareProtocolInPwdSetting = layoutSoftwareProtocolInPwdSetting;
    this.tvSoftwareProtocol = tvSoftwareProtocol;
    this.tvTitle = tvTitle;
    this.viewNameInput = viewNameInput;
    this.viewPasswordInput = viewPasswordInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmPasswordSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check fails fast with a NullPointerException
    // naming parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so calling inflate twice adds them twice.
    inflater.inflate(R.layout.wm_password_setting_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmPasswordSettingViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still set to the id that failed.
    // The block otherwise ends in a return, so the lines after it run only on a miss.
    missingId: {
      id = R.ViewIds.btnConfirm;
      // findViewById also searches descendants. A view of another type under this id throws
      // ClassCastException at the assignment instead of yielding null.
      CommonProgressButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.ViewIds.checkboxSoftwareProtocol;
      AppCompatCheckBox checkboxSoftwareProtocol = rootView.findViewById(id);
      if (checkboxSoftwareProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.ViewIds.layoutSoftwareProtocolInPwdSetting;
      RelativeLayout layoutSoftwareProtocolInPwdSetting = rootView.findViewById(id);
      if (layoutSoftwareProtocolInPwdSetting == null) {
        break missingId;
      }

      id = R.ViewIds.tvSoftwareProtocol;
      TextView tvSoftwareProtocol = rootView.findViewById(id);
      if (tvSoftwareProtocol == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.viewNameInput;
      NameWithTipsInputView viewNameInput = rootView.findViewById(id);
      if (viewNameInput == null) {
        break missingId;
      }

      id = R.ViewIds.viewPasswordInput;
      PasswordWithTipsInputView viewPasswordInput = rootView.findViewById(id);
      if (viewPasswordInput == null) {
        break missingId;
      }

      return new WmPasswordSettingViewBinding(rootView, btnConfirm, checkboxSoftwareProtocol,
          headerView, layoutSoftwareProtocolInPwdSetting, tvSoftwareProtocol, tvTitle,
          viewNameInput, viewPasswordInput);
    }
    // For example, if only tvTitle is missing, id still holds R.ViewIds.tvTitle here, and
    // getResourceName yields its full package:type/entry name for the message. An id these
    // resources do not know makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
