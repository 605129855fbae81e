package com.branoro.job

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.preference.PreferenceManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.drarezo.base.BaseApplication
import com.drarezo.log.MLog
import java.io.File

/**
 * Erases the local data of this device after the management server asked for it (MainActivity
 * stores the request id under KEY_ERASE). The work runs once in the background: databases, files
 * and cache of the app are deleted.
 */
class DataEraseJob(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        return try {
            val context = applicationContext
            context.databaseList().forEach { context.deleteDatabase(it) }
            context.filesDir.listFiles()?.forEach { deleteRecursively(it) }
            context.cacheDir.listFiles()?.forEach { deleteRecursively(it) }
            Result.success()
        } catch (e: Exception) {
            MLog.e(e)
            Result.failure()
        }
    }

    private fun deleteRecursively(file: File) {
        if (!file.deleteRecursively()) {
            MLog.e("DataEraseJob could not delete ${file.path}")
        }
    }

    companion object {
        const val KEY_ERASE = "DataErase"
        const val WORK_NAME = "data_erase"

        /** True while an erase request of the server is pending. */
        @JvmStatic
        fun needErase(context: Context?): Boolean {
            context ?: return false
            return PreferenceManager.getDefaultSharedPreferences(context).contains(KEY_ERASE)
        }

        /** Starts the erase once (a running one is kept) and returns its state. */
        @JvmStatic
        fun getWorkInfo(): LiveData<WorkInfo?> {
            val workManager = WorkManager.getInstance(BaseApplication.getInstance())
            workManager.enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(DataEraseJob::class.java))
            return Transformations.map(workManager.getWorkInfosForUniqueWorkLiveData(WORK_NAME)) { it.firstOrNull() }
        }

        /** The erase is done: the request is cleared. */
        @JvmStatic
        fun onErased(application: Application) {
            PreferenceManager.getDefaultSharedPreferences(application).edit().remove(KEY_ERASE).apply()
            MLog.i("DataEraseJob erased")
        }
    }
}
