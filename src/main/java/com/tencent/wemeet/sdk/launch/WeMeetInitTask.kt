package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.WeMeet
import com.tencent.wemeet.sdk.WeMeetInitParams
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.channel.AppChannelInfo
import com.tencent.wemeet.sdk.wmlaunch.Task

/**
 * Initialises WeMeet with the channel and SDK info; the application view model is created after
 * it.
 */
class WeMeetInitTask(name: String = "WeMeetInitTask") : Task(name, true) {
    override fun run() {
        WeMeet.init(
            AppGlobals.application,
            WeMeetInitParams(AppChannelInfo.channel, AppChannelInfo.sdkId, AppChannelInfo.sdkSecret, AppChannelInfo.sdkToken)
        )
    }
}
