package com.tencent.mmkv;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for MMKV's native key-value engine (libmmkv.so, which does not load on the JVM): each
 * store lives in memory for the test, keyed by its mmap id. Encryption is not applied.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final Map<String, Long> HANDLES = new ConcurrentHashMap<>();
    private static final Map<Long, Map<String, Object>> STORES = new ConcurrentHashMap<>();
    private static final Map<Long, String> CRYPT_KEYS = new ConcurrentHashMap<>();
    private static final String DEFAULT_ID = "mmkv.default";

    @RealObject
    private MMKV realMMKV;

    @Resetter
    public static void reset() {
        HANDLES.clear();
        STORES.clear();
        CRYPT_KEYS.clear();
    }

    private static long handleOf(String mmapID, String cryptKey) {
        String id = mmapID == null ? DEFAULT_ID : mmapID;
        Long handle = HANDLES.get(id);
        if (handle == null) {
            handle = (long) (HANDLES.size() + 1);
            HANDLES.put(id, handle);
            STORES.put(handle, new ConcurrentHashMap<>());
        }
        if (cryptKey != null) {
            CRYPT_KEYS.put(handle, cryptKey);
        }
        return handle;
    }

    private static Map<String, Object> store(long handle) {
        Map<String, Object> store = STORES.get(handle);
        if (store == null) {
            store = new ConcurrentHashMap<>();
            STORES.put(handle, store);
        }
        return store;
    }

    private long myHandle() {
        try {
            Field field = MMKV.class.getDeclaredField("nativeHandle");
            field.setAccessible(true);
            return field.getLong(realMMKV);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static void jniInitialize(String rootDir, String cacheDir, int logLevel, boolean wantLogReDirecting) {
    }

    @Implementation
    protected static void setLogLevel(int level) {
    }

    @Implementation
    protected static void setCallbackHandler(boolean logReDirecting, boolean hasCallback) {
    }

    @Implementation
    protected static void setWantsContentChangeNotify(boolean needsNotify) {
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        // Always true, so a process-mode mismatch, which MMKV reports by returning false, never
        // shows up here.
        return true;
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath, long expectedCapacity) {
        // The mode, root path and expected capacity are ignored: each id gets one in-memory map,
        // whereas MMKV opens a memory-mapped file under the root path.
        return handleOf(mmapID, cryptKey);
    }

    @Implementation
    protected static long getMMKVWithIDAndSize(String mmapID, int size, int mode, String cryptKey) {
        return handleOf(mmapID, cryptKey);
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return handleOf(null, cryptKey);
    }

    @Implementation
    protected String cryptKey() {
        return CRYPT_KEYS.get(myHandle());
    }

    @Implementation
    protected String mmapID() {
        long handle = myHandle();
        for (Map.Entry<String, Long> entry : HANDLES.entrySet()) {
            if (entry.getValue() == handle) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Implementation
    protected void checkReSetCryptKey(String cryptKey) {
        if (cryptKey == null) {
            CRYPT_KEYS.remove(myHandle());
        } else {
            CRYPT_KEYS.put(myHandle(), cryptKey);
        }
    }

    @Implementation
    protected boolean reKey(String cryptKey) {
        checkReSetCryptKey(cryptKey);
        return true;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        Object value = store(handle).get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        Object value = store(handle).get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        Object value = store(handle).get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        Object value = store(handle).get(key);
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        Object value = store(handle).get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        if (value == null) {
            store(handle).remove(key);
        } else {
            store(handle).put(key, value);
        }
        return true;
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        Object value = store(handle).get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        if (value == null) {
            store(handle).remove(key);
        } else {
            store(handle).put(key, value.clone());
        }
        return true;
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        Object value = store(handle).get(key);
        return value instanceof String[] ? ((String[]) value).clone() : null;
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        if (value == null) {
            store(handle).remove(key);
        } else {
            store(handle).put(key, value.clone());
        }
        return true;
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        Object value = store(handle).get(key);
        return value instanceof byte[] ? ((byte[]) value).clone() : null;
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return store(handle).containsKey(key);
    }

    @Implementation
    protected String[] allKeys(long handle, boolean filterExpire) {
        // filterExpire is ignored because no key ever expires here, whereas MMKV leaves out
        // expired keys when it is true.
        return store(handle).keySet().toArray(new String[0]);
    }

    @Implementation
    protected long count(long handle, boolean filterExpire) {
        // Counts every entry, with filterExpire ignored for the same reason.
        return store(handle).size();
    }

    @Implementation
    protected long totalSize(long handle) {
        // Gives the number of entries, where MMKV gives the size of its file in bytes.
        return store(handle).size();
    }

    @Implementation
    protected long actualSize(long handle) {
        // Also the number of entries, where MMKV gives the bytes its data actually uses.
        return store(handle).size();
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        store(handle).remove(key);
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        Map<String, Object> store = store(myHandle());
        for (String key : keys) {
            store.remove(key);
        }
    }

    @Implementation
    protected void clearAll() {
        store(myHandle()).clear();
    }

    @Implementation
    protected int valueSize(long handle, String key, boolean actualSize) {
        Object value = store(handle).get(key);
        if (value == null) {
            return 0;
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).length;
        }
        // A byte array's length or the length of the value's text, not the encoded size in bytes
        // that MMKV reports.
        return String.valueOf(value).length();
    }
}
