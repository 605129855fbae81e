/*
 * Boolean combiners that can serve as a PredicateSet operator.
 */
@file:JvmName("PredicateSetKt")

package com.tencent.wemeet.sdk.collection

val AND: (Boolean, Boolean) -> Boolean = { a, b -> a && b }

val OR: (Boolean, Boolean) -> Boolean = { a, b -> a || b }
