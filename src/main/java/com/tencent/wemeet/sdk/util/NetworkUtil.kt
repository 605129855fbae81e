/*
 * Gives two network checks: the first non-loopback IPv4 address on any local interface, and
 * whether the active network claims internet access. The address search walks every interface and
 * its addresses in enumeration order, and returns an empty string when nothing matches or any
 * exception occurs. The connectivity check uses NetworkCapabilities from API 23 and NetworkInfo
 * before that.
 */
package com.tencent.wemeet.sdk.util

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresPermission
import java.net.Inet4Address
import java.net.NetworkInterface

object NetworkUtil {

    private fun getConnectivityManager(context: Context): ConnectivityManager {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun getLocalIpAddress(): String {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val networkInterface = en.nextElement()
                val inetAddresses = networkInterface.inetAddresses
                while (inetAddresses.hasMoreElements()) {
                    val inetAddress = inetAddresses.nextElement()
                    // The first matching address in enumeration order wins, and IPv6 addresses are
                    // skipped.
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        return inetAddress.getHostAddress()
                    }
                }
            }
        } catch (ex: Exception) {
            // Any exception, such as a SocketException from the interface listing, is printed and
            // the method falls through to the empty result.
            ex.printStackTrace()
        }
        return ""
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun isConnected(context: Context): Boolean {
        val connectivityManager = getConnectivityManager(context)

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // INTERNET only means the network claims internet access, not that access has been
            // validated; a null active network or null capabilities gives false.
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                ) == true
        } else {
            // Before API 23, a missing active network gives null here and therefore false.
            connectivityManager.activeNetworkInfo?.isConnected == true
        }
    }
}
