/*
 * Exposes device, network, clipboard, locale and environment queries as static JVM methods on one
 * singleton, and pushes headset, network and lifecycle events to native code through external
 * functions. A few fields hold shared state: a collator built once from the default locale, a
 * headset flag and a cellular signal level that the receivers write, and a network listener that
 * answers type and connectivity queries. registerReceiver must run before the headset flag, the
 * signal level or the native network and headset callbacks change; until then the flag stays false
 * and the level stays 0. The MAC address is cached in default shared preferences after the first
 * successful lookup and served from there afterwards.
 */
package com.tencent.wemeet.sdk.wmp

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.AssetManager
import android.media.AudioManager
import android.net.TrafficStats
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Debug
import android.os.LocaleList
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager

import androidx.annotation.Keep
import androidx.preference.PreferenceManager

import com.tencent.wemeet.ktextensions.isPermissionGranted
import com.tencent.wemeet.ktextensions.isPrivacyAgreementGranted
import com.tencent.wemeet.sdk.VersionInfo
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.os.ROMs
import com.tencent.wemeet.sdk.security.EnvironmentChecker
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.NetworkUtil
import com.tencent.wemeet.sdk.util.ProcessUtil
import com.tencent.wemeet.sdk.util.constant.FileConstants
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmp.net.NetWorkListenerFactory
import com.tencent.wemeet.sdk.wmp.net.NetworkListener

import java.net.InetAddress
import java.net.NetworkInterface
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.Collator
import java.util.Collections
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * A singleton holding the application context in a static field, which is why the static-field
 * lint warning is suppressed.
 */
@SuppressLint("StaticFieldLeak")
@Keep
object PlatformExt {

    /**
     * Read once, when the object is first accessed; every method and both nested classes work
     * through this context.
     */
    private val mContext: Context = AppGlobals.application

    /**
     * Captured once at initialization; getTotalTrafficBytesOfApp uses it to read this app's
     * per-UID counters.
     */
    private val myUid = android.os.Process.myUid()

    /**
     * Written only by HeadsetPlugReceiver and read by isHeadsetPlugIn; stays false until a
     * matching broadcast arrives.
     */
    private var mHeadsetPlugIn = false

    private const val KEY_MAC_ADDRESS = "mac_address"

    // Any Chinese locale is collated as simplified Chinese.
    private var locale =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the first entry of the user's ordered locale list is used instead of the
            // JVM default.
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "local = ${LocaleList.getDefault()[0]}",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            val local: Locale = LocaleList.getDefault()[0]
            // The test is a substring match on the locale string, so zh_TW or zh_HK both become
            // zh_CN, while en_GB is kept unchanged.
            if (local.toString().contains("zh")) {
                Locale.SIMPLIFIED_CHINESE
            } else {
                local
            }.also {
                LoggerHolder.log(
                    6,
                    LogTag.DEFAULT.name,
                    "local changed = $it",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
            }
        } else {
            // Below API 24 only the single JVM default locale is available.
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "local = ${Locale.getDefault()}",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            val local: Locale = Locale.getDefault()
            if (local.toString().contains("zh")) {
                Locale.SIMPLIFIED_CHINESE
            } else {
                local
            }.also {
                LoggerHolder.log(
                    6,
                    LogTag.DEFAULT.name,
                    "local changed = $it",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
            }
        }

    private
    /**
     * Built once from the chosen locale; nothing here reassigns it, so a later system locale
     * change does not affect comparisons.
     */
    var mCollator: Collator = Collator.getInstance(locale)


    /**
     * Set by phoneStateListener; remains 0 until the first signal callback arrives.
     */
    private var mCellularSignalStrength: Int = 0

    /**
     * Created eagerly at object initialization, so network type and connectivity queries work
     * before registerReceiver, which only attaches the change listener.
     */
    private val mNetworkListener: NetworkListener = NetWorkListenerFactory().create()

    /**
     * Lazy, so the listener object is created only when registerReceiver first hands it to the
     * telephony service.
     */
    private val phoneStateListener by lazy {
        object : PhoneStateListener() {
            override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                // Each callback overwrites the field that getCellularSignalStrength returns, so
                // the getter always reports the latest level.
                mCellularSignalStrength = signalStrength.getLevelSafely()
            }
        }
    }

    /**
     * Lazy because only getActiveAudioRecordingCount needs it, and only on API 24 and above.
     */
    private val mAudioManager by lazy {
        mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    @JvmStatic
    fun compareString(lhs: String, rhs: String): Boolean {
        // Acts as a strict less-than: true only when lhs sorts before rhs under the locale's
        // rules; equal strings give false.
        return mCollator.compare(lhs, rhs) < 0
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getMacAddr(): String {
        // Goes through the cached lookup, so only the first successful call touches the Wi-Fi
        // manager or network interfaces.
        return getMacAddress()
    }

    @JvmStatic
    fun clearClipBoardContent() {
        ClipboardUtil.clearClipBoardContent(mContext)
    }

    @JvmStatic
    fun copyStringToPasteboard(text: String) {
        ClipboardUtil.copyTextToClipboard(mContext, "", text)
    }

    @JvmStatic
    fun getClipBoardContent(): String {
        return ClipboardUtil.getClipBoardContent(mContext).toString()
    }

    private fun getStorageDirectorySpace(): String {
        // Joins total and free sizes with '#', so a total of 128 and free of 40 give "128#40";
        // units are whatever DeviceUtil returns.
        return "${DeviceUtil.getStorageDirectoryTotalSize()}#${DeviceUtil.getStorageDirectoryFreeSize()}"
    }

    @JvmStatic
    fun getDeviceManufacturer(): String {
        return getManufacture()
    }

    @JvmStatic
    fun getIpAddress(): String {
        return NetworkUtil.getLocalIpAddress()
    }

    @JvmStatic
    fun getLogDir(): String {
        return FileConstants.getDebugLogDir(mContext).absolutePath
    }

    /**
     * External functions are bound to a native library, which must already be loaded or the call
     * throws UnsatisfiedLinkError.
     */
    @JvmStatic
    external fun onHeadsetPlugChanged(isIn: Boolean)

    @JvmStatic
    external fun onMicAvailableStateChangeChanged(state: Boolean)

    @JvmStatic
    external fun onCameraAvailableStateChanged(state: Boolean)

    @JvmStatic
    external fun onNetworkChanged(type: Int, isConnected: Boolean)

    /**
     * A null listing from AssetManager becomes an empty array, so callers never receive null.
     */
    @JvmStatic
    fun getAssetList(path: String?): Array<String> = AppGlobals.application.assets.list(path) ?: arrayOf()

    @JvmStatic
    external fun setNativeAssetManager(assetManager: AssetManager)

    external fun onAppPause()

    external fun onAppResume()


    /**
     * SignalStrength.level exists only from API 23; below that, or when reading it throws
     * SecurityException, the result is 0, the lowest level.
     */
    fun SignalStrength.getLevelSafely(): Int {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                level
            } else {
                0
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
            0
        }
    }

    @Suppress("unused")
    @JvmStatic
    val appVersion: String
        get() = "3.0.105.46"

    /**
     * Attaches three sources: the network listener, one headset receiver registered for both the
     * wired and Bluetooth actions, and the telephony signal listener. Each call creates and
     * registers a new receiver instance, so the callbacks fire once per registration. Without a
     * telephony service, signal updates are skipped.
     */
    fun registerReceiver() {
        mNetworkListener.register(mContext, NetWorkChangeListener())

        val mHeadsetPlugReceiver = HeadsetPlugReceiver()
        mContext.registerReceiver(mHeadsetPlugReceiver, IntentFilter("android.intent.action.HEADSET_PLUG"))
        mContext.registerReceiver(
            mHeadsetPlugReceiver,
            IntentFilter("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
        )

        (mContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.listen(
            phoneStateListener,
            PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
        )
    }

    @ExperimentalCoroutinesApi
    @JvmStatic
    fun getRomName(): String {
        // Falls back to the literal "UNKNOWN" when no ROM information can be found.
        return ROMs.getRomInfoAsPossible()?.name ?: "UNKNOWN"
    }

    @JvmStatic
    fun installLibrary(library: String): String? {
        // Logs the global loader before delegating; the result, including null, is passed through
        // unchanged.
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "LibraryLoader.global = ${LibraryLoader.global}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        return LibraryLoader.global.installLibrary(library)
    }

    @JvmStatic
    fun getClassLoader(): ClassLoader? {
        return PlatformExt::class.java.classLoader
    }

    @JvmStatic
    fun getDeviceName(): String = DeviceUtil.getDeviceName()

    @JvmStatic
    fun getDeviceModel(): String = DeviceUtil.getDeviceModel()

    @JvmStatic
    fun getManufacture(): String = DeviceUtil.getManufacture()

    @JvmStatic
    fun getDiskSpace(): String {
        return PlatformExt.getStorageDirectorySpace()
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getEncryptKey(): String {
        return DeviceUtil.getEncryptKey(mContext)
    }

    /**
     * Reads the current type and connectivity from the listener and calls the same native callback
     * that NetWorkChangeListener uses, so native code can pull the state on demand.
     */
    @JvmStatic
    fun requestNetworkState() {
        val netType = getActiveNetworkType()
        val isNetworkConnected = isNetworkConnected()
        LoggerHolder.log(
            7,
            LogTag.DEFAULT.name,
            "notify net type = $netType, state = $isNetworkConnected",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        onNetworkChanged(netType, isNetworkConnected)
    }

    @JvmStatic
    fun isHeadsetPlugIn() = mHeadsetPlugIn

    @JvmStatic
    fun reboot() {
        ProcessUtil.rebootApp(mContext)
    }

    @JvmStatic
    fun getBatteryLevel(): Int {
        // Returns -1 when the battery service is unavailable; otherwise the capacity property,
        // which reports charge as a percentage.
        val batteryManager = mContext.applicationContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        return batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: -1
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getSSID(): String {
        // Below API 27 the SSID is read from the current Wi-Fi connection info; from API 27 on, or
        // when that SSID is null, the fixed placeholder string is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            val wifiManager =
                mContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            if (wifiInfo.ssid != null) {
                return wifiInfo.ssid
            }
        }

        return "<unknown-ssid-without-permission>"
    }

    @JvmStatic
    fun getActiveNetworkType(): Int {
        return mNetworkListener.getNetWorkType()
    }

    @JvmStatic
    fun isNetworkConnected(): Boolean {
        return mNetworkListener.isNetWorkConnected()
    }

    @JvmStatic
    fun getGatewayIP(): String? {
        val wifiManager =
            mContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        var gatewayIP: String? = null
        // No DHCP info leaves gatewayIP null, and null is returned.
        wifiManager.dhcpInfo?.let {
            // The gateway int is stored little-endian
            val buf = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
            buf.asIntBuffer().put(it.gateway)
            gatewayIP = InetAddress.getByAddress(buf.array()).hostAddress
        }

        return gatewayIP
    }

    @JvmStatic
    fun getImei(): String {
        return DeviceUtil.getImei(mContext)
    }

    @JvmStatic
    fun getCellularSignalStrength(): Int {
        return mCellularSignalStrength
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidID(): String {
        return DeviceUtil.getDeviceId(mContext)
    }

    @JvmStatic
    fun getTimeZoneOffset(time_zone_name: String, unix_time: Long): Int {
        val timeZone: TimeZone = TimeZone.getTimeZone(time_zone_name)
        // Seconds in, seconds out: unix_time is scaled to milliseconds for getOffset, and the
        // millisecond offset is divided back. "Asia/Shanghai" gives 28800; an unknown name
        // resolves to GMT and gives 0.
        return timeZone.getOffset(unix_time * 1000L) / 1000
    }

    @JvmStatic
    fun getSimOperatorNumeric(): Int {
        return try {
            val telManager = mContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // The operator code string is parsed as a number, so "310260" gives 310260; a missing
            // telephony service or operator gives 0.
            telManager?.simOperator?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            // A non-numeric operator code is logged and reported as 0.
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            0
        }
    }

    @JvmStatic
    fun killAllProcesses() {
        ProcessUtil.killAllProcess(mContext)
    }

    /**
     * Order: preference cache, privacy check, WifiManager, then network interfaces, then cache
     * write. An empty result is never stored, so a later call retries the lookup.
     */
    @Suppress("DEPRECATION")
    private fun getMacAddress(): String {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext)
        val macAddress = sharedPreferences.getString(KEY_MAC_ADDRESS, null)
        if (macAddress != null) {
            return macAddress
        }

        if (!mContext.isPrivacyAgreementGranted()) {
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "Privacy agreement is not granted!",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            return ""
        }

        val macAddressByWifiManager = getMacAddressByWifiManager()
        // A WifiManager value that is null or equal to the fixed 02:00:00:00:00:00 string is
        // rejected, and the wlan0 interface is tried instead.
        val fetchedMacAddress = if (macAddressByWifiManager != null && macAddressByWifiManager != "02:00:00:00:00:00") {
            macAddressByWifiManager
        } else {
            getMacAddressByNetworkInterface()
        }?: return ""

        // apply writes asynchronously; later calls return from the cache branch at the top.
        sharedPreferences.edit().putString(KEY_MAC_ADDRESS, fetchedMacAddress).apply()

        return fetchedMacAddress
    }

    @SuppressLint("HardwareIds")
    private fun getMacAddressByWifiManager(): String? {
        try {
            val wifiManager = mContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            if (wifiInfo != null) {
                return wifiInfo.macAddress
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun getMacAddressByNetworkInterface(): String? {
        try {
            // A null interface enumeration ends the lookup with null.
            val all: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces() ?: return null)
            for (nif in all) {
                // Only an interface named wlan0, compared case-insensitively, is considered; the
                // first match decides the result.
                if (nif.name.equals("wlan0", ignoreCase = true)) {
                    val macBytes = nif.hardwareAddress ?: return null
                    // Each byte becomes two upper-case hex digits joined by colons, so bytes 0x0A
                    // and 0x1B give "0A:1B".
                    return macBytes.joinToString(":", transform = { String.format("%02X", it) })
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun getTotalTrafficBytesOfApp() : Long {
        val receivedBytes = TrafficStats.getUidRxBytes(myUid)
        val sentBytes = TrafficStats.getUidTxBytes(myUid)

        // If either counter is unsupported the sum would be meaningless, so -1 is returned;
        // otherwise 1000 received plus 500 sent gives 1500.
        if (receivedBytes == TrafficStats.UNSUPPORTED.toLong() || sentBytes == TrafficStats.UNSUPPORTED.toLong()) {
            return -1
        }
        return receivedBytes + sentBytes
    }

    @JvmStatic
    fun getTotalTrafficBytesOfSystem() : Long {
        val receivedBytes = TrafficStats.getTotalRxBytes()
        val sentBytes = TrafficStats.getTotalTxBytes()

        // Same rule as the per-app total, but over all traffic on the device.
        if (receivedBytes == TrafficStats.UNSUPPORTED.toLong() || sentBytes == TrafficStats.UNSUPPORTED.toLong()) {
            return -1
        }
        return receivedBytes + sentBytes
    }

    @JvmStatic
    fun getActiveAudioRecordingCount(): Long {
        // Below API 24, -1 marks the count as unknown, distinct from 0 active recordings.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mAudioManager.activeRecordingConfigurations.size.toLong()
        } else {
            -1
        }
    }

    @JvmStatic
    fun isPermissionDenied(name: String): Boolean {
        // apply returns its receiver, so the logged negated value is exactly what is returned.
        return (!mContext.isPermissionGranted(name)).apply {
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "isPermissionDenied = $this",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }
    }

    @JvmStatic
    fun getTinkerPatchId(): String {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "tinkerPatchId: ${VersionInfo.getTinkerId}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // Returns the patch id as VersionInfo exposes it, after logging it.
        return VersionInfo.getTinkerId
    }

    /**
     * This and the environment checks below return EnvironmentChecker's properties as they stand
     * at the moment of each call.
     */
    @JvmStatic
    fun installedAntiFraudAppCount(): Long = EnvironmentChecker.usingAntiFraudAppNumber

    @JvmStatic
    fun isDebuggerConnected() = Debug.isDebuggerConnected()

    @JvmStatic
    fun isEmulator(): Boolean = EnvironmentChecker.isEmulator

    @JvmStatic
    fun isRootDevice(): Boolean = EnvironmentChecker.isRootDevice

    @JvmStatic
    fun isUsingRiskApp(): Boolean = EnvironmentChecker.isUsingRiskApp

    @JvmStatic
    fun isUsingVpn(): Boolean = EnvironmentChecker.isUsingVpn


    /**
     * Delegates to the package manager; feature is a system feature name string.
     */
    @JvmStatic
    fun hasSystemFeature(feature: String): Boolean = mContext.packageManager.hasSystemFeature(feature)

    /**
     * Forwards each connect or disconnect, with its network type, to the native onNetworkChanged
     * callback that requestNetworkState also uses.
     */
    class NetWorkChangeListener : NetworkListener.OnChangeListener {
        override fun onConnected(type: Int) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "onConnected", null, "unknown_file", "unknown_method", 0)
            onNetworkChanged(type, true)
        }

        override fun onDisconnected(type: Int) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "onDisconnected", null, "unknown_file", "unknown_method", 0)
            onNetworkChanged(type, false)
        }
    }

    /**
     * Handles both registered actions. The Bluetooth branch ignores the intent extras and asks the
     * adapter for the headset profile state; any state other than connected or disconnected leaves
     * the flag unchanged and sends nothing to native code.
     */
    class HeadsetPlugReceiver : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED" == action) {
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                when {
                    BluetoothProfile.STATE_DISCONNECTED == bluetoothAdapter.getProfileConnectionState(
                        BluetoothProfile.HEADSET
                    ) -> {
                        mHeadsetPlugIn = false
                        onHeadsetPlugChanged(false)
                    }
                    BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(
                        BluetoothProfile.HEADSET
                    ) -> {
                        mHeadsetPlugIn = true
                        onHeadsetPlugChanged(true)
                    }
                }
            } else if ("android.intent.action.HEADSET_PLUG" == action && intent.hasExtra("state")) {
                val headsetPlugState = intent.getIntExtra("state", 0)
                LoggerHolder.log(
                    7,
                    LogTag.DEFAULT.name,
                    "HEADSET_PLUG state :$headsetPlugState",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                // The platform reports state 1 for plugged and 0 for unplugged, so only 1 sets the
                // flag and notifies native code with true.
                mHeadsetPlugIn = headsetPlugState == 1
                onHeadsetPlugChanged(headsetPlugState == 1)
            }
        }
    }
}
