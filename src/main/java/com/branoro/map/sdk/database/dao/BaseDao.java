package com.branoro.map.sdk.database.dao;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Common base of the OrmLite DAOs: a subclass says where its table's Dao comes from.
 */
public abstract class BaseDao<T, ID> {

    public abstract Dao<T, ID> getDao() throws SQLException;

    public List<T> queryAll() throws SQLException {
        return getDao().queryForAll();
    }

    public T queryForId(ID id) throws SQLException {
        return getDao().queryForId(id);
    }

    public synchronized int createOrUpdate(T data) throws SQLException {
        return getDao().createOrUpdate(data).getNumLinesChanged();
    }

    public int delete(T data) throws SQLException {
        return getDao().delete(data);
    }
}
