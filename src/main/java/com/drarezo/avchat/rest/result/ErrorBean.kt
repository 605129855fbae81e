/*
 * Serializable error holder with an integer code defaulting to 0 and a nullable message defaulting
 * to empty.
 */
package com.drarezo.avchat.rest.result

import java.io.Serializable

class ErrorBean(
    var code: Int = 0,
    var msg: String? = ""
) : Serializable
