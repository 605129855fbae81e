package com.drarezo.im.provider

import android.os.Bundle
import com.drarezo.im.core.ConnectManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import app.events.im.core.api.ImApi
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * The signed-in user's IM store as a content provider: `content://<authority>/table/<tables>`
 * runs the caller's projection, selection and order over the tables `message` (one row a stored
 * message, columns named as IMMessage's fields, plus msgIsDeleted; subType in the store's codes) and `TeamInfo` (team_id, name),
 * with SQLite's JSON functions. The rows are copied from the in-memory IM store on each query.
 */
class ImProvider : ContentProvider() {
    private var db: SQLiteDatabase? = null

    override fun onCreate(): Boolean = true

    @Synchronized
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val path = uri.path ?: return null
        if (!path.startsWith(TABLE_PATH)) return null
        val database = snapshot()
        val builder = SQLiteQueryBuilder()
        builder.tables = path.substring(TABLE_PATH.length)
        return builder.query(database, projection, selection, selectionArgs, null, null, sortOrder)
    }

    /** Fills the tables with what the IM store holds now. */
    private fun snapshot(): SQLiteDatabase {
        val database = db ?: SQLiteDatabase.create(null).also {
            it.execSQL("CREATE TABLE message (" + FIELDS.values.joinToString(",") { f -> f.name + " " + sqlType(f) } + ", msgIsDeleted INTEGER DEFAULT 0)")
            it.execSQL("CREATE TABLE TeamInfo (team_id TEXT, name TEXT)")
            db = it
        }
        database.beginTransaction()
        try {
            database.delete("message", null, null)
            database.delete("TeamInfo", null, null)
            for (session in MuteDecorator.get().queryAll()) {
                for (message in MessageDao.get().query(session.sid, Long.MAX_VALUE, 0)) {
                    val values = ContentValues()
                    for (f in FIELDS.values) {
                        when (val v = f.get(message)) {
                            null -> values.putNull(f.name)
                            is Boolean -> values.put(f.name, if (v) 1 else 0)
                            is Number -> values.put(f.name, v.toLong())
                            else -> values.put(f.name, v.toString())
                        }
                    }
                    STORE_SUB_TYPES[message.subType]?.let { values.put("subType", it) }
                    database.insert("message", null, values)
                }
            }
            for (team in ImApi.getInstance().teams) {
                val values = ContentValues()
                values.put("team_id", team.team_id)
                values.put("name", team.name)
                database.insert("TeamInfo", null, values)
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return database
    }

    /**
     * "remove_team_sharefile": removes files (extras "shareFileList") from a group's ("teamId")
     * shared files through the IM server; the answer's "result" says whether it did.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val answer = Bundle()
        if (method == "remove_team_sharefile" && extras != null) {
            val data = JsonObject()
            data.addProperty("sid", extras.getString("teamId"))
            data.addProperty("name", extras.getString("nickName"))
            val ids = JsonArray()
            extras.getLongArray("shareFileList")?.forEach { ids.add(it) }
            data.add("ids", ids)
            answer.putBoolean("result", ConnectManager.getInstance().newCall("team.sharefile.remove", data).execute().isSuccessful())
        }
        return answer
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {
        private const val TABLE_PATH = "/table/"

        /** IMMessage's stored fields by lower-case name (SQLite column names ignore case). */
        private val FIELDS: Map<String, Field> = IMMessage::class.java.declaredFields
            .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
            .onEach { it.isAccessible = true }
            .associateBy { it.name.lowercase() }

        /**
         * The store's own codes of the kinds the given queries (SearchLoaderActivity,
         * RoamingIndexActivity, QueryMsgTask) name: 1 a plain text, whose body is the text.
         */
        private val STORE_SUB_TYPES = mapOf(MessageType.SubType.MESSAGE_CHAT_COMMON.value to 1)

        private fun sqlType(f: Field): String = if (f.type == String::class.java) "TEXT" else "INTEGER"

        @JvmStatic
        fun getAuthority(context: Context): String = context.packageName + ".im.provider"

        /** The message of the cursor's current row: each column named as a field of IMMessage sets it. */
        @JvmStatic
        fun <T : IMMessage> parseCursor(cursor: Cursor, message: T): T {
            for (i in 0 until cursor.columnCount) {
                val f = FIELDS[cursor.getColumnName(i).lowercase()] ?: continue
                if (cursor.isNull(i)) continue
                when (f.type) {
                    Int::class.javaPrimitiveType -> f.setInt(message, if (f.name != "subType") cursor.getInt(i)
                        else STORE_SUB_TYPES.entries.firstOrNull { it.value == cursor.getInt(i) }?.key ?: cursor.getInt(i))
                    Long::class.javaPrimitiveType -> f.setLong(message, cursor.getLong(i))
                    Boolean::class.javaPrimitiveType -> f.setBoolean(message, cursor.getInt(i) != 0)
                    String::class.java -> f.set(message, cursor.getString(i))
                }
            }
            return message
        }
    }
}
