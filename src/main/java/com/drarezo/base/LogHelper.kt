/*
 * Writes text to files in the app's external "logs" directory and keeps one Room row per file with
 * its size, times and retention period. A caller sets options on a Builder and calls record(),
 * which hands the work to an IO coroutine. There, under the LogHelper object lock, expired files
 * are removed first, then the target file is written or appended and its row is saved. The
 * database opens on first use and is shared by all builders, and the period column holds a
 * FilePeriod name that the next cleanup reads back.
 */
package com.drarezo.base

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Delete
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.Update
import com.drarezo.log.MLog
import com.drarezo.util.TimeUtil
import java.io.File
import java.io.FileFilter
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LogHelper {
    const val DATABASE_NAME = "log_file"

    /**
     * Only getDatabase reads this, and only recordInternal calls that, so the database is first
     * built on an IO coroutine rather than the caller's thread.
     */
    private val databaseLazy: Lazy<AppDatabase> = lazy {
        Room.databaseBuilder(
            BaseApplication.getInstance(),
            AppDatabase::class.java, DATABASE_NAME
        ).build()
    }

    const val FILE_INFO_TABLE = "log_file_info"

    /**
     * Shared by every Builder; record() launches here so callers return at once while file and
     * database work runs on the IO dispatcher.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * Children go first because a non-empty directory cannot be deleted. The recursive call sits
     * left of && so it still runs after an earlier child failed, and the result turns false once
     * any child fails.
     */
    private fun deleteRecursively(file: File?): Boolean {
        var result = true
        if (file != null) {
            if (file.isDirectory) {
                file.list()?.apply {
                    for (i in indices) {
                        val fileItem = File(file, this[i])
                        result = deleteRecursively(fileItem) && result
                    }
                }
                file.delete()
            } else {
                result = file.delete()
            }
        }
        return result
    }

    @JvmStatic
    fun builder(): Builder = Builder()

    private fun getDatabase(): AppDatabase = databaseLazy.value

    class Builder {
        /**
         * Defaults give a .log file kept one week, overwritten on each record and named without a
         * date. Context and a non-blank fileName must be set, or recordInternal logs an error and
         * writes nothing.
         */
        internal var context: Context? = null
        internal var fileName: String? = null
        internal var fileType: FileType = FileType.LOG
        internal var writeMode = WriteMode.WRITE_TEXT
        internal var period: FilePeriod = FilePeriod.ONE_WEEK
        internal var byDate: Boolean = false
        internal var text: String? = null
        internal var textCallback: TextCallback? = null

        /**
         * record() also holds the LogHelper lock, so records from separate builders run one at a
         * time.
         */
        @Synchronized
        private fun recordInternal() {
            val cResolver = context ?: kotlin.run {
                MLog.e("LogHelper context is null")
                return
            }
            // getExternalFilesDir can return null, in which case the expiry scan below is skipped.
            val logsDir = cResolver.getExternalFilesDir("logs")
            val fileDao = getDatabase().fileDao()
            if (fileName.isNullOrBlank()) {
                MLog.e("LogHelper fileName.isNullOrBlank")
                return
            }
            //清除过期的文件
            logsDir?.listFiles(FileFilter { file ->
                val tempCal = Calendar.getInstance()
                tempCal.time = Date(file.lastModified())
                // Inside the filter, fileName is the listed file's own name and shadows the
                // builder field.
                val fileName = file.name
                val filePair = fileDao.findByName(fileName)
                // A file with no row is treated as ONE_DAY. Example: a file last modified three
                // days ago with a ONE_WEEK row gets a cutoff of now minus 7 days, is not before it
                // and is kept; with no row the cutoff is now minus 1 day, so it is deleted.
                val deadTime = filePair?.period ?: FilePeriod.ONE_DAY.name
                var deadDays = -1
                val tempCalendar = Calendar.getInstance()
                when (deadTime) {
                    FilePeriod.ONE_DAY.name -> {
                        deadDays = -1
                        tempCalendar.add(Calendar.DAY_OF_MONTH, deadDays)
                    }
                    FilePeriod.ONE_WEEK.name -> {
                        deadDays = -7
                        tempCalendar.add(Calendar.DAY_OF_MONTH, deadDays)
                    }
                    FilePeriod.ONE_MONTH.name -> {
                        deadDays = -30
                        tempCalendar.add(Calendar.DAY_OF_MONTH, deadDays)
                    }
                }
                // A period string matching no branch leaves the cutoff at now, so any file
                // modified before this moment counts as expired.
                val dead = tempCal.before(tempCalendar)
                // The row is removed only when it exists and has a positive id, but the file is
                // still returned for deletion whenever it is expired, row or not.
                if (filePair != null && dead) {
                    if (filePair.id > 0) fileDao.delete(filePair)
                }
                return@FileFilter dead
            })?.let {
                // Deletion runs after listFiles has finished, not during the directory scan.
                for (file in it) {
                    //删除文件
                    deleteRecursively(file)
                }
            }

            // With byDate set the name becomes fileName-date-suffix, so fileName "app" with LOG
            // writes app-<today's date>.log and starts a new file each day; otherwise app.log is
            // reused every time.
            val nowTimeStr = TimeUtil.formatDateYMD(Date().time)
            //文件类型
            val suffix = when (fileType) {
                FileType.LOG -> ".log"
                FileType.TXT -> ".txt"
                FileType.JSON -> ".json"
            }
            //生成文件名
            val fileNameStr = if (byDate) "${fileName}-${nowTimeStr}${suffix}"
            else "${fileName}${suffix}"
            //准备生成log文件
            val logFile = File(logsDir, fileNameStr)

            //查询数据库里面文件对应信息对象
            var targetFilePair: FileInfo? = fileDao.findByName(fileNameStr)
            // A new row takes now as both create and modified time; an existing row keeps its
            // create time.
            if (targetFilePair == null) {
                //无记录，创建新的
                targetFilePair = FileInfo(
                    0, fileNameStr, 0, "",
                    Calendar.getInstance().timeInMillis, Calendar.getInstance().timeInMillis,
                    ""
                )
            }
            MLog.i("File path: ${logFile.path}")
            // Explicit text wins; the callback is asked only when text is null or blank, and its
            // result is stored in the builder, so a later record() on it won't ask again unless
            // that result was blank.
            if (text.isNullOrBlank()) text = textCallback?.getText()
            // WRITE_TEXT removes the file and writes fresh content; APPEND_TEXT adds to the end,
            // creating the file if missing. With no text the file is still created or emptied and
            // its row updated.
            when (writeMode) {
                WriteMode.WRITE_TEXT -> {
                    deleteRecursively(logFile)
                    logFile.writeText(text ?: "", Charsets.UTF_8)
                }
                else -> logFile.appendText(text ?: "", Charsets.UTF_8)
            }

            //更新数据库的文件信息
            targetFilePair.period = period.name
            // Read after writing so the stored size matches the file on disk.
            targetFilePair.size = logFile.length()
            targetFilePair.modified = Calendar.getInstance().timeInMillis
            // A new row has id 0, which Room's autoGenerate treats as unset, so a fresh id is
            // assigned; an existing row keeps its id and REPLACE overwrites it.
            fileDao.insert(targetFilePair)
        }

        fun context(context: Context?): Builder {
            this.context = context
            return this
        }

        fun fileName(fileName: String) : Builder{
            this.fileName = fileName
            return this
        }

        fun fileType(fileType: FileType): Builder {
            this.fileType = fileType
            return this
        }

        fun mode(mode: WriteMode): Builder {
            this.writeMode = mode
            return this
        }

        fun period(period: FilePeriod): Builder {
            this.period = period
            return this
        }

        fun byDate(byDate: Boolean): Builder {
            this.byDate = byDate
            return this
        }

        fun text(text: String?): Builder {
            this.text = text
            return this
        }

        fun text(textCallback: TextCallback?): Builder {
            this.textCallback = textCallback
            return this
        }

        /**
         * Returns before anything is written. Any Throwable in recordInternal is logged by message
         * and dropped, so the caller gets no failure signal.
         */
        fun record() {
            ioScope.launch {
                try {
                    synchronized(LogHelper) { recordInternal() }
                } catch (e: Throwable) {
                    MLog.e(e.message)
                }
            }
        }
    }

    interface TextCallback {
        fun getText(): String
    }

    enum class WriteMode { WRITE_TEXT, APPEND_TEXT }

    enum class FileType { JSON, TXT, LOG }

    enum class FilePeriod { ONE_DAY, ONE_WEEK, ONE_MONTH }

    /**
     * Rows are keyed by the bare file name, since findByName is called with the name alone, not
     * the path.
     */
    @Entity(tableName = FILE_INFO_TABLE)
    data class FileInfo(
        @PrimaryKey(autoGenerate = true)
        val id: Int,
        @ColumnInfo
        var name: String?,
        @ColumnInfo
        var size: Long?,
        @ColumnInfo
        var period: String?,
        @ColumnInfo
        var create: Long?,
        @ColumnInfo
        var modified: Long?,
        @ColumnInfo
        var extra: String?
    )

    @Dao
    interface FileDao {
        @Query("SELECT * FROM $FILE_INFO_TABLE")
        fun getAll(): List<FileInfo>

        @Query("SELECT * FROM $FILE_INFO_TABLE WHERE name IN (:names)")
        fun loadAllByNames(names: IntArray): List<FileInfo>

        /**
         * The name must match exactly, and LIMIT 1 keeps only the first
         * match.
         */
        @Query("SELECT * FROM $FILE_INFO_TABLE WHERE name = :name LIMIT 1")
        fun findByName(name: String): FileInfo?

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insert(info: FileInfo)

        @Insert
        fun insertAll(vararg fileInfos: FileInfo)

        @Update
        fun update(info: FileInfo)

        @Delete
        fun delete(info: FileInfo)
    }

    @Database(entities = [FileInfo::class], version = 1)
    abstract class AppDatabase : RoomDatabase() {
        abstract fun fileDao(): FileDao
    }
}
