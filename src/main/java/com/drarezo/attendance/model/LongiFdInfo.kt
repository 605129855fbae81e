/*
 * Describes one beacon record with its site, coordinates, scope and coding, all held as nullable
 * strings. equals and hashCode are written out by hand over all twelve fields, so records compare
 * by value.
 */
package com.drarezo.attendance.model

import java.io.Serializable

data class LongiFdInfo(
        var id: String? = null,
        var fd_id: String? = null,//信标id
        var fd_lj_id: String? = null,//拉卡拉id
        var fd_type: String? = null, //信标类型  1大信标 2小信标
        var fd_site_id: String? = null, //站点地址Id
        var fd_site_name: String? = null, //站点地址名称
        var fd_statu: String? = null, //信标状态
        var fd_longitude: String? = null, //经度
        var fd_latitude: String? = null, //纬度
        var fd_scope: String? = null, //范围
        var fd_coding: String? = null, //信标号
        var fd_remark: String? = null, //备注
) :Serializable {
    override fun equals(other: Any?): Boolean {
        // Returns early on the same instance before any field is compared.
        if (this === other) return true
        // A null other fails this is check, so no separate null test is needed.
        if (other !is LongiFdInfo) return false

        // Fields are compared in declaration order and the first mismatch returns false; == treats
        // two nulls as equal.
        if (id != other.id) return false
        if (fd_id != other.fd_id) return false
        if (fd_lj_id != other.fd_lj_id) return false
        if (fd_type != other.fd_type) return false
        if (fd_site_id != other.fd_site_id) return false
        if (fd_site_name != other.fd_site_name) return false
        if (fd_statu != other.fd_statu) return false
        if (fd_longitude != other.fd_longitude) return false
        if (fd_latitude != other.fd_latitude) return false
        if (fd_scope != other.fd_scope) return false
        if (fd_coding != other.fd_coding) return false
        if (fd_remark != other.fd_remark) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same twelve fields as equals, so equal records share a hash. Each step
        // multiplies by 31: id hash 1 then fd_id hash 2 gives 31*1+2 = 33. A null field adds 0,
        // and overflow wraps silently.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (fd_id?.hashCode() ?: 0)
        result = 31 * result + (fd_lj_id?.hashCode() ?: 0)
        result = 31 * result + (fd_type?.hashCode() ?: 0)
        result = 31 * result + (fd_site_id?.hashCode() ?: 0)
        result = 31 * result + (fd_site_name?.hashCode() ?: 0)
        result = 31 * result + (fd_statu?.hashCode() ?: 0)
        result = 31 * result + (fd_longitude?.hashCode() ?: 0)
        result = 31 * result + (fd_latitude?.hashCode() ?: 0)
        result = 31 * result + (fd_scope?.hashCode() ?: 0)
        result = 31 * result + (fd_coding?.hashCode() ?: 0)
        result = 31 * result + (fd_remark?.hashCode() ?: 0)
        return result
    }


}
