package com.drarezo.coco

import android.app.Activity
import android.net.Uri
import com.drarezo.im.api.model.IMMessage
import com.drarezo.util.BuildConfigHelper
import com.drarezo.web.SystemWebViewActivity
import org.json.JSONObject

// Coco, the group task light app: whether it is on (a server setting), and its page for a chat
// (create a task) or for the task a chat message carries.

/** Coco is offered when the server's setting turns it on. */
fun isCocoEnabled(): Boolean = BuildConfigHelper.bool("f_coco", false)

/** Opens Coco's page for the chat [sid]: the [action] ("create", "detail") on the task [taskId]. */
fun openCoco(activity: Activity, sid: String?, taskId: String?, action: String) {
    val url = Uri.parse(BuildConfigHelper.string("coco_url", BuildConfigHelper.baseHost() + "coco/")).buildUpon()
        .appendQueryParameter("sid", sid ?: "")
        .appendQueryParameter("action", action)
    if (!taskId.isNullOrEmpty()) url.appendQueryParameter("taskId", taskId)
    SystemWebViewActivity.start(activity, url.build().toString())
}

/** Opens the task a Coco task message carries (its body names the task). */
fun openCocoTask(activity: Activity, message: IMMessage) {
    val taskId = runCatching { JSONObject(message.body ?: "").optString("taskId") }.getOrNull()
    openCoco(activity, message.sId, taskId, "detail")
}
