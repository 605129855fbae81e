package com.branoro.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * A person of the organisation directory, as the org server returns it and the org database
 * keeps it (one row per uid and appkey).
 */
@DatabaseTable(tableName = "OrganizationUser")
public class OrganizationUser implements Serializable {
    /** uid + "@" + appkey */
    @DatabaseField(id = true)
    private String uniqueKey;
    @DatabaseField
    private String uid;
    @DatabaseField
    private String appkey;
    @DatabaseField
    private String empId;
    @DatabaseField
    private String account;
    @DatabaseField
    private String cn;
    @DatabaseField
    private String en;
    @DatabaseField
    private String name;
    @DatabaseField
    private String mobile;
    @DatabaseField
    private String telephonenumber;
    @DatabaseField
    private String mail;
    @DatabaseField
    private String photo;
    @DatabaseField
    private String employeenumber;
    @DatabaseField
    private String empstatus;
    @DatabaseField
    private String gender;
    @DatabaseField
    private String deptId;
    @DatabaseField
    private String dept;
    @DatabaseField
    private String departmentname;
    @DatabaseField
    private String departmentnameEn;
    @DatabaseField
    private String departmentPathName;
    @DatabaseField
    private String positionname;
    @DatabaseField
    private boolean mainPosition = true;
    private int positionIdx;
    @DatabaseField
    private String rank;
    @DatabaseField
    private String role;
    @DatabaseField
    private int userType;
    @DatabaseField
    private String sourceId;
    @DatabaseField
    private String signature;
    @DatabaseField
    private String contactExtras;
    @DatabaseField
    private String privateExtras;
    /** when the row was last written from the server, epoch ms */
    @DatabaseField
    private long updateTime;
    private List<OrganizationUser> otherPositions;
    /** What a list that shows this user keeps with it (a star mark), not stored. */
    private transient Object tag;

    public static String uniqueKey(String uid, String appkey) {
        return uid + "@" + (appkey == null ? "" : appkey);
    }

    public String getUniqueKey() {
        return uniqueKey(uid, appkey);
    }

    /** Sets the key column from uid and appkey; done before every save. */
    public void refreshUniqueKey() {
        this.uniqueKey = uniqueKey(uid, appkey);
    }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getAppkey() { return appkey; }
    public void setAppkey(String appkey) { this.appkey = appkey; }
    public String getEmpId() { return empId; }
    public void setEmpId(String empId) { this.empId = empId; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getCn() { return cn; }
    public void setCn(String cn) { this.cn = cn; }
    public String getEn() { return en; }
    public void setEn(String en) { this.en = en; }
    public String getName() { return name != null ? name : cn; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getTelephonenumber() { return telephonenumber; }
    public void setTelephonenumber(String telephonenumber) { this.telephonenumber = telephonenumber; }
    public String getMail() { return mail; }
    public void setMail(String mail) { this.mail = mail; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getEmployeenumber() { return employeenumber; }
    public void setEmployeenumber(String employeenumber) { this.employeenumber = employeenumber; }
    public String getEmpstatus() { return empstatus; }
    public void setEmpstatus(String empstatus) { this.empstatus = empstatus; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getDeptId() { return deptId; }
    public void setDeptId(String deptId) { this.deptId = deptId; }
    public String getDept() { return dept; }
    public void setDept(String dept) { this.dept = dept; }
    public String getDepartmentname() { return departmentname; }
    public void setDepartmentname(String departmentname) { this.departmentname = departmentname; }
    public String getDepartmentnameEn() { return departmentnameEn; }
    public void setDepartmentnameEn(String departmentnameEn) { this.departmentnameEn = departmentnameEn; }
    public String getDepartmentPathName() { return departmentPathName; }
    public void setDepartmentPathName(String departmentPathName) { this.departmentPathName = departmentPathName; }
    public String getPositionname() { return positionname; }
    public void setPositionname(String positionname) { this.positionname = positionname; }
    public boolean isMainPosition() { return mainPosition; }
    public void setMainPosition(boolean mainPosition) { this.mainPosition = mainPosition; }
    public int getPositionIdx() { return positionIdx; }
    public void setPositionIdx(int positionIdx) { this.positionIdx = positionIdx; }
    public String getRank() { return rank; }
    public void setRank(String rank) { this.rank = rank; }
    public String getRole() { return role; }
    public void setRole(String role) { this.role = role; }
    public int getUserType() { return userType; }
    public void setUserType(int userType) { this.userType = userType; }
    public String getSourceId() { return sourceId; }
    public void setSourceId(String sourceId) { this.sourceId = sourceId; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getContactExtras() { return contactExtras; }
    public void setContactExtras(String contactExtras) { this.contactExtras = contactExtras; }
    public String getPrivateExtras() { return privateExtras; }
    public void setPrivateExtras(String privateExtras) { this.privateExtras = privateExtras; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public List<OrganizationUser> getOtherPositions() { return otherPositions; }
    public void setOtherPositions(List<OrganizationUser> otherPositions) { this.otherPositions = otherPositions; }

    /** The user's extra profile fields as the directory hands them (a JSON string, e.g. vendorId). */
    private String extras;

    public String getExtras() { return extras; }
    public void setExtras(String extras) { this.extras = extras; }
}
