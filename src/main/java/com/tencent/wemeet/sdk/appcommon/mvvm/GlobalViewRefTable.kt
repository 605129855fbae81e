/*
 * A process-wide weak table gives each registered view a long reference. The reference is kept in
 * the view's own tag, so a view finds its reference and a reference finds its view.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import com.tencent.wemeet.sdk.appcommon.reference.IndirectWeakRefTable
import com.tencent.wemeet.sdk.appcommon.reference.getOrThrow
import com.tencent.wemeet.sdk.wmp.R

internal object GlobalViewRefTable {
    private val table = IndirectWeakRefTable<View>()

    const val NO_REF: Long = 0

    fun addRef(view: View) {
        // Registering a view twice fails this check; a tag of zero or null means unregistered.
        check(getRef(view) == NO_REF)
        view.setTag(R.id.tag_view_indirect_ref, table.add(view))
    }

    fun get(ref: Long) = table.getOrThrow(ref)

    fun getRef(view: View): Long = (view.getTag(R.id.tag_view_indirect_ref) as Long?) ?: 0

    fun removeRef(view: View) {
        val ref = getRef(view)
        if (ref == NO_REF) {
            return
        }
        table.remove(ref)
        view.setTag(R.id.tag_view_indirect_ref, null)
    }
}
