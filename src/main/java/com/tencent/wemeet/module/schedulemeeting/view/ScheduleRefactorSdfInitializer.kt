/*
 * Creates a new SimpleDateFormat with the "yyyyMMdd HH:mm" pattern and the default locale on each
 * call.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import java.text.SimpleDateFormat
import java.util.Locale

object ScheduleRefactorSdfInitializer : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("yyyyMMdd HH:mm", Locale.getDefault())
    }
}
