/*
 * Plain holder for five string fields: create time, device id, site id, site name and type. The
 * fields are public and also have getters and setters. Unlike the other models here it does not
 * implement Parcelable.
 */
package com.drarezo.attendance.model;

public class BlueToothRequest {

  public String docCreateTime;
  public String fdDeviceId;
  public String fdSiteId;
  public String fdSiteName;
  public String fdType;


  public String getDocCreateTime() {
    return docCreateTime;
  }

  public String getFdDeviceId() {
    return fdDeviceId;
  }

  public String getFdSiteId() {
    return fdSiteId;
  }

  public String getFdSiteName() {
    return fdSiteName;
  }

  public String getFdType() {
    return fdType;
  }

  public void setDocCreateTime(String docCreateTime) {
    this.docCreateTime = docCreateTime;
  }

  public void setFdDeviceId(String fdDeviceId) {
    this.fdDeviceId = fdDeviceId;
  }

  public void setFdSiteId(String fdSiteId) {
    this.fdSiteId = fdSiteId;
  }

  public void setFdSiteName(String fdSiteName) {
    this.fdSiteName = fdSiteName;
  }

  public void setFdType(String fdType) {
    this.fdType = fdType;
  }
}
