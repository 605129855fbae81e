package com.branoro.mika.biz

import com.branoro.mika.rest.result.MikaScene

/** Separators of a scene's parameter template: "k1=v1&k2=v2" (a separator inside a value is escaped with a backslash). */
const val paramSeparator = "&"
const val keyValueSeparator = "="

/** The scene whose H5 page was opened last, kept until the page hands its result back. */
var pendingSid: String? = null
var pendingScene: MikaScene? = null
var pendingSlots: Map<String, Any>? = null
