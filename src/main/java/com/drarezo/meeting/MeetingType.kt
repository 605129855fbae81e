/*
 * Lists five meeting kinds as plain constants, UNKNOWN among them.
 */
package com.drarezo.meeting

enum class MeetingType {
    NE_MEETING,
    BIZ_VIDEO,
    ZHUMU_VIDEO,
    TENCENT_VIDEO,
    UNKNOWN
}
