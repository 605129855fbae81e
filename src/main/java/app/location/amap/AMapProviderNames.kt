/*
 * Declares the location provider name constant, the string AMapLocationProvider.
 */
package app.location.amap

object AMapProviderNames {
    const val PROVIDER_NAME: String = "AMapLocationProvider"
}
