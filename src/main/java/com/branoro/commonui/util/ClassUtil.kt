package com.branoro.commonui.util

/**
 * Which optional modules this build carries, found by their entry classes.
 */
object ClassUtil {
    private fun isPresent(name: String): Boolean =
        runCatching { Class.forName(name, false, ClassUtil::class.java.classLoader) }.isSuccess

    /** The mail module (its MailSDK). */
    @JvmStatic
    fun isMailPresent(): Boolean = isPresent("com.drarezo.mail.MailSDK")
}
