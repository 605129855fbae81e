/*
 * Callbacks a host provides for scan results, gallery image picks and going back.
 */
package com.tencent.scanlib

interface IViewHost {

    fun onGetScanResult(result: String, from: Int)

    fun selectGalleryImage(callback: (path: String) -> Unit)

    fun back()
}
