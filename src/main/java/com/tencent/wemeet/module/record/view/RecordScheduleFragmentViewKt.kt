package com.tencent.wemeet.module.record.view

// Throttle interval for click listeners
const val DOUBLE_CLICK = 1000
