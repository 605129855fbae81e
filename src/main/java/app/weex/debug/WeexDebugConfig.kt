package app.weex.debug

/**
 * Where the Weex pages' debugger listens, as a scanned debug code sets it; the devtools connect
 * there once enabled.
 */
object WeexDebugConfig {
    @JvmStatic
    var devToolUrl: String? = null

    @JvmStatic
    var devToolEnabled: Boolean = false
}
