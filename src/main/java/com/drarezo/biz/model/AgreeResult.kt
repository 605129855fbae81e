package com.drarezo.biz.model

/**
 * Answer of the privacy agreement endpoints: whether the user agreed to this privacy version.
 */
data class AgreeResult(var privacyVersion: String? = null, var agree: Boolean = false)
