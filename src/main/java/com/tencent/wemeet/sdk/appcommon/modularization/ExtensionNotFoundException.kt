/*
 * An unchecked exception carrying only a message, for an extension that was not found.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

class ExtensionNotFoundException(message: String) : RuntimeException(message)
