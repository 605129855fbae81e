/*
 * Exposes one Flow of T for other code to collect.
 */
package com.tencent.wemeet.sdk.provider

import kotlinx.coroutines.flow.Flow

interface FlowProvider<T> {
    val flow: Flow<T>
}
