/*
 * Implements McPreferences by passing every read and write to one MMKV handle opened in the
 * constructor. Puts are written to MMKV at once and are visible to gets before any commit. edit
 * returns this object rather than a separate editor. It also migrates a SharedPreferences file
 * once, guarded by a flag kept in the same MMKV store.
 */
package com.drarezo.util

import android.content.SharedPreferences
import android.os.Parcelable
import com.tencent.mmkv.MMKV

class McPreferencesImpl(
    mmapID: String?
    , val mode: Int
    , cryptKey: String? = MMKV_CRYPT_KEY
) : McPreferences {
    /**
     * A null or empty mmapID opens the default store for the mode, and any other ID opens its own
     * named store. Both use cryptKey, which is the built-in constant unless the caller passes
     * another value or null.
     */
    val mmkv: MMKV = (if (mmapID == null || mmapID.isEmpty()) MMKV.defaultMMKV(mode, cryptKey)
    else MMKV.mmkvWithID(mmapID, mode, cryptKey))

    companion object {
        private const val MMKV_CRYPT_KEY = "YOUR_CRYPT_KEY"
        // Key of the boolean marker written after migration. It sits among the caller's own keys,
        // so clear() removes it and allKeys and size count it.
        private const val IMPORT_FLAG: String = "importFlag"
    }

    override fun getAll(): MutableMap<String, *> {
        return mmkv.all
    }

    override fun getString(key: String?, defValue: String?): String? {
        return mmkv.getString(key, defValue)
    }

    override fun getStringSet(key: String?, defValues: Set<String>?): MutableSet<String>? {
        return mmkv.getStringSet(key, defValues)
    }

    override fun getInt(key: String?, defValue: Int): Int {
        return mmkv.getInt(key, defValue)
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return mmkv.getLong(key, defValue)
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        return mmkv.getFloat(key, defValue)
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return mmkv.getBoolean(key, defValue)
    }

    override fun contains(key: String?): Boolean {
        return mmkv.contains(key)
    }

    /**
     * Returns itself, so the store and its editor are the same object and puts take effect without
     * waiting for commit.
     */
    override fun edit(): McPreferences {
        return this
    }

    override fun clear(): McPreferences {
        mmkv.clear()
        return this
    }

    override fun putLong(key: String?, value: Long): McPreferences {
        mmkv.putLong(key, value)
        return this
    }

    override fun putInt(key: String?, value: Int): McPreferences {
        mmkv.putInt(key, value)
        return this
    }

    override fun putBoolean(key: String?, value: Boolean): McPreferences {
        mmkv.putBoolean(key, value)
        return this
    }

    override fun putFloat(key: String?, value: Float): McPreferences {
        mmkv.putFloat(key, value)
        return this
    }

    override fun putString(key: String?, value: String?): McPreferences {
        mmkv.putString(key, value)
        return this
    }

    override fun putStringSet(key: String?, values: MutableSet<String>?): McPreferences {
        mmkv.putStringSet(key, values)
        return this
    }

    override fun remove(key: String?): McPreferences {
        mmkv.remove(key)
        return this
    }

    /**
     * Forwards to MMKV's commit; the put calls have already stored the values.
     */
    override fun commit(): Boolean {
        return mmkv.commit()
    }

    override fun importFromSharedPreferences(preferences: SharedPreferences) {
        //如果import过一次，不需要第二次import
        if (!mmkv.getBoolean(IMPORT_FLAG, false)) {
            mmkv.importFromSharedPreferences(preferences)
            //清理SharedPreferences数据
            preferences.edit().clear().commit()
            mmkv.putBoolean(IMPORT_FLAG, true)
        }
    }

    override fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T? {
        // tClass tells MMKV which Parcelable type to rebuild from the stored bytes.
        return mmkv.decodeParcelable(key, tClass)
    }

    override fun putParcelable(key: String, value: Parcelable): McPreferences {
        // Stored in Parcelable form, so read it back with getParcelable and the same class.
        mmkv.encode(key, value)
        return this
    }

    override fun cryptKey(): String? {
        return mmkv.cryptKey()
    }

    override fun resetCryptKeyToDefault() {
        // Passes the built-in constant to MMKV's checkReSetCryptKey; the constructor uses the same
        // value when no key is given.
        mmkv.checkReSetCryptKey(MMKV_CRYPT_KEY)
    }

    override fun allKeys(): Array<String>? {
        return mmkv.allKeys()
    }

    override fun size(): Long {
        // Number of entries in MMKV, which includes the import flag once it is set.
        return mmkv.count()
    }

}
