package app.lifecycle

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.drarezo.lifecycle.McLifecycleProvider

interface AppStateHost {
    /**
     * Gets the bundle.
     *
     * @return the bundle
     */
    val bundle: Bundle?

    /**
     * Checks if is app background.
     *
     * @return true, if is app background
     */
    val isAppBackground: Boolean

    val applicationContext: Context

    /**
     * Register mc app callbacks.
     *
     * @param callbacks the callbacks
     */
    fun registerMcAppCallbacks(callbacks: AppLifecycleListener)

    /**
     * Unregister mc app callbacks.
     *
     * @param callbacks the callbacks
     */
    fun unregisterMcAppCallbacks(callbacks: AppLifecycleListener)

    object BackgroundQuery {
        @JvmStatic
        fun queryAppBackground(host: AppStateHost): Boolean {
            // Authority is "<package>.McLifecycleProvider"; renaming the provider class changes it
            // and breaks this lookup.
            val appBackgroundSchemeLifecycle =
                "content://" + host.applicationContext.packageName + "." + McLifecycleProvider::class.java.simpleName
            val backgroundLifecycle = Uri.parse(appBackgroundSchemeLifecycle)
            val contentResolver = host.applicationContext.contentResolver
            // Only whether a reply bundle comes back is checked, not its contents; a null
            // contentResolver yields false.
            return contentResolver?.call(
                backgroundLifecycle,
                "isAppBackground",
                null,
                null
            ) != null
        }
    }
}
