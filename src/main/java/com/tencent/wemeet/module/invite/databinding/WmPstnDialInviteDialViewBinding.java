/*
 * Holds typed references to the phone dial-invite form: the header, country chooser and code,
 * nickname and number fields with their error texts, two plain views and the two buttons. Unlike a
 * binding with its own root, inflate adds the layout's views straight into the caller's parent. It
 * then binds that parent, so getRoot returns the parent. bind looks up the thirteen views in a
 * fixed order and throws on the first one missing, naming its ID.
 */
package com.tencent.wemeet.module.invite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.module.invite.R;
import com.tencent.wemeet.module.invite.view.PhoneNumberEditText;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

/**
 * There is no overload without a parent, because the views are added straight into the parent and
 * cannot stand alone.
 */
public final class WmPstnDialInviteDialViewBinding implements ViewBinding {
  /**
   * The parent that was passed to inflate or bind, not a view created from this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView btnInviteFindContacts;

  @NonNull
  public final Button btnInviteUser;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final PhoneNumberEditText etPhoneNumber;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LinearLayout lvChooseCountry;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvDialInviteCountryName;

  @NonNull
  public final TextView tvDialInviteNicknameError;

  @NonNull
  public final TextView tvDialInviteNumberError;

  @NonNull
  public final TextView tvDialInviteTitleName;

  @NonNull
  public final View vDialInviteNameDevLine;

  @NonNull
  public final View vDialInviteNumberDevLine;

  public WmPstnDialInviteDialViewBinding(@NonNull View rootView, @NonNull TextView btnInviteFindContacts, @NonNull Button btnInviteUser, @NonNull EditText etNickname, @NonNull PhoneNumberEditText etPhoneNumber, @NonNull HeaderView headerView, @NonNull LinearLayout lvChooseCountry, @NonNull TextView tvCountryCode, @NonNull TextView tvDialInviteCountryName, @NonNull TextView tvDialInviteNicknameError, @NonNull TextView tvDialInviteNumberError, @NonNull TextView tvDialInviteTitleName, @NonNull View vDialInviteNameDevLine, @NonNull View vDialInviteNumberDevLine) {
    this.rootView = rootView;
    this.btnInviteFindContacts = btnInviteFindContacts;
    this.btnInviteUser = btnInviteUser;
    this.etNickname = etNickname;
    this.etPhoneNumber = etPhoneNumber;
    this.headerView = headerView;
    this.lvChooseCountry = lvChooseCountry;
    this.tvCountryCode = tvCountryCode;
    this.tvDialInviteCountryName = tvDialInviteCountryName;
    this.tvDialInviteNicknameError = tvDialInviteNicknameError;
    this.tvDialInviteNumberError = tvDialInviteNumberError;
    this.tvDialInviteTitleName = tvDialInviteTitleName;
    this.vDialInviteNameDevLine = vDialInviteNameDevLine;
    this.vDialInviteNumberDevLine = vDialInviteNumberDevLine;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the layout's views are added straight into it.
   */
  @NonNull
  public static WmPstnDialInviteDialViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull does not stop a Java caller from passing null, so the argument is checked here and
    // the exception names it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent and returns parent. This is why bind
    // receives parent itself.
    inflater.inflate(R.layout.wm_pstn_dial_invite_dial_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WmPstnDialInviteDialViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run over the whole parent, so each one returns the first match anywhere under it,
    // including views the parent held before inflation. Each step stores its ID in id first, so a
    // break leaves the first missing ID for the message.
    missingId: {
      id = R.ViewIds.btnInviteFindContacts;
      // This findViewById is generic, so no cast is written. A view of another type still fails
      // with ClassCastException when it is assigned.
      TextView btnInviteFindContacts = rootView.findViewById(id);
      if (btnInviteFindContacts == null) {
        break missingId;
      }

      id = R.ViewIds.btnInviteUser;
      Button btnInviteUser = rootView.findViewById(id);
      if (btnInviteUser == null) {
        break missingId;
      }

      id = R.ViewIds.etNickname;
      EditText etNickname = rootView.findViewById(id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.ViewIds.etPhoneNumber;
      PhoneNumberEditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.ViewIds.headerView;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.ViewIds.lvChooseCountry;
      LinearLayout lvChooseCountry = rootView.findViewById(id);
      if (lvChooseCountry == null) {
        break missingId;
      }

      id = R.ViewIds.tvCountryCode;
      TextView tvCountryCode = rootView.findViewById(id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.ViewIds.tvDialInviteCountryName;
      TextView tvDialInviteCountryName = rootView.findViewById(id);
      if (tvDialInviteCountryName == null) {
        break missingId;
      }

      id = R.ViewIds.tvDialInviteNicknameError;
      TextView tvDialInviteNicknameError = rootView.findViewById(id);
      if (tvDialInviteNicknameError == null) {
        break missingId;
      }

      id = R.ViewIds.tvDialInviteNumberError;
      TextView tvDialInviteNumberError = rootView.findViewById(id);
      if (tvDialInviteNumberError == null) {
        break missingId;
      }

      id = R.ViewIds.tvDialInviteTitleName;
      TextView tvDialInviteTitleName = rootView.findViewById(id);
      if (tvDialInviteTitleName == null) {
        break missingId;
      }

      id = R.ViewIds.vDialInviteNameDevLine;
      // These two lookups are kept as plain View, so a view of any type with these IDs binds.
      View vDialInviteNameDevLine = rootView.findViewById(id);
      if (vDialInviteNameDevLine == null) {
        break missingId;
      }

      id = R.ViewIds.vDialInviteNumberDevLine;
      View vDialInviteNumberDevLine = rootView.findViewById(id);
      if (vDialInviteNumberDevLine == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any parent type can be bound.
      return new WmPstnDialInviteDialViewBinding(rootView, btnInviteFindContacts, btnInviteUser, etNickname, etPhoneNumber, headerView, lvChooseCountry, tvCountryCode, tvDialInviteCountryName, tvDialInviteNicknameError, tvDialInviteNumberError, tvDialInviteTitleName, vDialInviteNameDevLine, vDialInviteNumberDevLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

