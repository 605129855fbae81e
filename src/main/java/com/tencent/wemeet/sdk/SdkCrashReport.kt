/*
 * Forwards app and user identity to the CrashReport library, both as its user id and as separate
 * user data entries.
 */
package com.tencent.wemeet.sdk

import android.app.Application
import android.content.Context

import com.tencent.feedback.eup.CrashReport
import com.tencent.wemeet.sdk.rdm.BaseCrashReport

object SdkCrashReport : BaseCrashReport() {
    fun disableHotFix() {
    }

    fun initRqdHotfix(application: Application) {

    }

    fun appendReportData(app: Context, key: String, value: String) {
        CrashReport.putUserData(app, key, value)
    }

    fun setCrashReportId(app: Context, appId: String, appUid: String) {
        // The user id joins both values with an underscore, e.g. appId 12 and appUid 34 give
        // 12_34.
        CrashReport.setUserId(app, "${appId}_${appUid}")
        CrashReport.putUserData(app, "app_id", appId)
        CrashReport.putUserData(app, "app_uid", appUid)
    }

}
