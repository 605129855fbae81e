/*
 * Serializable push payload whose title and content are each a nullable LangContent.
 */
package com.drarezo.avchat.rest.result

import java.io.Serializable

class PushMultiBean(var title: LangContent? = null,
                    var content: LangContent? = null): Serializable
