package com.tencent.wemeet.sdk.event

/** Posted sticky when the core asks the app to offer the system notification permission dialog. */
class ApplySystemPushDialog
