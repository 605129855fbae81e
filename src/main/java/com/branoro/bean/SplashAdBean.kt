package com.branoro.bean

import app.activity.LifecycleHost
import com.google.gson.Gson
import com.drarezo.util.MMKVExtension
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The start-page advertisement, kept as JSON under KEY_AD: image url, link and title, how many
 * seconds it shows, whether it can be skipped, the time window it is valid in and whether it
 * shows only once a day.
 */
class SplashAdBean(
    var url: String? = null,
    var link: String? = null,
    var title: String? = null,
    var duration: Int = 0,
    var canSkip: Boolean = true,
    var startTime: Long = 0,
    var endTime: Long = 0,
    var onceADay: Boolean = false
) {
    companion object {
        const val KEY_AD = "sys_splash_ad"
        const val KEY_AD_SHOWN_DAY = "sys_splash_ad_shown_day"

        private fun current(): SplashAdBean? {
            val json = MMKVExtension.defaultMMKV().getString(KEY_AD, null) ?: return null
            return runCatching { Gson().fromJson(json, SplashAdBean::class.java) }.getOrNull()
        }

        private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

        /** Saves the ad to show on the next starts; null removes it. */
        @JvmStatic
        fun save(ad: SplashAdBean?) {
            if (ad == null) {
                MMKVExtension.defaultMMKV().remove(KEY_AD).apply()
            } else {
                MMKVExtension.defaultMMKV().putString(KEY_AD, Gson().toJson(ad)).apply()
            }
        }

        /** True while an ad is stored, now lies in its time window, and (if once a day) it has not shown today. */
        @JvmStatic
        fun inExpriedTime(): Boolean {
            val ad = current() ?: return false
            val now = System.currentTimeMillis()
            if (now < ad.startTime || (ad.endTime > 0 && now > ad.endTime)) {
                return false
            }
            return !ad.onceADay || MMKVExtension.defaultMMKV().getString(KEY_AD_SHOWN_DAY, "") != today()
        }

        @JvmStatic
        fun url(): String? = current()?.url

        @JvmStatic
        fun link(): String? = current()?.link

        @JvmStatic
        fun title(): String? = current()?.title

        @JvmStatic
        fun duration(): Int = current()?.duration ?: 0

        @JvmStatic
        fun canSkip(): Boolean = current()?.canSkip ?: true

        /** Records that the ad was shown today. */
        @JvmStatic
        fun setCurrentAdShowEveryday() {
            MMKVExtension.defaultMMKV().putString(KEY_AD_SHOWN_DAY, today()).apply()
        }

        /** Drops a stored ad whose time window has passed. */
        @JvmStatic
        fun refreshStartAdvertisement(host: LifecycleHost) {
            val ad = current() ?: return
            if (ad.endTime > 0 && System.currentTimeMillis() > ad.endTime) {
                save(null)
            }
        }
    }
}
