package base.core.storage.dao;

import com.j256.ormlite.dao.Dao;

/**
 * Base of the local stores: each names the ORM dao of its table.
 */
public abstract class BaseDao<T, ID> {
    public abstract Dao<T, ID> getDao();
}
