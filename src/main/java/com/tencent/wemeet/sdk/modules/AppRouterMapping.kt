package com.tencent.wemeet.sdk.modules

import com.tencent.wemeet.sdk.activityguide.ExternalLinkWebViewActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.activityguide.TransparentWebViewActivity
import com.tencent.wemeet.sdk.meeting.historymeeting.HistoryMeetingActivity
import com.tencent.wemeet.sdk.meeting.historymeeting.HistoryMeetingDetailInfoActivity
import com.tencent.wemeet.sdk.meeting.historymeeting.LiveRecordActivity
import com.tencent.wemeet.sdk.meeting.historymeeting.PlayRecordWebViewActivity
import com.tencent.wemeet.sdk.meeting.premeeting.businesscard.BusinessCardEditActivity
import com.tencent.wemeet.sdk.meeting.premeeting.businesscard.BusinessCardListActivity
import com.tencent.wemeet.sdk.meeting.premeeting.chat.ChatRecordActivity
import com.tencent.wemeet.sdk.meeting.premeeting.home.AnnouncementActivity
import com.tencent.wemeet.sdk.meeting.premeeting.profile.MessageCenterActivity
import com.tencent.wemeet.sdk.meeting.premeeting.profile.MessageDetailActivity
import com.tencent.wemeet.sdk.meeting.premeeting.profile.ProfileAuthenticationActivity
import com.tencent.wemeet.sdk.meeting.premeeting.profile.ProfileEmailActivity
import com.tencent.wemeet.sdk.meeting.premeeting.profile.ProfileNickNameActivity
import com.tencent.wemeet.sdk.meeting.premeeting.profile.ShortProfileActivity
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.MeetingFinishRepeatActivity
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.MeetingRepeatFrequencyChooseActivity
import com.tencent.wemeet.sdk.qrscan.ScanActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.UIWebViewActivity
import com.tencent.wemeet.sdk.meeting.premeeting.profile.ProfileActivity
import com.tencent.wemeet.sdk.meeting.qrcode.MeetingQRCodeActivity
import com.tencent.wemeet.sdk.meeting.premeeting.liveplayer.LivePlayerActivity
import com.tencent.wemeet.sdk.push.PushRemindActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingSummaryActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingFeedbackMeetingExperienceActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingAwardActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingPictureActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingThreeItemActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.FinishGuideActivity

/**
 * One instance serves the whole process; AppModuleConfig hands it out as the application module's
 * routerMapping.
 */
object AppRouterMapping : RouterMapping() {

    /**
     * The sdk's own pages that the code opens by path.
     */
    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
        "wemeet://page/webview" to UIWebViewActivity::class.java,
        "wemeet://page/external_link" to ExternalLinkWebViewActivity::class.java,
        "wemeet://page/profile" to ProfileActivity::class.java,
        // The pre-meeting pages; the core's paths for them are not in the tree, these are assumed
        "wemeet://page/short_profile" to ShortProfileActivity::class.java,
        "wemeet://page/profile/nickname" to ProfileNickNameActivity::class.java,
        "wemeet://page/profile/email" to ProfileEmailActivity::class.java,
        "wemeet://page/profile/authentication" to ProfileAuthenticationActivity::class.java,
        "wemeet://page/message_center" to MessageCenterActivity::class.java,
        "wemeet://page/message_center/detail" to MessageDetailActivity::class.java,
        "wemeet://page/history" to HistoryMeetingActivity::class.java,
        "wemeet://page/history/meeting_detail" to HistoryMeetingDetailInfoActivity::class.java,
        "wemeet://page/history/live_record" to LiveRecordActivity::class.java,
        "wemeet://page/history/play_record" to PlayRecordWebViewActivity::class.java,
        "wemeet://page/chat_record" to ChatRecordActivity::class.java,
        "wemeet://page/scan" to ScanActivity::class.java,
        "wemeet://page/announcement" to AnnouncementActivity::class.java,
        "wemeet://page/business_card/list" to BusinessCardListActivity::class.java,
        "wemeet://page/business_card/edit" to BusinessCardEditActivity::class.java,
        "wemeet://page/premeeting/schedule/repeat_frequency" to MeetingRepeatFrequencyChooseActivity::class.java,
        "wemeet://page/premeeting/schedule/finish_repeat" to MeetingFinishRepeatActivity::class.java,
        "wemeet://page/transparent_webview" to TransparentWebViewActivity::class.java,
        // Assumed paths as well
        "wemeet://page/meeting_qrcode" to MeetingQRCodeActivity::class.java,
        "wemeet://page/push_remind" to PushRemindActivity::class.java,
        "wemeet://page/live_player" to LivePlayerActivity::class.java,
        // the after-meeting pages (nothing opened them; the core's paths are not in the tree: assumed)
        "wemeet://page/after_meeting/summary" to AfterMeetingSummaryActivity::class.java,
        "wemeet://page/after_meeting/feedback" to AfterMeetingFeedbackMeetingExperienceActivity::class.java,
        "wemeet://page/after_meeting/award" to AfterMeetingAwardActivity::class.java,
        "wemeet://page/after_meeting/picture" to AfterMeetingPictureActivity::class.java,
        "wemeet://page/after_meeting/three_item" to AfterMeetingThreeItemActivity::class.java,
        "wemeet://page/after_meeting/finish_guide" to FinishGuideActivity::class.java,
    )

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
