/*
 * Turns a numeric login status into an H5 "login" report carrying the module's identifier, name
 * and version, which are all null when info is null.
 */
package com.drarezo.web

import com.drarezo.mop.api.model.H5ActionMsg
import com.branoro.map.sdk.model.ModuleInfo

import io.reactivex.functions.Consumer

import app.events.report.h5.H5Reporter

class LoginReportConsumer<T>(private val info: ModuleInfo?) : Consumer<T> {
    override fun accept(t: T) {
        // A non-numeric item throws ClassCastException. For example, status 1 marks a new user and
        // status 2 does not.
        val loginStatus = (t as Number).toInt()

        H5Reporter.getInstance().onH5Report(H5ActionMsg.H5ActionMsgBuilder("login")
                .setIdentifier(info?.identifier)
                .setNewUser(loginStatus <= 1)
                .setWidgetName(info?.name)
                .setWidgetVersion(info?.version))
    }
}
