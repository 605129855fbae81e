/*
 * Holds one page of attendance records together with paging data: position, size, row range,
 * totals, neighbouring page numbers and first or last flags. Every field is nullable and mutable.
 */
package com.drarezo.attendance.model

data class AttendanceRecordData(
    var pageNum: Int?,
    var pageSize: Int?,
    var size: Int?,
    var startRow: Int?,
    var endRow: Int?,
    var total: Int?,
    var pages: Int?,
    var firstPage: Int?,
    var prePage: Int?,
    var nextPage: Int?,
    var lastPage: Int?,
    var isFirstPage: Boolean?,
    var isLastPage: Boolean?,
    var hasPreviousPage: Boolean?,
    var hasNextPage: Boolean?,
    var navigatePages: Int?,
    var list: List<AttendanceRecord>?
)
