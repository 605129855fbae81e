/*
 * Integer constants naming the main and web processes, plus a source-only annotation used to mark
 * Int parameters, fields, functions and types that carry one of them.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

class ProcessType {
    companion object {
        const val Main = 0
        const val Web = 1
    }

    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.FIELD,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.TYPE
    )
    annotation class ProcessType
}
