/*
 * Describes a point of interest through read-only properties: its name, coordinates and id, its
 * city, province and administrative codes and names, its distance and direction from a center
 * point, and its business area, category and contact details.
 */
package com.drarezo.location

import androidx.annotation.Keep

@Keep
interface IPoiItem {

    /**
     * POI名称
     */
    val title: String?

    /**
     * Poi参考位置
     */
    val latLonPoint: DoubleArray

    /**
     * 获取POI的唯一标识
     */
    val poiId: String?

    /**
     * 获得POI所在的城市编码
     */
    val cityCode: String?

    /**
     * 获得POI所在的城市名称
     */
    val cityName: String?

    /**
     * 获得POI行政区划的编码
     */
    val adCode: String?

    /**
     * 获得POI所在的区域名
     */
    val adName: String?

    /**
     * 当前POI到中心点的距离
     */
    val distance: Int

    /**
     * 获得当前POI到中心点的方向
     */
    val direction: String?

    /**
     * 获取所在商圈名称，Poi所在商圈
     */
    val businessArea: String?

    /**
     * 获取所在省份代码
     */
    val provinceCode: String?

    /**
     * 获取所在省份名称
     */
    val provinceName: String?

    /**
     * 获取POI的分类名
     */
    val typeDes: String?

    /**
     * 获取POI的分类编码
     */
    val typeCode: String?

    /**
     * 获取POI的电话信息
     */
    val tel: String?

    /**
     * 获取POI的邮编信息
     */
    val postcode: String?

    /**
     * 获取POI的邮件信息
     */
    val email: String?

    /**
     * 获取Poi简介
     */
    val snippet: String?
}
