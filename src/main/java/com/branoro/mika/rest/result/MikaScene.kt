package com.branoro.mika.rest.result

/**
 * A service account's scene action: [invokeWay] 1 posts [invokeParams] to [invokeUrl] and turns
 * the answer into a message by [msgTemplate]; 2 opens [invokeUrl] as an H5 page. The templates
 * hold placeholders ({C_UID}, {M_<slot>}, {R_<field>}) that the dispatcher fills.
 */
data class MikaScene(
    var invokeWay: Int = 0,
    var invokeUrl: String? = null,
    var invokeParams: String? = null,
    var msgTemplate: String? = null,
)
