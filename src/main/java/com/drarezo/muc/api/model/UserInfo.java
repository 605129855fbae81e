/*
 * A Parcelable logged-in user with twelve scalar fields and a list of UserDeptInfo positions, all
 * public and with getters. The parcel constructor and writeToParcel move the fields in one fixed
 * order: type as an int, the positions as a typed list through UserDeptInfo.CREATOR, and
 * everything else as strings.
 */
package com.drarezo.muc.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The logged-in user as the login answers it. */
public class UserInfo implements Parcelable {
    public String uid;
    public String empId;
    public String account;
    public String name;
    public String nameEn;
    public String email;
    public String mobile;
    public String gender;
    public String address;
    public String employeeNumber;
    public int type;
    public String headPhoto;
    public List<UserDeptInfo> userDeptInfoList;

    public String getUid() { return uid; }
    public String getEmpId() { return empId; }
    public String getAccount() { return account; }
    public String getName() { return name; }
    public String getNameEn() { return nameEn; }
    public String getEmail() { return email; }
    public String getMobile() { return mobile; }
    public String getGender() { return gender; }
    public String getAddress() { return address; }
    public String getEmployeeNumber() { return employeeNumber; }
    public int getType() { return type; }
    public String getHeadPhoto() { return headPhoto; }
    /** Gender "1" is male, "2" female. */
    public boolean isMale() { return "1".equals(gender); }
    public List<UserDeptInfo> getUserDeptInfoList() { return userDeptInfoList; }

    public UserInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. type sits between employeeNumber and
     * headPhoto as an int, so reading it as a string would misread every later field.
     */
    protected UserInfo(Parcel in) {
        uid = in.readString();
        empId = in.readString();
        account = in.readString();
        name = in.readString();
        nameEn = in.readString();
        email = in.readString();
        mobile = in.readString();
        gender = in.readString();
        address = in.readString();
        employeeNumber = in.readString();
        type = in.readInt();
        headPhoto = in.readString();
        // Gives an ArrayList. A parcel written from an instance with no list yields an empty list
        // here, never null.
        userDeptInfoList = in.createTypedArrayList(UserDeptInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(empId);
        dest.writeString(account);
        dest.writeString(name);
        dest.writeString(nameEn);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(gender);
        dest.writeString(address);
        dest.writeString(employeeNumber);
        dest.writeInt(type);
        dest.writeString(headPhoto);
        // A null list is written as an empty one, so a parcel round trip turns null into an empty
        // list.
        dest.writeTypedList(userDeptInfoList == null ? new ArrayList<>() : userDeptInfoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
