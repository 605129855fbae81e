/*
 * Applies every item's properties to its view, or lists the items' views in order.
 */
@file:JvmName("ExtensionViewLifecycleKt")

package com.tencent.wemeet.sdk.appcommon.mvvm

fun Iterable<ExtensionViewItem>.applyPropertiesToViews() {
    forEach { it.applyPropertiesToView() }
}

fun Iterable<ExtensionViewItem>.toViews() = map { it.view }
