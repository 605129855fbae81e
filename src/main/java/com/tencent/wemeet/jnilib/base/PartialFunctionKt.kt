/*
 * Chains two partial functions: the combined one accepts what either accepts, tries the receiver
 * first, and falls back to the other.
 */
@file:JvmName("PartialFunctionKt")

package com.tencent.wemeet.jnilib.base

/**
 * 按照顺序处理函数，thisOrElse中的优先级更高
 */
fun <P, R> PartialFunction<in P, out R>.orElse(that: PartialFunction<in P, out R>): PartialFunction<P, R> =
    PartialFunction(
        {
            isCanProcess(it) || that.isCanProcess(it)
        },
        {
            if (isCanProcess(it)) {
                invoke(it)
            } else {
                that.invoke(it)
            }
        })
