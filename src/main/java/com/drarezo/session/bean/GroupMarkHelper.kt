package com.drarezo.session.bean

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.session.chat.RoundBackgroundColorSpan
import org.json.JSONObject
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

    /**
     * Puts the badge of the group's kind (the kind's id under "classId" in the group's
     * client_custom) after the name the view shows; a null sid (no group) or a kind with no badge
     * adds none.
     */
    @JvmStatic
    fun mark(context: Context, sid: String?, view: TextView) {
        val custom = sid?.let { GroupManager.get().getTeam(it, DataFetchType.LOCAL) }?.clientCustom ?: return
        val classId = runCatching { JSONObject(custom).optString("classId") }.getOrNull()
        val mark = groupTypes.firstOrNull { it.id == classId }?.mark
        if (mark.isNullOrEmpty()) return
        val text = SpannableStringBuilder(view.text).append(' ')
        val start = text.length
        text.append(mark)
        text.setSpan(RoundBackgroundColorSpan(ContextCompat.getColor(context, R.color.p_session_unread_count_bg), Color.BLACK),
            start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = text
    }

    @JvmStatic
    fun release() {
        groupTypes = emptyList()
    }
}
