/*
 * Holds a process-wide two-way mapping between scheme strings and classes. Callers fill it through
 * addAll, and getSchemeByActivity reads it backwards to find the scheme registered for a given
 * class. The initializer also resets the shared AbstractBiMap allowList to a fixed set of activity
 * and fragment simple names. Because this is a Kotlin object, that initializer runs once, on first
 * access, before either method body executes.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

import com.tencent.wemeet.sdk.collection.AbstractBiMap
import com.tencent.wemeet.sdk.collection.HashBiMap

object SchemeManager {

    /**
     * Keys are scheme strings and values are classes. The bidirectional map lets a class be looked
     * up through its inverse view, so no second map has to be kept in sync.
     */
    private val gSchemeMap = HashBiMap<String, Class<*>>()

    /**
     * Runs exactly once, when the object is first touched, so the first call into SchemeManager
     * rewrites the allowList before the scheme map is used.
     */
    init {
        // Clearing first makes the list below the whole contents, discarding any entries placed in
        // the shared allowList before this object was initialized.
        AbstractBiMap.allowList.clear()
        AbstractBiMap.allowList.addAll(arrayListOf(
                "UserFaceBeautyActivity",
                "GestureUIWebViewActivity",
                "VoteWebViewActivity",
                "StartupActivity",
                "HandsupListActivity",
                "InviteSearchUserListFragment",
                "AnnouncementActivity",
                "InMeetingActivity",
                "HomeActivity",
                "ProfileActivity",
                "ShortProfileActivity",
                "ProfileNickNameActivity",
                "ProfileEmailActivity",
                "ProfileUnbindWeChatActivity",
                "AppAboutActivity",
                "ProfileAuthenticationActivity",
                "WxBindingConfirmActivity",
                "VerCodeCheckingActivity",
                "PasswordReSettingActivity",
                "PayWebViewActivity",
                "AccountInfoActivity",
                "UserSettingVirtualbackground",
                "WMFlutterActivity",
                "ChatRecordActivity",
                "PrivateMainActivity",
                "ServiceConfigActivity",
                "MessageCenterActivity",
                "MessageDetailActivity",
                "MeetingIdeaActivity",
                "PushRemindActivity",
                "HistoryMeetingActivity",
                "HistoryMeetingDetailInfoActivity",
                "MeetingRepeatFrequencyChooseActivity",
                "MeetingFinishRepeatActivity",
                "LiveRecordActivity",
                "PlayRecordWebViewActivity",
                "LivePlayerActivity",
                "ScanActivity",
                "TransparentWebViewActivity",
                "FinishGuideActivity",
                "AfterMeetingAwardActivity",
                "ExternalLinkWebViewActivity",
                "ScreenShareWaterMarkActivity",
                "MeetingQRCodeActivity",
                "MeetingRoomWebViewActivity",
                "CloudRecordSettingActivity",
                "SingleSelectActivity",
                "AfterMeetingSummaryActivity",
                "ToolBoxWebViewActivity",
                "SplashActivity",
                "NewUserGuideActivity",
                "CooperationSettingActivity",
                "JoinActivity",
                "RecognitionMeetingActivity",
                "QuickMeetingSettingActivity",
                "RoomsMeetingSettingActivity",
                "ScheduleActivity",
                "ScheduleMeetingTypeSelectActivity",
                "MeetingDetailInfoActivity",
                "PeriodMeetingListActivity",
                "AfterScheduledMeetingActivity",
                "SettingNetworkDetectorActivity",
                "ChattingSettingActivity",
                "CalendarActivity",
                "PersonalMeetingSettingActivity",
                "LanguageSelectListActivity",
                "SimultaneousChannelActivity",
                "HistoryCloudRecordActivity",
                "ValidityPeriodSettingActivity",
                "CloudRecordFileShareSettingActivity",
                "CloudRecordNotificationActivity",
                "CloudRecordShareSheetActivity",
                "BonusPayActivity",
                "RedPacketGalleryActivity",
                "RedPacketGalleryDetailActivity",
                "SingleRedPacketGalleryActivity",
                "SettingActivity",
                "GuestGuideActivity",
                "PhoneNumBindingActivity"
        ))
    }

    /**
     * Merges the given entries into the existing map rather than replacing it; nothing here clears
     * the map, so repeated calls from several modules accumulate.
     */
    fun addAll(schemeMap: Map<String, Class<*>>) {
        gSchemeMap.putAll(schemeMap)
    }

    /**
     * Looks the class up in the inverse view, so the match is the scheme string registered as that
     * class's key; an empty string is passed as the fallback for a class never given to addAll.
     */
    fun getSchemeByActivity(clazz: Class<*>): String {
        return gSchemeMap.inverse.getOrDefaultSafely(clazz, "")
    }

}
