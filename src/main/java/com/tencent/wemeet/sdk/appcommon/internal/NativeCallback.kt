package com.tencent.wemeet.sdk.appcommon.internal

/** A callback the native core refers to by the id [NativeCallbacks.bind] gave it. */
interface NativeCallback
