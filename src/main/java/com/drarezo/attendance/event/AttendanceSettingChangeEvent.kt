/*
 * Empty event class with no fields, so it carries only its type.
 */
package com.drarezo.attendance.event

class AttendanceSettingChangeEvent
