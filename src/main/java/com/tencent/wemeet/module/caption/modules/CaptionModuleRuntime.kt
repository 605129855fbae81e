package com.tencent.wemeet.module.caption.modules

import android.annotation.SuppressLint
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

/**
 * 字幕模块的 Runtime
 */
@SuppressLint("StaticFieldLeak")
internal object CaptionModuleRuntime : ModuleRuntime(CaptionModuleConfig) {
}
