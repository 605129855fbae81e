/*
 * Chooses a LocationProcessor from those registered for ServiceLoader by sorting them by ascending
 * priority and taking the first that reports itself available for the context. The choice is then
 * cached for later calls.
 */
package com.drarezo.location

import android.content.Context
import java.util.ServiceLoader

object LocationFactory {
    val Instance: LocationFactory get() = this


    private val locationProcessorLoaderLazy = lazy {
        ServiceLoader.load(LocationProcessor::class.java)
    }
    private val locationProcessorLoader: ServiceLoader<LocationProcessor> by locationProcessorLoaderLazy

    private var locationProcessor: LocationProcessor? = null

    /**
     * Throws NoSuchElementException when no processor is available; once a processor is cached,
     * the context passed in later is ignored.
     */
    fun findLocationProcessor(context: Context): LocationProcessor =
            locationProcessor ?: locationProcessorLoader.sortedWith(PriorityComparator())
                    .first { it.isAvailable(context) }.also { locationProcessor = it }
}
