/*
 * Copies four boolean flags from a settings map into the app's multi-process preferences under the
 * QAPM controller keys: the overall state plus the looper, drop-frame and memory-ceiling model
 * switches.
 */
package com.tencent.wemeet.sdk

import android.app.Application
import com.tencent.wemeet.app.qapm.QAPMController
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant

internal class QapmSettingsHandler(private val app: Application) : StatefulViewModel.MapPropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
        // Each flag gets its own edit and apply, so the four writes are asynchronous and are not
        // saved as one unit.
        app.getAppMultiProcessSettings().edit().putBoolean(QAPMController.ENABLE_QAPM, newValue.getBoolean("state")).apply()
        app.getAppMultiProcessSettings().edit().putBoolean(QAPMController.ENABLE_QAPM_MODEL_LOOPER, newValue.getBoolean("model_looper")).apply()
        app.getAppMultiProcessSettings().edit().putBoolean(QAPMController.ENABLE_QAPM_MODEL_DROP_FRAME, newValue.getBoolean("model_drop_frame")).apply()
        app.getAppMultiProcessSettings().edit().putBoolean(QAPMController.ENABLE_QAPM_MODEL_MEMORY_CEILING, newValue.getBoolean("model_memory_ceiling")).apply()
    }
}
