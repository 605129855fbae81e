package com.drarezo.web

import app.events.report.h5.H5Reporter
import com.drarezo.mop.api.model.H5ActionMsg
import com.branoro.map.sdk.model.ModuleInfo
import io.reactivex.functions.Consumer

class LoginReportConsumer(private val module: ModuleInfo?) : Consumer<Int> {

    @Throws(Exception::class)
    override fun accept(integer: Int?) {
        H5Reporter.getInstance().onH5Report(H5ActionMsg.H5ActionMsgBuilder("login")
                .setIdentifier(module?.identifier)
                .setNewUser(integer!! <= 1)
                .setWidgetName(module?.name)
                .setWidgetVersion(module?.version))
    }
}
