@file:JvmName("IntKt")

package com.tencent.wemeet.sdk.lang

/** Whether every bit of [flag] is set. */
fun Int.hasFlag(flag: Int): Boolean = this and flag == flag
