/*
 * Routes a parsed scheme result from the application view model to EventBus as a sticky event,
 * choosing the event type by scheme_url.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.event.ExternalLinkSchemeParseSuccessfulEvent
import com.tencent.wemeet.sdk.event.SendWeChatMiniProgramInviteEvent
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus

class SchemeParseHandler : StatefulViewModel.MapPropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "receive app vm parse scheme: $newValue", null, "unknown_file", "unknown_method", 0)
        // Both events carry the result of copy(), not newValue itself.
        val schemeData = newValue.copy()

        // Only an exact match on this URL posts the WeChat invite event; any other scheme_url
        // posts the external link event, and sticky posting keeps the latest of each for
        // subscribers that register later.
        if (schemeData.getString("scheme_url") == "wemeet2://page/invite/wechat") {
            EventBus.getDefault().postSticky(SendWeChatMiniProgramInviteEvent(schemeData))
        } else {
            EventBus.getDefault().postSticky(ExternalLinkSchemeParseSuccessfulEvent(schemeData))
        }
    }
}
