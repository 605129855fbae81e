/*
 * Reports a sharing failure with the Sharing that failed, a numeric code and a message that is
 * also the exception message; the one-argument constructor uses CODE_UNKNOW_FAILED and an empty
 * message.
 */
package com.tencent.wemeet.sdk.sharing

class SharingException(
    val webpageSharing: Sharing,
    val errorCode: Int,
    val errorMessage: String
) :
    RuntimeException(errorMessage) {
    constructor(webpageSharing: Sharing) : this(
        webpageSharing,
        CODE_UNKNOW_FAILED,
        ""
    )

    companion object {
        // CODE_CLOUD_RECORD_SHARE_SDK_NOT_SUPPORT also equals 4, so errorCode alone cannot tell
        // these two apart.
        const val CODE_NOT_SUPPORT = 4
        const val MSG_NOT_SUPPORT = "share not support"

        const val CODE_SUCCESS = 0
        const val CODE_UNKNOW_FAILED = 1
        const val CODE_CANCEL = 2
        const val CODE_APP_NOT_FOUND = 3
        const val MSG_APP_NOT_INSTALLED = "app not installed"
        const val CODE_CLOUD_RECORD_SHARE_SDK_NOT_SUPPORT = 4
        const val MSG_CANCEL = "share cancel by user"

        const val MSG_CLOUD_RECORD_SHARE_SDK_NOT_SUPPORT = "cloud record share error, WechatSdk not support"
    }
}
