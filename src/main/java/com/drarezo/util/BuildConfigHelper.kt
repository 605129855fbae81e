package com.drarezo.util

import android.net.Uri
import android.text.TextUtils
import okhttp3.HttpUrl

/**
 * The app's build settings: server hosts, app key and feature switches. Each value can be set in
 * the default MMKV under its name (the host under "poc_host", as PocSettingActivity saves it);
 * otherwise the built-in value applies.
 */
class BuildConfigHelper {
    companion object {
        const val KEY_POC_HOST = "poc_host"
        private const val DEFAULT_HOST = "https://gateway.example/"

        @JvmStatic
        fun string(key: String, defValue: String): String {
            val value = runCatching { MMKVExtension.defaultMMKV().getString(key, null) }.getOrNull()
            return if (TextUtils.isEmpty(value)) defValue else value!!
        }

        @JvmStatic
        fun bool(key: String, defValue: Boolean): Boolean {
            val value = string(key, "")
            return if (value.isEmpty()) defValue else value.toBoolean()
        }

        @JvmStatic
        fun int(key: String, defValue: Int): Int = string(key, "").toIntOrNull() ?: defValue

        private fun withSlash(url: String): String = if (url.endsWith("/")) url else "$url/"

        /**
         * The REST gateway, ending with "/".
         */
        @JvmStatic
        fun baseHost(): String = withSlash(string(KEY_POC_HOST, DEFAULT_HOST))

        /**
         * Whether the URL is on the company's own hosts: the gateway's host or another host of its domain.
         */
        @JvmStatic
        fun isOwnHost(url: String?): Boolean {
            val page = HttpUrl.parse(url ?: "") ?: return false
            val gateway = HttpUrl.parse(baseHost()) ?: return false
            return page.host() == gateway.host() || page.topPrivateDomain()?.equals(gateway.topPrivateDomain()) == true
        }

        @JvmStatic
        fun api(): String = withSlash(string("api_host", baseHost()))

        @JvmStatic
        fun masApi(): String = withSlash(string("mas_api", baseHost()))

        @JvmStatic
        fun mdmApi(): String = withSlash(string("mdm_api", baseHost()))

        @JvmStatic
        fun meetingApi(): String = withSlash(string("meeting_api", baseHost()))

        /**
         * The IM server's host name.
         */
        @JvmStatic
        fun imMsgHost(): String = string("im_msg_host", Uri.parse(baseHost()).host ?: "")

        @JvmStatic
        fun onOnlineFileEditUrl(): String = string("online_file_edit_url", baseHost() + "onlineFile/edit")

        @JvmStatic
        fun appKey(): String = string("app_key", "connect")

        @JvmStatic
        fun sidDelimiter(): String = string("sid_delimiter", "_")

        @JvmStatic
        fun groupNameLength(): Int = int("group_name_length", 20)

        /**
         * Largest file, in MB, that can be edited online.
         */
        @JvmStatic
        fun onLineEditFileSizeLimit(): Int = int("online_edit_file_size_limit", 20)

        /**
         * How long an @ message counts as unread, in milliseconds.
         */
        @JvmStatic
        fun atMsgExpiry(): Long = string("at_msg_expiry", "").toLongOrNull() ?: (1000L * 60 * 60 * 24 * 3)

        @JvmStatic
        fun weixinAppSecret(): String = string("weixin_app_secret", "")

        @JvmStatic
        fun qqAppSecret(): String = string("qq_app_secret", "")

        @JvmStatic
        fun fGroupType(): Boolean = bool("f_group_type", false)

        @JvmStatic
        fun fDisableForwardVoice(): Boolean = bool("f_disable_forward_voice", false)

        @JvmStatic
        fun fSupportLandscapeMode(): Boolean = bool("f_support_landscape_mode", false)

        @JvmStatic
        fun fSupportSdp(): Boolean = bool("f_support_sdp", false)

        @JvmStatic
        fun fShortCut(): Boolean = bool("f_short_cut", false)

        @JvmStatic
        fun fManagerRecall(): Boolean = bool("f_manager_recall", false)

        @JvmStatic
        fun fMailCount(): Boolean = bool("f_mail_count", false)

        @JvmStatic
        fun fIdmToken(): Boolean = bool("f_idm_token", false)

        @JvmStatic
        fun fCallerInfo(): Boolean = bool("f_caller_info", false)

        @JvmStatic
        fun fAppBrand(): Boolean = bool("f_app_brand", false)
    }
}
