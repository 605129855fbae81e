package com.tencent.wemeet.sdk.appcommon

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** A main-thread scope that runs at once when already on the main thread. */
@Suppress("FunctionName")
fun MainImmediateScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
