/*
 * Exposes one StateFlow of T, whose current value readers can read directly.
 */
package com.tencent.wemeet.sdk.provider

import kotlinx.coroutines.flow.StateFlow

interface StateFlowProvider<T> {
    val stateFlow: StateFlow<T>
}
