/*
 * Scans for Bluetooth LE advertisements and turns each one into a JSON object for a ScanListener.
 * startScan stores the filter UUID and starts an unfiltered low-latency scan with scanCallback.
 * The callback filters on the 16 bytes at offset 9, reads two further 2-byte fields and passes the
 * result to the listener set by setListener. stopScan sets the stopped flag so that results still
 * arriving are dropped. getInstance gives callers a shared finder, and the state and enable
 * helpers work on the default adapter.
 */
package com.branoro.web.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drarezo.log.MLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("MissingPermission")
public class BTDeviceFinder {

    public static BTDeviceFinder instance;
    public ScanListener listener;
    /**
     * Empty means no filtering; otherwise, with dashes removed, it is compared case-insensitively
     * against the hex of the advertised bytes.
     */
    public String filterUuid = "";
    /**
     * Set by stopScan so that results still delivered after stopping are dropped.
     */
    public boolean stopped = false;

    /**
     * Upper-case digits, so bytesToHex output is upper case; for example, byte 0x0A gives "0A".
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] byteArray) {
        char[] resultCharArray = new char[byteArray.length * 2];
        for (int index = 0; index < byteArray.length; index++) {
            // Masking with 0xff turns a negative byte into 0..255. For example, -1 becomes 255,
            // whose high nibble 15 and low nibble 15 give "FF".
            int b = byteArray[index] & 0xff;
            resultCharArray[index * 2] = HEX_DIGITS[b >>> 4];
            resultCharArray[index * 2 + 1] = HEX_DIGITS[b & 0x0f];
        }
        return new String(resultCharArray);
    }

    public static BTDeviceFinder getInstance() {
        if (instance == null) {
            instance = new BTDeviceFinder();
        }
        return instance;
    }

    public String getBluetoothState() {
        String result = null;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            result = "BlueToothStateUnsupported";
        } else if (bluetoothAdapter.isEnabled()) {
            result = "BlueToothStatePoweredOn";
        } else {
            result = "BlueToothStatePoweredOff";
        }

        return result;
    }

    public void requestEnable(Activity activity) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Asks the system to turn Bluetooth on only when an adapter exists and is off;
        // startActivity is used, so no result comes back here.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivity(intent);
        }
    }

    public void startScan(Context context, String uuid) {
        MLog.d("ble scan filterUUID:" + uuid);
        // Cleared before scanning so that callbacks from the new scan are not dropped by an
        // earlier stopScan.
        stopped = false;
        final BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        filterUuid = uuid;
        // The filter list stays empty, so every advertisement reaches scanCallback and UUID
        // filtering happens there.
        List<ScanFilter> scanFilters = new ArrayList<>();
        // getBluetoothLeScanner returns null while Bluetooth is off; in that case, or with no
        // manager or adapter, no scan starts and nothing is reported.
        if(bluetoothManager != null
                && bluetoothManager.getAdapter() != null
                && bluetoothManager.getAdapter().getBluetoothLeScanner() != null){
            bluetoothManager.getAdapter().getBluetoothLeScanner().startScan(scanFilters, settings, scanCallback);
        }
    }

    public ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            try {
                if(stopped){
                    MLog.d("`ble scan callback,but has stop,stop and return");
                    return;
                }
                JSONObject ret = new JSONObject();
                ScanRecord adRecord = result.getScanRecord();
                if (adRecord == null || adRecord.getBytes() == null) {
                    return;
                }
                BluetoothDevice device = result.getDevice();
                ret.put("mac", device.getAddress());
                ret.put("uuid", device.getUuids());
                ret.put("name", device.getName());
                // Bond states 10, 11 and 12 (none, bonding, bonded) become 0, 1 and 2.
                ret.put("state", device.getBondState() - 10);
                ret.put("adData", toHexString(adRecord.getBytes()));

                ret.put("rssi", result.getRssi());

                byte[] data = adRecord.getBytes();
                // At least 25 bytes are needed to copy bytes 9 to 24; shorter advertisements never
                // reach the listener.
                if(data == null || data.length < 9 + 16){
                    return;
                }
                // 16 bytes starting at offset 9 are compared with the filter UUID
                byte[] uuidBytes = new byte[16];
                System.arraycopy(data, 9, uuidBytes, 0, 16);
                String uuidStr = toHexString(uuidBytes);
                // With dashes removed, a 36-character filter becomes 32 hex digits that must match
                // uuidStr ignoring case; when filterUuid is empty every result passes.
                if ((!TextUtils.isEmpty(filterUuid)) && !filterUuid.replace("-", "").equalsIgnoreCase(uuidStr)) {
                    return;
                }

                // major | minor
                String majorStr = "0000";
                String minorStr = "0000";
                if(data.length >= 27) {
                    byte[] majorByte = new byte[2];
                    majorByte[0] = data[25];
                    majorByte[1] = data[26];
                    majorStr = toHexString(majorByte);
                }
                if(data.length >= 29) {
                    byte[] minorByte = new byte[2];
                    minorByte[0] = data[27];
                    minorByte[1] = data[28];
                    minorStr = toHexString(minorByte);
                }
                ret.put("major", majorStr);
                ret.put("minor", minorStr);

                if (null != listener) {
                    listener.onResult(ret);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public void stopScan(Context context) {
        // Set before stopping so that a callback arriving during stopScan returns early.
        stopped = true;
        final BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if(bluetoothManager != null
                && bluetoothManager.getAdapter() != null
                && bluetoothManager.getAdapter().getBluetoothLeScanner() != null){
            // Must pass the same scanCallback instance that startScan used so the system can
            // identify the scan to stop.
            bluetoothManager.getAdapter().getBluetoothLeScanner().stopScan(scanCallback);
        }
    }

    private static String toHexString(byte[] data) {
        return bytesToHex(data);
    }


    public interface ScanListener {
        void onResult(JSONObject jsonObject);
    }
}
