/*
 * Resolves a LayoutId to a layout resource id through a map each subclass supplies, and throws
 * when the id is absent.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

import androidx.annotation.LayoutRes

abstract class ViewMapping {

    abstract val viewMapping: Map<LayoutId, Int>

    /**
     * Copied once, on the first lookup, so later changes to viewMapping are not seen.
     */
    private val persistViewMapping by lazy { HashMap(viewMapping) }

    @LayoutRes
    fun getTargetLayout(layoutId: LayoutId): Int = persistViewMapping[layoutId] ?: throw ExtensionNotFoundException("$layoutId not found in viewMapping $persistViewMapping ($this)")

    fun LayoutId.Companion.of(viewType: String, contributeId: String = ""): LayoutId = LayoutIdImpl(viewType)
}
