package com.tencent.wcdb.database;

import android.util.Printer;

/**
 * Stand-in for WCDB's SQLiteDatabase (WCDB's encrypted SQLite is native, not available on the
 * JVM): called members only, over the framework's plain SQLite database.
 */
public class SQLiteDatabase {
    public final android.database.sqlite.SQLiteDatabase database;

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public boolean isOpen() {
        return database.isOpen();
    }

    public boolean inTransaction() {
        return database.inTransaction();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public void close() {
        database.close();
    }

    public String getPath() {
        return database.getPath();
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public boolean enableWriteAheadLogging() {
        return database.enableWriteAheadLogging();
    }

    public void setAsyncCheckpointEnabled(boolean enabled) {
    }

    public void dump(Printer printer, boolean verbose) {
        printer.println("SQLiteDatabase: " + database.getPath() + " version " + database.getVersion());
    }
}
