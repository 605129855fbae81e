/*
 * Handles the Cordova action "socialShare" by reading one JSON object of options, mapping its
 * platform number to a SHARE_MEDIA target and launching a ShareAction with a link or an image. The
 * plugin registers itself as the share listener, so the outcome arrives later in onResult,
 * onCancel or onError. Those callbacks answer through shareCallbackContext, which execute stores
 * before sharing. Each share call overwrites that field, so only the most recent caller gets a
 * reply. convertToImage turns the imageUrl option into a UMImage, accepting a plain path or URL or
 * a base64 data URI.
 */
package com.branoro.web.plugin

import android.content.Context
import android.util.Base64
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import org.apache.cordova.CallbackContext
import org.json.JSONArray

/**
 * Acts both as the Cordova entry point and as its own share listener.
 */
class SocialSharePlugin : PermissionPlugin(), UMShareListener {
    /**
     * Stays null until the first share request, so listener callbacks before then do nothing.
     */
    @JvmField
    var shareCallbackContext: CallbackContext? = null

    /**
     * Returns true for "socialShare" even when the first argument is not an object, in which case
     * nothing is shared and the callback is never answered; any other action returns false.
     */
    override fun execute(action: String?, args: JSONArray?, callbackContext: CallbackContext?): Boolean {
        if (ACTION_SHARE == action) {
            val param = args?.optJSONObject(0)
            param?.let {
                // optInt gives 0 for a missing key, and every platform other than 1 to 3,
                // including 0, that is not rejected below is shared to QZONE.
                val platform = param.optInt("platform")
                val actionType = param.optInt("actionType")
                val title = param.optString("title")
                val subTitle = param.optString("subTitle")
                val url = param.optString("url")
                val imageUrl = param.optString("imageUrl")
                // With a callback present, any platform above 4 gets an error and no share starts.
                if (platform > PLATFORM_QZONE && callbackContext != null) {
                    callbackContext.error("Unsupported platform")
                    return true
                }
                val media = when (platform) {
                    PLATFORM_WEIXIN -> SHARE_MEDIA.WEIXIN
                    PLATFORM_WEIXIN_CIRCLE -> SHARE_MEDIA.WEIXIN_CIRCLE
                    PLATFORM_QQ -> SHARE_MEDIA.QQ
                    else -> SHARE_MEDIA.QZONE
                }
                // Stored before actionType is checked, so even a rejected request replaces the
                // callback of an earlier share still in progress.
                this.shareCallbackContext = callbackContext
                when (actionType) {
                    TYPE_LINK -> {
                        // optString yields "" for a missing key, so a missing title is rejected
                        // here too.
                        if ((title == null || title.isEmpty()) && callbackContext != null) {
                            callbackContext.error("Tittle can not null or empty")
                            return true
                        }
                        // A missing or malformed imageUrl gives null, and the link is then shared
                        // with a null image.
                        val image = convertToImage(cordova.activity, imageUrl)
                        val web = UMWeb(url,title,subTitle,image)
                        ShareAction(cordova.activity).withMedia(web)
                                .setPlatform(media).setCallback(this).share()
                    }
                    TYPE_IMAGE -> {
                        val image = convertToImage(cordova.activity, imageUrl)
                        // convertToImage returns null for an empty imageUrl or a data URI without
                        // a ",…;base64" header.
                        if (image != null) {
                            ShareAction(cordova.activity).withMedia(image)
                                    .setPlatform(media).setCallback(this).share()
                        } else if (callbackContext != null) {
                            callbackContext.error("Unsupported imageUrl")
                        }
                    }
                    else -> {
                        if (callbackContext != null) {
                            callbackContext.error("Unsupported actionType")
                        }
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * A finished share resolves the stored callback with no payload.
     */
    override fun onResult(shareMedia: SHARE_MEDIA?) {
        shareCallbackContext?.success()
    }

    override fun onCancel(shareMedia: SHARE_MEDIA?) {
        shareCallbackContext?.error("User cancel share")
    }

    /**
     * Uses the throwable's message, or "Unknown error" when there is none.
     */
    override fun onError(shareMedia: SHARE_MEDIA?, error: Throwable?) {
        shareCallbackContext?.error(error?.message ?: "Unknown error")
    }

    /**
     * Nothing is reported at start, so the callback is answered only once, by the result.
     */
    override fun onStart(shareMedia: SHARE_MEDIA?) {
    }

    companion object {
        const val ACTION_SHARE = "socialShare"
        const val PLATFORM_WEIXIN = 1
        const val PLATFORM_QQ = 2
        const val PLATFORM_WEIXIN_CIRCLE = 3
        const val PLATFORM_QZONE = 4
        /**
         * Only these two actionType values are handled; any other value, including a missing one
         * read as 0, is rejected.
         */
        const val TYPE_LINK = 1
        const val TYPE_IMAGE = 5

        /**
         * @param url like
         * /sdcard/pub/file1.jpg
         * http://www.g.cn/logo.png
         * data:image/gif;base64,SUQzBAAA...
         */
        @JvmStatic
        fun convertToImage(context: Context, url: String?): UMImage? {
            // For example, "data:image/png;base64,AAAA" has its comma at the end of the header
            // "data:image/png;base64", which ends with ";base64", so "AAAA" is decoded to bytes.
            return when {
                url.isNullOrEmpty() -> null
                url.startsWith("data:image") -> {
                    val prefix = ";base64"
                    val idx = url.indexOf(',')
                    if (idx == -1) {
                        null
                    } else {
                        val tag = url.substring(0, idx)
                        if (tag.endsWith(prefix)) {
                            val data = url.substring(idx + 1)
                            // Base64.decode throws IllegalArgumentException on bad input, and
                            // nothing here catches it.
                            val image = Base64.decode(data, Base64.DEFAULT)
                            UMImage(context, image)
                        } else {
                            null
                        }
                    }
                }
                else -> UMImage(context, url)
            }
        }
    }
}
