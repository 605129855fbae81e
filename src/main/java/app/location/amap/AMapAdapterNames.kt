/*
 * Declares the adapter name constant, set to the string AMapAdapter.
 */
package app.location.amap

object AMapAdapterNames {
    const val ADAPTER_NAME: String = "AMapAdapter"
}
