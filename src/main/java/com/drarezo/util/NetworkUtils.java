/*
 * Answers connectivity questions from the active network's NetworkInfo and finds a local IPv4
 * address by scanning the network interfaces.
 */
package com.drarezo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // No active network or no ConnectivityManager reads as offline.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // Only the active network counts, so Wi-Fi that is up while another network is active
        // reports false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The first non-loopback IPv4 address of this device, "" when there is none.
     */
    public static String getLocalIpAddress() {
        try {
            // Interfaces and addresses are taken in the order the platform lists them, and the
            // first non-loopback IPv4 one wins; IPv6 addresses are skipped, and any exception
            // yields "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return "";
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo requires the ACCESS_NETWORK_STATE permission.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
