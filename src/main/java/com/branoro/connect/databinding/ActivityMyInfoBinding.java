/*
 * Wraps the views of the activity_my_info layout in one object, so callers read each view through
 * a typed field instead of searching the tree themselves. Either inflate overload builds the
 * layout from resources and hands its root to bind. bind walks the tree, looks up every required
 * view by id in field order, and passes the views to the constructor. The root must be a
 * NestedScrollView, and that same object fills both rootView and myInfoLayout. If any lookup comes
 * back empty, bind stops at that view and throws, so a binding returned by bind has every field
 * set.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

/**
 * Every field is final and set once by the constructor, so the views a binding points at never
 * change after it is built; bind is the path that checks each one is present.
 */
public final class ActivityMyInfoBinding implements ViewBinding {
  /**
   * When built by bind, this is the same object as myInfoLayout, since both come from casting the
   * view passed to bind.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout address;

  /**
   * This view is not looked up by id: bind casts the root view itself to NestedScrollView, so this
   * field and rootView refer to one view.
   */
  @NonNull
  public final NestedScrollView myInfoLayout;

  /**
   * This view is found through the clAccountLayout id, not an id matching the field name, so
   * changing that id in the layout makes bind throw, whatever the field is called.
   */
  @NonNull
  public final ConstraintLayout myInfoLayout2;

  /**
   * This view is found through the header id; as with myInfoLayout2, the field name does not
   * follow the id.
   */
  @NonNull
  public final ConstraintLayout myInfoLayout3;

  @NonNull
  public final AppCompatTextView myInfoAccount;

  @NonNull
  public final AppCompatTextView myInfoAccountTitle;

  @NonNull
  public final AppCompatTextView myInfoAddress;

  @NonNull
  public final AppCompatTextView myInfoAddressTitle;

  @NonNull
  public final AppCompatTextView myInfoEmpStatus;

  @NonNull
  public final AppCompatTextView myInfoEmpStatusTitle;

  @NonNull
  public final AppCompatTextView myInfoEmployee;

  @NonNull
  public final AppCompatTextView myInfoEmployeeTitle;

  @NonNull
  public final AppCompatImageView myInfoHead;

  @NonNull
  public final AppCompatImageView myInfoHeadArrow;

  @NonNull
  public final AppCompatTextView myInfoHeadTitle;

  @NonNull
  public final AppCompatTextView myInfoMail;

  @NonNull
  public final AppCompatTextView myInfoMailTitle;

  @NonNull
  public final AppCompatTextView myInfoName;

  @NonNull
  public final AppCompatTextView myInfoNameTitle;

  @NonNull
  public final AppCompatTextView myInfoPhone;

  @NonNull
  public final AppCompatTextView myInfoPhoneTitle;

  @NonNull
  public final AppCompatImageView myInfoQrcode;

  @NonNull
  public final AppCompatTextView myInfoQrcodeTitle;

  @NonNull
  public final AppCompatTextView myInfoSex;

  @NonNull
  public final AppCompatTextView myInfoSexTitle;

  @NonNull
  public final AppCompatTextView myInfoState;

  @NonNull
  public final AppCompatTextView myInfoStateTitle;

  @NonNull
  public final AppCompatTextView myInfoTel;

  @NonNull
  public final AppCompatTextView myInfoTelTitle;

  @NonNull
  public final ConstraintLayout phoneLayout;

  /**
   * Only the list view itself is bound; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView positionList;

  @NonNull
  public final ConstraintLayout qrcode;

  @NonNull
  public final ConstraintLayout state;

  @NonNull
  public final ConstraintLayout tel;

  public ActivityMyInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout address, @NonNull NestedScrollView myInfoLayout,
      @NonNull ConstraintLayout myInfoLayout2, @NonNull ConstraintLayout myInfoLayout3,
      @NonNull AppCompatTextView myInfoAccount, @NonNull AppCompatTextView myInfoAccountTitle,
      @NonNull AppCompatTextView myInfoAddress, @NonNull AppCompatTextView myInfoAddressTitle,
      @NonNull AppCompatTextView myInfoEmpStatus, @NonNull AppCompatTextView myInfoEmpStatusTitle,
      @NonNull AppCompatTextView myInfoEmployee, @NonNull AppCompatTextView myInfoEmployeeTitle,
      @NonNull AppCompatImageView myInfoHead, @NonNull AppCompatImageView myInfoHeadArrow,
      @NonNull AppCompatTextView myInfoHeadTitle, @NonNull AppCompatTextView myInfoMail,
      @NonNull AppCompatTextView myInfoMailTitle, @NonNull AppCompatTextView myInfoName,
      @NonNull AppCompatTextView myInfoNameTitle, @NonNull AppCompatTextView myInfoPhone,
      @NonNull AppCompatTextView myInfoPhoneTitle, @NonNull AppCompatImageView myInfoQrcode,
      @NonNull AppCompatTextView myInfoQrcodeTitle, @NonNull AppCompatTextView myInfoSex,
      @NonNull AppCompatTextView myInfoSexTitle, @NonNull AppCompatTextView myInfoState,
      @NonNull AppCompatTextView myInfoStateTitle, @NonNull AppCompatTextView myInfoTel,
      @NonNull AppCompatTextView myInfoTelTitle, @NonNull ConstraintLayout phoneLayout,
      @NonNull RecyclerView positionList, @NonNull ConstraintLayout qrcode,
      @NonNull ConstraintLayout state, @NonNull ConstraintLayout tel) {
    this.rootView = rootView;
    this.address = address;
    this.myInfoLayout = myInfoLayout;
    this.myInfoLayout2 = myInfoLayout2;
    this.myInfoLayout3 = myInfoLayout3;
    this.myInfoAccount = myInfoAccount;
    this.myInfoAccountTitle = myInfoAccountTitle;
    this.myInfoAddress = myInfoAddress;
    this.myInfoAddressTitle = myInfoAddressTitle;
    this.myInfoEmpStatus = myInfoEmpStatus;
    this.myInfoEmpStatusTitle = myInfoEmpStatusTitle;
    this.myInfoEmployee = myInfoEmployee;
    this.myInfoEmployeeTitle = myInfoEmployeeTitle;
    this.myInfoHead = myInfoHead;
    this.myInfoHeadArrow = myInfoHeadArrow;
    this.myInfoHeadTitle = myInfoHeadTitle;
    this.myInfoMail = myInfoMail;
    this.myInfoMailTitle = myInfoMailTitle;
    this.myInfoName = myInfoName;
    this.myInfoNameTitle = myInfoNameTitle;
    this.myInfoPhone = myInfoPhone;
    this.myInfoPhoneTitle = myInfoPhoneTitle;
    this.myInfoQrcode = myInfoQrcode;
    this.myInfoQrcodeTitle = myInfoQrcodeTitle;
    this.myInfoSex = myInfoSex;
    this.myInfoSexTitle = myInfoSexTitle;
    this.myInfoState = myInfoState;
    this.myInfoStateTitle = myInfoStateTitle;
    this.myInfoTel = myInfoTel;
    this.myInfoTelTitle = myInfoTelTitle;
    this.phoneLayout = phoneLayout;
    this.positionList = positionList;
    this.qrcode = qrcode;
    this.state = state;
    this.tel = tel;
  }

  /**
   * Returns the root for ViewBinding callers, typed as NestedScrollView so no cast is needed when
   * the scroll view itself is wanted.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with no parent, so the root gets no layout params from one and stays
   * detached; the caller attaches getRoot() wherever it is shown.
   */
  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent, while still returning the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_my_info, parent, false);
    // When attachToParent is true, parent must be non-null, because it is used here directly;
    // adding the view by hand keeps the returned root the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    // All view lookups and the missing-view check happen in bind, so both inflate overloads fail
    // the same way when the layout lacks an id.
    return bind(root);
  }

  /**
   * bind accepts any already inflated tree whose root is a NestedScrollView and which holds each
   * required id with the expected view type. Each findViewById result is cast to the declared
   * type, so a view of another type throws ClassCastException instead of producing a binding.
   */
  @NonNull
  public static ActivityMyInfoBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with its id for the error below.
    int id;
    // Lookups run in a fixed order, so when several ids are missing the error names the first one
    // reached; for example, if both my_info_mail and tel are absent, the message names
    // my_info_mail.
    missingId: {
      id = R.id.address;
      ConstraintLayout address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      // This cast comes after the address lookup, so a missing address is reported before a root
      // of the wrong type fails here with ClassCastException.
      NestedScrollView myInfoLayout = (NestedScrollView) rootView;

      id = R.id.clAccountLayout;
      ConstraintLayout myInfoLayout2 = rootView.findViewById(id);
      if (myInfoLayout2 == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout myInfoLayout3 = rootView.findViewById(id);
      if (myInfoLayout3 == null) {
        break missingId;
      }

      id = R.id.my_info_account;
      AppCompatTextView myInfoAccount = rootView.findViewById(id);
      if (myInfoAccount == null) {
        break missingId;
      }

      id = R.id.my_info_account_title;
      AppCompatTextView myInfoAccountTitle = rootView.findViewById(id);
      if (myInfoAccountTitle == null) {
        break missingId;
      }

      id = R.id.my_info_address;
      AppCompatTextView myInfoAddress = rootView.findViewById(id);
      if (myInfoAddress == null) {
        break missingId;
      }

      id = R.id.my_info_address_title;
      AppCompatTextView myInfoAddressTitle = rootView.findViewById(id);
      if (myInfoAddressTitle == null) {
        break missingId;
      }

      id = R.id.my_info_emp_status;
      AppCompatTextView myInfoEmpStatus = rootView.findViewById(id);
      if (myInfoEmpStatus == null) {
        break missingId;
      }

      id = R.id.my_info_emp_status_title;
      AppCompatTextView myInfoEmpStatusTitle = rootView.findViewById(id);
      if (myInfoEmpStatusTitle == null) {
        break missingId;
      }

      id = R.id.my_info_employee;
      AppCompatTextView myInfoEmployee = rootView.findViewById(id);
      if (myInfoEmployee == null) {
        break missingId;
      }

      id = R.id.my_info_employee_title;
      AppCompatTextView myInfoEmployeeTitle = rootView.findViewById(id);
      if (myInfoEmployeeTitle == null) {
        break missingId;
      }

      id = R.id.my_info_head;
      AppCompatImageView myInfoHead = rootView.findViewById(id);
      if (myInfoHead == null) {
        break missingId;
      }

      id = R.id.my_info_head_arrow;
      AppCompatImageView myInfoHeadArrow = rootView.findViewById(id);
      if (myInfoHeadArrow == null) {
        break missingId;
      }

      id = R.id.my_info_head_title;
      AppCompatTextView myInfoHeadTitle = rootView.findViewById(id);
      if (myInfoHeadTitle == null) {
        break missingId;
      }

      id = R.id.my_info_mail;
      AppCompatTextView myInfoMail = rootView.findViewById(id);
      if (myInfoMail == null) {
        break missingId;
      }

      id = R.id.my_info_mail_title;
      AppCompatTextView myInfoMailTitle = rootView.findViewById(id);
      if (myInfoMailTitle == null) {
        break missingId;
      }

      id = R.id.my_info_name;
      AppCompatTextView myInfoName = rootView.findViewById(id);
      if (myInfoName == null) {
        break missingId;
      }

      id = R.id.my_info_name_title;
      AppCompatTextView myInfoNameTitle = rootView.findViewById(id);
      if (myInfoNameTitle == null) {
        break missingId;
      }

      id = R.id.my_info_phone;
      AppCompatTextView myInfoPhone = rootView.findViewById(id);
      if (myInfoPhone == null) {
        break missingId;
      }

      id = R.id.my_info_phone_title;
      AppCompatTextView myInfoPhoneTitle = rootView.findViewById(id);
      if (myInfoPhoneTitle == null) {
        break missingId;
      }

      id = R.id.my_info_qrcode;
      AppCompatImageView myInfoQrcode = rootView.findViewById(id);
      if (myInfoQrcode == null) {
        break missingId;
      }

      id = R.id.my_info_qrcode_title;
      AppCompatTextView myInfoQrcodeTitle = rootView.findViewById(id);
      if (myInfoQrcodeTitle == null) {
        break missingId;
      }

      id = R.id.my_info_sex;
      AppCompatTextView myInfoSex = rootView.findViewById(id);
      if (myInfoSex == null) {
        break missingId;
      }

      id = R.id.my_info_sex_title;
      AppCompatTextView myInfoSexTitle = rootView.findViewById(id);
      if (myInfoSexTitle == null) {
        break missingId;
      }

      id = R.id.my_info_state;
      AppCompatTextView myInfoState = rootView.findViewById(id);
      if (myInfoState == null) {
        break missingId;
      }

      id = R.id.my_info_state_title;
      AppCompatTextView myInfoStateTitle = rootView.findViewById(id);
      if (myInfoStateTitle == null) {
        break missingId;
      }

      id = R.id.my_info_tel;
      AppCompatTextView myInfoTel = rootView.findViewById(id);
      if (myInfoTel == null) {
        break missingId;
      }

      id = R.id.my_info_tel_title;
      AppCompatTextView myInfoTelTitle = rootView.findViewById(id);
      if (myInfoTelTitle == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      ConstraintLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      // The list is required like every other view, so a layout without position_list makes bind
      // throw rather than return a binding with a null list.
      id = R.id.position_list;
      RecyclerView positionList = rootView.findViewById(id);
      if (positionList == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ConstraintLayout qrcode = rootView.findViewById(id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.state;
      ConstraintLayout state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tel;
      ConstraintLayout tel = rootView.findViewById(id);
      if (tel == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the same instance already held in myInfoLayout,
      // so the two fields share one object.
      return new ActivityMyInfoBinding((NestedScrollView) rootView, address, myInfoLayout,
          myInfoLayout2, myInfoLayout3, myInfoAccount, myInfoAccountTitle, myInfoAddress,
          myInfoAddressTitle, myInfoEmpStatus, myInfoEmpStatusTitle, myInfoEmployee,
          myInfoEmployeeTitle, myInfoHead, myInfoHeadArrow, myInfoHeadTitle, myInfoMail,
          myInfoMailTitle, myInfoName, myInfoNameTitle, myInfoPhone, myInfoPhoneTitle, myInfoQrcode,
          myInfoQrcodeTitle, myInfoSex, myInfoSexTitle, myInfoState, myInfoStateTitle, myInfoTel,
          myInfoTelTitle, phoneLayout, positionList, qrcode, state, tel);
    }
    // This point is reached only through a break, so id holds the resource that was not found;
    // getResourceName expands it to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partly bound object and need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
