/*
 * Serializable text in three locales, each nullable and defaulting to empty.
 */
package com.drarezo.avchat.rest.result

import java.io.Serializable

class LangContent(var en_US: String? = "",
                  var zh_CN: String? = "",
                  var ja_JP: String? = ""): Serializable
