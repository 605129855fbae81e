package com.branoro.oss.db

import android.content.Context
import com.branoro.oss.model.UploadObjectInfo
import com.google.gson.Gson

/** Unfinished uploads by file id, kept in the app's preferences so they resume after a restart. */
class OssRepository(context: Context) {
    private val prefs = context.getSharedPreferences("oss_uploads", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun save(info: UploadObjectInfo) = prefs.edit().putString(info.id, gson.toJson(info)).apply()

    fun get(id: String): UploadObjectInfo? =
        prefs.getString(id, null)?.let { gson.fromJson(it, UploadObjectInfo::class.java) }

    fun remove(id: String) = prefs.edit().remove(id).apply()
}
