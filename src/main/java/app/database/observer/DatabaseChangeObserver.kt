/*
 * Funnels Android content-observer and ORMLite DAO change notifications into one empty onChange()
 * for subclasses to override.
 */
package app.database.observer

import android.database.ContentObserver
import android.os.Handler
import com.j256.ormlite.dao.Dao

open class DatabaseChangeObserver(handler: Handler) : ContentObserver(handler),
    Dao.DaoObserver {

    override fun onChange(selfChange: Boolean) {
        onChange()
    }

    override fun onChange() {
    }
}
