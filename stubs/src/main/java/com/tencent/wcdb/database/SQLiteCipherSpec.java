package com.tencent.wcdb.database;

/**
 * Stand-in for WCDB's cipher settings (WCDB's encrypted SQLite is native, not available on the
 * JVM): kept, not applied; the stand-in databases are plain SQLite.
 */
public class SQLiteCipherSpec {
    public int pageSize = 4096;
    public int sqlCipherVersion;
    public int kdfIteration;

    public SQLiteCipherSpec setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public SQLiteCipherSpec setSQLCipherVersion(int version) {
        this.sqlCipherVersion = version;
        return this;
    }

    public SQLiteCipherSpec setKDFIteration(int iteration) {
        this.kdfIteration = iteration;
        return this;
    }
}
