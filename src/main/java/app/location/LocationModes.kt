/*
 * Two integer mode constants, with the values zero and one.
 */
package app.location

object LocationModes {
    const val MODE_FIRST: Int = 0
    const val MODE_SECOND: Int = 1
}
