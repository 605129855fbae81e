/*
 * Callback contract for app startup, background and foreground transitions with timestamps.
 */
package app.lifecycle

interface AppLifecycleListener {
    fun onAppStartup()
    fun onAppBackground(timestamp: Long)
    fun onAppForeground(fromDesc: String, timestamp: Long)
}
