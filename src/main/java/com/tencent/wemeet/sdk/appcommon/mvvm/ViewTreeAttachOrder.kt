package com.tencent.wemeet.sdk.appcommon.mvvm

/** In which order a view group and its descendants get their view models. */
enum class ViewTreeAttachOrder {
    ParentFirst,
    ChildFirst
}
