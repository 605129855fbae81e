package com.tencent.wemeet.sdk.meeting.premeeting.home

/**
 * 当前页面常量类
 *
 */
object Constant {

    /// 预约会议的ID的固定key
    const val EXTRA_MEETING_ID = "meeting_id"

    /// 会议主题的固定key
    const val EXTRA_MEETING_SUBJECT = "meeting_subject"

    /// 会议信息的固定key
    const val EXTRA_MEETING_ITEM = "meeting_item"

    /// 来自哪里的跳转，不同数据来源页面跳转到预约详情页面传入统一key
    const val EXTRA_FROM = "scheme_url"

    //-------------------------------------------------支持的跳转从哪里来的枚举-------------------------------------------------------------------------------------------

    /**
     * 支持的跳转从哪里来的枚举
     *
     * @property type 跳转页面的来源
     */
    enum class FromWhere(val type: String) {

        /// 从首页的预约会议列表跳过来的
        HOME_LIST("homeList"),

        /// 从日程界面跳过来的
        SCHEDULE_ACTIVITY("scheduleActivity"),

        /// 从周期性会议界面跳过来的
        PERIOD_LIST("periodList");
    }
}
