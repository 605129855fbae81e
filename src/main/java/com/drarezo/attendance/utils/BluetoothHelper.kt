/*
 * Discovers nearby beacons over Bluetooth LE and picks the one with the strongest recent signal as
 * the current attendance code. scanBlueTooth starts a low-latency scan with no filters, and its
 * callback hands every result to handleScanResult. That method parses the result on an IO
 * coroutine and, when bytes 9 to 24 of the raw record match FILTER_UUID, stores it in bluetoothMap
 * under a "major-minor" decimal key. refreshBluetoothMap also fills bluetoothMap from a bundled
 * JSON asset. getValidFdCoding reads the shared map, and stopBlueTooth needs the callback saved by
 * the last scan.
 */
package com.drarezo.attendance.utils

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarezo.attendance.model.LongiBluetoothInfo
import com.drarezo.log.MLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Collections
import java.util.HashMap
import kotlin.math.absoluteValue
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 蓝牙工具
 */
object BluetoothHelper {

    /**
     * Set by scanBlueTooth and read by stopBlueTooth, because the LE scanner only stops a scan
     * when given the same callback instance that started it.
     */
    var scanCallback: BluetoothScanCallback? = null
    /**
     * Background scope on which each scan result is parsed, so the scan callback returns at once.
     */
    private val scanScope = CoroutineScope(Dispatchers.IO)
    const val FILTER_UUID = "F1F3F9F2F3F7F0F6F3F4F30000000000"
    /**
     * Keyed by fdCoding, so a newer result for the same key replaces the older one. It is written
     * from IO coroutines and the main thread, which is why it is synchronized, and iterating it
     * must also hold its lock, as getValidFdCoding does.
     */
    val bluetoothMap: MutableMap<String, LongiBluetoothInfo> =
        Collections.synchronizedMap(HashMap<String, LongiBluetoothInfo>())

    @JvmStatic
    fun refreshBluetoothMap(context: Context) {
        // Reads and parses the asset on an IO thread, then merges entries into bluetoothMap on the
        // main thread, overwriting any entry with the same key. A missing asset or bad JSON goes
        // to the error branch, which only logs.
        Observable.just("longi_bluetooth_list.json")
            .map {
                val istr: InputStream = context.resources.assets.open(it)
                val br = BufferedReader(InputStreamReader(istr, "utf-8"))
                br.use { reader -> reader.readText() }
            }
            .map {
                Gson().fromJson<HashMap<String, LongiBluetoothInfo>>(
                    it,
                    object : TypeToken<HashMap<String, LongiBluetoothInfo>>() {}.type
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it?.forEach { (key, value) ->
                    value.rssi = -(0..100).random()
                    bluetoothMap[key] = value
                }
                MLog.i("getValidFdCoding: ${getValidFdCoding()}")
            }) {
                MLog.e(it)
            }
    }

    /**
     * Turns each byte into two uppercase hex digits, masking with 0xFF so negative bytes work: -1
     * gives "FF" and 0x1A gives "1A".
     */
    private fun bytesToHex(bytes: ByteArray): String {
        val hexArray = "0123456789ABCDEF".toCharArray()
        val hexChars = CharArray(bytes.size * 2)
        for (j in bytes.indices) {
            val v: Int = bytes[j].toInt() and 0xFF
            hexChars[j * 2] = hexArray[v ushr 4]
            hexChars[j * 2 + 1] = hexArray[v and 0x0F]
        }
        return String(hexChars)
    }

    /**
     * Example: rssi -79 gives 10^((79-59)/20) = 10.0, and -59 gives 1.0; a null rssi yields -1.0.
     */
    private fun rssi2distance(rssi: Int?): Double {
        if (rssi == null) return -1.0
        return try {
            10.0.pow((rssi.absoluteValue - 59) / (10 * 2.0))
        } catch (t: Throwable) {
            -1.0
        }
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun scanBlueTooth(context: Context) {
        MLog.d("Attendance ble scan filterUUID:$FILTER_UUID")
        val bluetoothManager: BluetoothManager = context.getSystemService(
            Context.BLUETOOTH_SERVICE
        ) as BluetoothManager
        val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()
        // The filter list stays empty, so every advertisement reaches the callback, and matching
        // against FILTER_UUID happens in handleScanResult.
        val scanFilters = ArrayList<ScanFilter>()
        // With no adapter or LE scanner, nothing starts and scanCallback keeps its earlier value;
        // each successful call replaces it with a fresh callback.
        if (bluetoothManager.adapter != null && bluetoothManager.adapter.bluetoothLeScanner != null) {
            scanCallback = BluetoothScanCallback()
            bluetoothManager.adapter.bluetoothLeScanner.startScan(
                scanFilters,
                scanSettings,
                scanCallback
            )
        }
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun stopBlueTooth(context: Context) {
        // Does nothing if no scan was started; scanCallback is not cleared afterwards.
        val callback = scanCallback
        if (callback != null) {
            val bluetoothManager: BluetoothManager = context.getSystemService(
                Context.BLUETOOTH_SERVICE
            ) as BluetoothManager
            bluetoothManager.adapter?.cancelDiscovery()
            bluetoothManager.adapter?.bluetoothLeScanner
                ?.stopScan(callback)
        }
    }

    @Synchronized
    fun getValidFdCoding(): String? {
        // Picks the entry with the highest rssi among those updated less than 5000 ms ago, with
        // -1000 as the floor to beat. With fresh entries at -60 and -75 it returns the fdCoding of
        // the -60 one; if none is fresh it returns null.
        val now = System.currentTimeMillis()
        var maxRssi: LongiBluetoothInfo? = null
        // Iterating a synchronized map requires holding its lock, or a concurrent write from
        // handleScanResult could break the iteration.
        synchronized(bluetoothMap) {
        bluetoothMap.forEach { (_, value) ->
            if (value.updateTime != null && value.rssi != null) {
                val time = value.updateTime ?: 0L
                val rssi = value.rssi ?: -1000
                val maxRssiInner = maxRssi?.rssi ?: -1000
                if (value != null &&
                    now - time < 5000 &&
                    rssi > maxRssiInner
                ) {//信号越大（绝对值越小），衰减越小
                    maxRssi = value
                }
            }
        }
        }
        return maxRssi?.fdCoding
    }

    fun handleScanFailed() {

    }

    fun handleScanResult(result: ScanResult) {
        // Any exception, such as arraycopy on a record shorter than 25 bytes, is caught and
        // logged, so one bad result does not affect later ones.
        scanScope.launch {
            try {
                val info = LongiBluetoothInfo()
                val device = result.device
                info.mac = device.address
                info.uuid = runCatching { device.uuids?.get(0)?.uuid?.toString() }.getOrNull()
                info.name = device.name ?: (result.scanRecord?.deviceName)
                info.state = device.bondState - 10
                if (result.scanRecord != null) {
                    info.adData = bytesToHex(result.scanRecord!!.bytes) //广播原数据
                }
                info.rssi = result.rssi
                info.distance = rssi2distance(result.rssi) //设备距离公式计算
                // Results without a scan record end here, after the fields above were filled, so
                // they never reach bluetoothMap.
                val scanRecord = result.scanRecord ?: return@launch
                val bytes = scanRecord.bytes ?: return@launch
                val deviceUuid = ByteArray(16)
                System.arraycopy(bytes, 9, deviceUuid, 0, 16)
                // Bytes 9 through 24 of the raw record are compared with FILTER_UUID as hex,
                // ignoring case.
                if (FILTER_UUID.replace("-", "").equals(bytesToHex(deviceUuid), true)) {
                    // Missing major or minor bytes default to "0000". Example: bytes 25-26 = 00 0A
                    // and 27-28 = 01 00 give major "000A", minor "0100" and fdCoding "10-256".
                    val major = if (bytes.size<27) {
                        "0000"
                    } else {
                        bytesToHex(byteArrayOf(bytes[25], bytes[26]))
                    }
                    val minor = if (bytes.size<29) {
                        "0000"
                    } else {
                        bytesToHex(byteArrayOf(bytes[27], bytes[28]))
                    }
                    val decodeMajor = Integer.parseInt(major, 16).toString()
                    val decodeMinor = Integer.parseInt(minor, 16).toString()
                    // Only matching results get an updateTime, which getValidFdCoding's freshness
                    // check requires.
                    info.updateTime = System.currentTimeMillis()
                    info.major = major
                    info.minor = minor
                    info.fdCoding = "$decodeMajor-$decodeMinor"
                    MLog.i("Attendance fdCoding:${info.fdCoding}")
                    info.fdCoding?.let {
                        if (it.isNotBlank()) {
                            bluetoothMap[it] = info
                        }
                    }
                }
            } catch (t: Throwable) {
                MLog.e("Attendance ${t.message}")
            }
        }
    }

}
