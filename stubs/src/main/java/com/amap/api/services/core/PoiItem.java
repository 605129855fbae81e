package com.amap.api.services.core;

/** Stand-in for the AMap search SDK (an online service, not reachable here): called members only. */
public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    /**
     * Only cityCode has a setter here, so the other fields stay null, while AMap's item has
     * setters such as setCityName and setAdName.
     */
    private String adCode, adName, businessArea, cityCode, cityName, direction, email, postcode,
            provinceCode, provinceName, tel, typeCode, typeDes;
    private int distance = -1;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() { return poiId; }
    public LatLonPoint getLatLonPoint() { return latLonPoint; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getAdCode() { return adCode; }
    public String getAdName() { return adName; }
    public String getBusinessArea() { return businessArea; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getCityName() { return cityName; }
    public String getDirection() { return direction; }
    public int getDistance() { return distance; }
    public String getEmail() { return email; }
    public String getPostcode() { return postcode; }
    public String getProvinceCode() { return provinceCode; }
    public String getProvinceName() { return provinceName; }
    public String getTel() { return tel; }
    public String getTypeCode() { return typeCode; }
    public String getTypeDes() { return typeDes; }
}
