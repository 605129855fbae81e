/*
 * Callback that receives each new location result as an ILocation.
 */
package com.drarezo.location

import androidx.annotation.Keep

/**
 * 注册定位监听的回调函数
 */
@Keep
interface LocationListener {
    fun onLocationChanged(location: ILocation<*>)
}
