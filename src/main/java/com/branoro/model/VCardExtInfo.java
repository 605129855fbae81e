/*
 * Plain serializable holders with no logic: the outer object carries a list of Field entries and
 * one PhoneArea, and every value is read and written only through its getter and setter. Both
 * nested classes implement Serializable as well, so the whole object can be serialized together
 * with its list and area.
 */
package com.branoro.model;

import java.io.Serializable;
import java.util.List;

/**
 * Which contact-card fields the viewer may see, in order, and the phone's area; cached for
 * cacheInterval seconds after lastUpdateTime.
 */
public class VCardExtInfo implements Serializable {
    /**
     * Static and Serializable, so a list of these is serialized with the outer object. Nothing in
     * this class sorts by sequence; it is only a stored number.
     */
    public static class Field implements Serializable {
        private String fieldCode;
        private String fieldName;
        private int sequence;

        public String getFieldCode() { return fieldCode; }
        public void setFieldCode(String fieldCode) { this.fieldCode = fieldCode; }
        public String getFieldName() { return fieldName; }
        public void setFieldName(String fieldName) { this.fieldName = fieldName; }
        public int getSequence() { return sequence; }
        public void setSequence(int sequence) { this.sequence = sequence; }
    }

    public static class PhoneArea implements Serializable {
        private String province;
        private String city;
        private String number;

        public String getProvince() { return province; }
        public void setProvince(String province) { this.province = province; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
        public String getNumber() { return number; }
        public void setNumber(String number) { this.number = number; }
    }

    /**
     * The setter stores the list reference it is given, and the getter returns that same list; it
     * is null until set.
     */
    private List<Field> fieldList;
    private PhoneArea phoneArea;
    private boolean displayNull;
    /**
     * Both this and cacheInterval default to 0, and nothing here compares them with the clock, so
     * any expiry check is up to the reader.
     */
    private long lastUpdateTime;
    private long cacheInterval;

    public List<Field> getFieldList() { return fieldList; }
    public void setFieldList(List<Field> fieldList) { this.fieldList = fieldList; }
    public PhoneArea getPhoneArea() { return phoneArea; }
    public void setPhoneArea(PhoneArea phoneArea) { this.phoneArea = phoneArea; }
    public boolean isDisplayNull() { return displayNull; }
    public void setDisplayNull(boolean displayNull) { this.displayNull = displayNull; }
    public long getLastUpdateTime() { return lastUpdateTime; }
    public void setLastUpdateTime(long lastUpdateTime) { this.lastUpdateTime = lastUpdateTime; }
    public long getCacheInterval() { return cacheInterval; }
    public void setCacheInterval(long cacheInterval) { this.cacheInterval = cacheInterval; }
}
