/*
 * Wraps a framework SQLiteOpenHelper and forwards its configure, create and upgrade callbacks to
 * the abstract methods, each time wrapping the framework database in the WCDB SQLiteDatabase type.
 * During create and upgrade, withConnection saves the database being opened as OrmLite's special
 * connection, so DAO calls made there reuse it instead of opening the database again.
 */
package com.j256.ormlite.android.apptools;

import android.content.Context;
import android.database.DatabaseErrorHandler;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.sql.SQLException;

/**
 * Stand-in for OrmLite's WCDB (encrypted SQLite) open helper, whose native database is not
 * available on the JVM: the same callbacks over the framework's plain SQLite and the real
 * ormlite-android connection source. The passphrase is not applied.
 */
public abstract class OrmLiteCipherSqliteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper helper;
    protected final AndroidConnectionSource connectionSource;

    public OrmLiteCipherSqliteOpenHelper(Context context, String databaseName, byte[] passphrase,
                                         SQLiteCipherSpec cipher, Object factory, int databaseVersion,
                                         DatabaseErrorHandler errorHandler) {
        helper = new android.database.sqlite.SQLiteOpenHelper(context, databaseName, null, databaseVersion) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                OrmLiteCipherSqliteOpenHelper.this.onConfigure(new SQLiteDatabase(db));
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                withConnection(db, () -> OrmLiteCipherSqliteOpenHelper.this.onCreate(new SQLiteDatabase(db), connectionSource));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                withConnection(db, () -> OrmLiteCipherSqliteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), connectionSource, oldVersion, newVersion));
            }
        };
        connectionSource = new AndroidConnectionSource(helper);
    }

    /** While the framework opens the database, OrmLite works on that same connection. */
    private void withConnection(android.database.sqlite.SQLiteDatabase db, Runnable body) {
        DatabaseConnection conn = connectionSource.getSpecialConnection(null);
        boolean clear = false;
        if (conn == null) {
            conn = new AndroidDatabaseConnection(db, true, false);
            try {
                connectionSource.saveSpecialConnection(conn);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
            clear = true;
        }
        try {
            body.run();
        } finally {
            if (clear) {
                connectionSource.clearSpecialConnection(conn);
            }
        }
    }

    public void onConfigure(SQLiteDatabase db) {
    }

    public abstract void onCreate(SQLiteDatabase db, ConnectionSource connectionSource);

    public abstract void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion);

    public ConnectionSource getConnectionSource() {
        return connectionSource;
    }

    public SQLiteDatabase getReadableDatabase() {
        return new SQLiteDatabase(helper.getReadableDatabase());
    }

    public SQLiteDatabase getWritableDatabase() {
        return new SQLiteDatabase(helper.getWritableDatabase());
    }

    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        return DaoManager.createDao(connectionSource, clazz);
    }

    public void close() {
        connectionSource.close();
        helper.close();
    }
}
