package com.tencent.wcdb.repair;

import android.database.Cursor;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for WCDB's repair kit (native, not available on the JVM): called members only.
 */
public class RepairKit {
    public static class MasterInfo {
        /** Backs up the schema (sqlite_master's statements) to the given file; the key is unused. */
        public static boolean save(SQLiteDatabase db, String path, byte[] key) {
            try (Cursor c = db.database.rawQuery("SELECT sql FROM sqlite_master WHERE sql IS NOT NULL", null);
                 FileOutputStream out = new FileOutputStream(path)) {
                while (c.moveToNext()) {
                    out.write((c.getString(0) + ";\n").getBytes(StandardCharsets.UTF_8));
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
