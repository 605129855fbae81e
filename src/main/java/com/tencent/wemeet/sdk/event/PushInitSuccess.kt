package com.tencent.wemeet.sdk.event

/** Posted sticky once the push service has registered this device (the home screens then may ask for notification permission). */
class PushInitSuccess
