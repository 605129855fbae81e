/*
 * The two schedule steps; each one's ordinal plus one is its shown number.
 */
package com.tencent.wemeet.module.schedulemeeting.view

enum class ScheduleStep {
    FIRST,
    SECOND,
}
