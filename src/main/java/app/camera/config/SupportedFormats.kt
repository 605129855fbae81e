/*
 * Lists the accepted image formats; only "JPG" is present.
 */
package app.camera.config

internal object SupportedFormats{

    @JvmStatic
    val formats = arrayOf("JPG")
}
