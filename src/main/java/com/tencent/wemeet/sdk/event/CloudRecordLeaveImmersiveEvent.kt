package com.tencent.wemeet.sdk.event

/**
 * Posted when the cloud-record control leaves immersive mode.
 */
class CloudRecordLeaveImmersiveEvent
