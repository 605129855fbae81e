/*
 * Posts a JSONObject on the default EventBus that reports an upload or download completion, with
 * success set to 1 or 0.
 */
package com.drarezo.lenovo.event

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class TransWatchEvent(var jsonObject: JSONObject) {
    companion object {
        /**
         * Each call posts a new JSONObject. For example, error(true) posts eventName
         * upload_file_doned with success 0.
         */
        private fun result(isUpload: Boolean, code: Int) {
            EventBus.getDefault().post(TransWatchEvent(JSONObject().apply {
                put("eventName", if (isUpload) "upload_file_doned" else "download_file_doned")
                put("success", code)
            }))
        }

        fun success(isUpload: Boolean) {
            result(isUpload, 1)
        }

        fun error(isUpload: Boolean) {
            result(isUpload, 0)
        }
    }
}
