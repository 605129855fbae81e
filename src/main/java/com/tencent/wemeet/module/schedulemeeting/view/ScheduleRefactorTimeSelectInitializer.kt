/*
 * Supplies a new, default-built TimeSelect each time it is invoked.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.base.widget.wheel.configure.TimeSelect

object ScheduleRefactorTimeSelectInitializer : () -> TimeSelect {
    override fun invoke(): TimeSelect {
        return TimeSelect()
    }
}
