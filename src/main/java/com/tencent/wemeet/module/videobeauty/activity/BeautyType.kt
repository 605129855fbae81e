/*
 * Lists beauty panel categories, each carrying a fixed integer code.
 */
package com.tencent.wemeet.module.videobeauty.activity

enum class BeautyType(val type: Int) {
    Beauty(0),
    Filter(1),
    Pendant(2)
}
