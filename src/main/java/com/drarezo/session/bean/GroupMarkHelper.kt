package com.drarezo.session.bean

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.drarezo.im.api.model.GroupTypeInfo
import com.drarezo.im.rest.ImRestHelper
import com.branoro.connect.R
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * The group kinds (group classification) the user may create, fetched from the IM service and
 * kept while the main screen lives.
 */
object GroupMarkHelper {

    /** The standard kind: a plain group chat. */
    const val TYPE_COMMON = 0

    @Volatile
    private var groupTypes: List<GroupTypeInfo> = emptyList()

    /** Fetches the group kinds and keeps them. */
    @JvmStatic
    fun cacheGroupTypeList(context: Context): Observable<List<GroupTypeInfo>> {
        return ImRestHelper.getInstance().groupTypeList()
            .subscribeOn(Schedulers.io())
            .doOnNext { groupTypes = it }
    }

    /** True when the plain group is the only kind on offer (or none is known). */
    @JvmStatic
    fun onlyCommonGroup(): Boolean = groupTypes.all { it.type == TYPE_COMMON }

    /** The plain group kind, null when the server offers none. */
    @JvmStatic
    fun commonGroupTypeInfo(): GroupTypeInfo? = groupTypes.firstOrNull { it.type == TYPE_COMMON }

    /** The chosen group kind is gone: the user is told to choose again. */
    @JvmStatic
    fun showTypeErrorDialog(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.p_session_group_type_invalid)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    @JvmStatic
    fun release() {
        groupTypes = emptyList()
    }
}
