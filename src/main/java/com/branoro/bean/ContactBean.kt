package com.branoro.bean

import android.content.Context
import com.branoro.core.impl.Organization
import com.branoro.events.ContactChangeEvent
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.model.OrganizationUser
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The signed-in user's own contacts (the people they follow), as the directory's contact groups
 * list them. Loaded when first asked for and again after each AddContactEvent; each load tells the
 * screens with ContactChangeEvent.ChangeEvent. A removal is applied here by its caller at once.
 */
class ContactBean private constructor(context: Context, private val owner: String) {
    private val context: Context = context.applicationContext
    private val contacts = CopyOnWriteArraySet<String>()

    init {
        EventBus.getDefault().register(this)
        refresh()
    }

    fun isFriend(uid: String?, appkey: String?): Boolean = uid != null && contacts.contains(key(uid, appkey))

    fun removeContact(uid: String?, appkey: String?) {
        contacts.remove(key(uid, appkey))
    }

    /** A contact without an appkey is one of the user's own domain. */
    private fun key(uid: String?, appkey: String?): String =
        OrganizationUser.uniqueKey(uid, if (appkey.isNullOrEmpty()) MucSdk.appKey() else appkey)

    /** Reads the contact groups from the server into the set, then tells the screens. */
    fun refresh() {
        Organization.getInstance(context).getListContactsGroup(OrgRequestHeaderBuilder.max())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                if (result.isSuccess) {
                    val keys = result.data.orEmpty().flatMap { it.users.orEmpty() }.map { key(it.uid, it.appkey) }
                    contacts.retainAll(keys)
                    contacts.addAll(keys)
                    EventBus.getDefault().post(ContactChangeEvent.ChangeEvent())
                }
            }, { MLog.e(it) })
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: ContactChangeEvent.AddContactEvent) {
        refresh()
    }

    companion object {
        private var instance: ContactBean? = null

        /** The contacts of the signed-in user (a new account gets its own). */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ContactBean {
            val uid = MucSdk.uid()
            val current = instance
            if (current != null && current.owner == uid) return current
            current?.let { EventBus.getDefault().unregister(it) }
            return ContactBean(context, uid).also { instance = it }
        }
    }
}
