/*
 * Gives shared access to sticker package lists as LiveData from the package DAO. Double-checked
 * locking on a volatile field creates a single instance that holds the application context.
 */
package com.drarezo.sticker.database

import android.content.Context
import androidx.lifecycle.LiveData
import com.drarezo.sticker.model.StickerPackage

class PackageRepository private constructor(context: Context) {

    companion object {

        @Volatile
        private var sInstance: PackageRepository? = null

        @JvmStatic
        fun getInstance(context: Context): PackageRepository {
            return sInstance ?: synchronized(this) {
                sInstance ?: PackageRepository(context.applicationContext).also { sInstance = it }

            }
        }
    }

    /**
     * The DAO is taken once, at construction, so it stays tied to the database instance that was
     * current then.
     */
    private val packageDao: StickerPackageDao = StickerDatabase.getInstance(context).packageDao()

    fun getMyPackageList(): LiveData<List<StickerPackage>> {
        return packageDao.queryMyPackageList()
    }

    fun getPackageList(): LiveData<List<StickerPackage>> {
        return packageDao.queryPackageList()
    }

    /**
     * Only clears the singleton reference; the next getInstance builds a new repository and
     * fetches the DAO again.
     */
    fun destroy() {
        sInstance = null
    }
}
