/*
 * Caches McPreferences instances in a process-wide LRU map keyed by the mode's number followed by
 * the mmap ID, with no ID for the default store. The mode-taking overloads drop the single-process
 * entry whenever another mode is requested, so one store is not cached under two modes at once. An
 * evicted instance is simply created again on its next lookup.
 */
package com.drarezo.util

import androidx.collection.LruCache
import kotlin.jvm.JvmStatic

class MMKVExtension {
    companion object {
        /**
         * Capacity counts entries, since no sizeOf override is given. Adding a ninth distinct key
         * evicts the least recently used one.
         */
        private val map: LruCache<String, McPreferences> = LruCache(8)//最大不大于8个

        /**
         * 进程内存 (单例)
         */
        @JvmStatic
        fun memoryKV(): ProcessMemoryCache {
            return ProcessMemoryCache.getInstance()
        }

        /**
         * 默认MMapID
         */
        @JvmStatic
        fun defaultMMKV(): McPreferences {
            // Prefers a multi-process default left by defaultMMKV(mode), then the single-process
            // one. A single-process instance is created only when neither is cached.
            var mmkv = map[McPreferences.MULTI_PROCESS_MODE.toString()]
            if (mmkv == null) {
                mmkv = map[McPreferences.SINGLE_PROCESS_MODE.toString()]
            }
            if (mmkv == null) {
                val create = McPreferencesImpl(null, McPreferences.SINGLE_PROCESS_MODE)
                map.put(McPreferences.SINGLE_PROCESS_MODE.toString(), create)
                mmkv = create
            }
            return mmkv
        }


        @JvmStatic
        fun defaultMMKV(mode: Int): McPreferences {
            // Example: asking for MULTI_PROCESS_MODE removes the cached single-process default, so
            // a later defaultMMKV() returns the multi-process instance.
            if (mode != McPreferences.SINGLE_PROCESS_MODE) {
                //保证单例模式的唯一性
                map.remove(McPreferences.SINGLE_PROCESS_MODE.toString())
            }
            var mmkv = map[mode.toString()]
            if (mmkv == null) {
                val create = McPreferencesImpl(null, mode)
                map.put(mode.toString(), create)
                mmkv = create
            }
            return mmkv
        }

        /**
         * 如果使用默认密钥 则可使用此方法
         */
        @JvmStatic
        fun mmkvWithIDcrypt(
            mmapID: String
        ): McPreferences {
            // The key is the mode's decimal text followed directly by the ID, with no separator.
            // This overload always uses multi-process mode and never removes a single-process
            // entry.
            var mmkv = map[McPreferences.MULTI_PROCESS_MODE.toString() + mmapID]
            if (mmkv == null) {
                val create = (McPreferencesImpl(mmapID, McPreferences.MULTI_PROCESS_MODE))
                map.put(McPreferences.MULTI_PROCESS_MODE.toString() + mmapID, create)
                mmkv = create
            }
            return mmkv
        }

        /**
         * 获取指定模式的MMKV
         */
        @JvmStatic
        fun mmkvWithIDcrypt(mmapID: String, mode: Int): McPreferences {
            // Unlike the one-argument overload, this one first removes any single-process entry
            // for the same ID when another mode is asked for.
            if (mode != McPreferences.SINGLE_PROCESS_MODE) {
                //保证单例模式的唯一性
                map.remove(McPreferences.SINGLE_PROCESS_MODE.toString() + mmapID)
            }
            var mmkv = map[mode.toString() + mmapID]
            if (mmkv == null) {
                val create = McPreferencesImpl(mmapID, mode)
                map.put(mode.toString() + mmapID, create)
                mmkv = create
            }
            return mmkv
        }

    }
}
