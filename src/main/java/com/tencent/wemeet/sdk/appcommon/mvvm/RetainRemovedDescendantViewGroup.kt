package com.tencent.wemeet.sdk.appcommon.mvvm

/**
 * A view group whose descendants keep their view models while they are out of the window
 * (removed for a while and added back), instead of being detached.
 */
interface RetainRemovedDescendantViewGroup
