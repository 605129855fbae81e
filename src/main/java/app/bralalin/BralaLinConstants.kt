/*
 * Holds the read window length used by the cached-message expiry checks.
 */
package app.bralalin

const val WINDOW_MILLIS = 30 * 1000L//无痕消息可读取的窗口时间，30秒
