/*
 * Single global switch whose isEnabled returns true in every case.
 */
package app.events

/**
 * 功能开关
 *
 */
object FeatureSwitch {

    @JvmStatic
    fun isEnabled(): Boolean {
        return true
    }
}
