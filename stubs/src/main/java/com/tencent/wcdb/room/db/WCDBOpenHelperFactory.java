package com.tencent.wcdb.room.db;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.tencent.wcdb.database.SQLiteCipherSpec;

/**
 * Stands in for WCDB's Room open-helper factory (WCDB's SQLCipher engine is native and does not
 * load on the JVM): it keeps the cipher settings it is given and opens the database through the
 * framework SQLite, unencrypted.
 */
public class WCDBOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    private byte[] passphrase;
    private SQLiteCipherSpec cipherSpec;
    private boolean writeAheadLogging;
    private boolean asyncCheckpoint;

    public WCDBOpenHelperFactory passphrase(byte[] passphrase) {
        this.passphrase = passphrase;
        return this;
    }

    public WCDBOpenHelperFactory cipherSpec(SQLiteCipherSpec cipherSpec) {
        this.cipherSpec = cipherSpec;
        return this;
    }

    public WCDBOpenHelperFactory writeAheadLoggingEnabled(boolean enabled) {
        this.writeAheadLogging = enabled;
        return this;
    }

    public WCDBOpenHelperFactory asyncCheckpointEnabled(boolean enabled) {
        this.asyncCheckpoint = enabled;
        return this;
    }

    @NonNull
    @Override
    public SupportSQLiteOpenHelper create(@NonNull SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
