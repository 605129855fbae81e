package com.drarezo.onlinewps

import com.drarezo.util.MMKVExtension

/** Online editing of office files: on when the server's settings turn it on ("f_online_wps"). */
class OnLineWpsHelper {
    companion object {
        private val OFFICE = setOf("doc", "docx", "xls", "xlsx", "ppt", "pptx")

        /** Whether online editing is offered at all. */
        fun suit(): Boolean = MMKVExtension.defaultMMKV().getBoolean("f_online_wps", false)

        /** Whether a file of this extension can be sent on for online editing. */
        fun isSupportOnLineWps(extension: String?): Boolean = suit() && extension?.lowercase() in OFFICE
    }
}
