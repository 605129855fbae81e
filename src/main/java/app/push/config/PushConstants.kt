/*
 * Holds a single compile-time string constant, receiverName, for push configuration.
 */
package app.push.config

object PushConstants {
    const val receiverName = "JPushReceiver"
}
