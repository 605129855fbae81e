/*
 * Defines a contact-card row and the action sheets its taps open. Each sheet helper builds a list
 * of (tag, label) pairs and passes it to sheet(). sheet() shows an McActionSheet on the hosting
 * FragmentActivity and hands the picked tag to a callback, which copies the value or starts the
 * matching intent.
 */
package com.drarezo.contacts.model

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.drarezo.contacts.activity.OrganizationActivity
import com.drarezo.contacts.fragment.OrgCallFragment
import com.drarezo.log.MLog
import com.drarezo.util.PhoneUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.dialog.McActionSheet
import com.branoro.connect.R
import com.branoro.model.OrganizationUser

/**
 * One row of a contact card. The sheets a tap opens are shared here; a field overrides the ones
 * it shows differently.
 */
interface VCardField {

    fun layoutId(): Int

    /**
     * Whether the row belongs to the card's short form.
     */
    fun base(): Boolean

    fun getSeq(): Int

    fun visible(): Boolean

    fun render(view: View, position: Int)

    fun title(context: Context): String = toString()

    fun clickable(context: Context): Boolean = true

    /**
     * A tap on the value: copy it.
     */
    fun showSheet(it: View, value: String) {
        val context = it.context
        // Copy is the only option, so the callback ignores the tag.
        sheet(context, listOf(TAG_COPY to context.getString(R.string.p_contacts_vcard_copy))) { copy(context, value) }
    }

    /**
     * A tap on a department: open it in the organisation tree.
     */
    fun showOrgSheet(context: Context, deptId: String, deptName: String) {
        // "ORG" is the only tag other than TAG_COPY, so it falls to the else branch and opens the
        // department in OrganizationActivity.
        sheet(context, listOf(TAG_COPY to context.getString(R.string.p_contacts_vcard_copy),
                "ORG" to context.getString(R.string.p_contacts_vcard_show_in_org))) { tag ->
            if (tag == TAG_COPY) copy(context, deptName) else OrganizationActivity.start(context, deptId)
        }
    }

    fun openUrl(view: View, value: String, user: OrganizationUser) {
        // When no app can start for the URI, the failure is logged rather than thrown.
        runCatching { view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value))) }.onFailure { MLog.e(it) }
    }

    fun showMailSheet(it: View, mail: String, user: OrganizationUser) {
        val context = it.context
        sheet(context, listOf(TAG_MAIL to context.getString(R.string.p_contacts_vcard_send_mail),
                TAG_COPY to context.getString(R.string.p_contacts_vcard_copy))) { tag ->
            if (tag == TAG_COPY) {
                copy(context, mail)
            } else {
                // With no app to handle mailto, startActivity fails and a toast says so.
                runCatching { context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$mail"))) }
                        .onFailure { ToastUtils.showShort(context, R.string.p_contacts_vcard_no_mail_app) }
            }
        }
    }

    /**
     * Offers to save the number to the phone's address book, as a new contact or into one.
     */
    fun showSaveSheet(it: View, user: OrganizationUser, s: String?) {
        val context = it.context
        // The first option inserts a new raw contact; the second lets the user insert or edit a
        // contact. The name and number are prefilled either way, and a start failure is only
        // logged.
        sheet(context, listOf(TAG_PHONE_ADD_ADDRESS_BOOK to context.getString(R.string.p_contacts_vcard_add_address_book),
                TAG_PHONE_UPDATE_ADDRESS_BOOK to context.getString(R.string.p_contacts_vcard_update_address_book))) { tag ->
            val intent = if (tag == TAG_PHONE_ADD_ADDRESS_BOOK) {
                Intent(ContactsContract.Intents.Insert.ACTION).setType(ContactsContract.RawContacts.CONTENT_TYPE)
            } else {
                Intent(Intent.ACTION_INSERT_OR_EDIT).setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE)
            }
            intent.putExtra(ContactsContract.Intents.Insert.NAME, user.name)
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, s)
            runCatching { context.startActivity(intent) }.onFailure { MLog.e(it) }
        }
    }

    /**
     * A tap on a number: the call sheet of the user's numbers; an extra field's number, which that
     * sheet doesn't hold, opens in the dialer.
     */
    fun showCallSheet(it: View, phone: String, user: OrganizationUser, reqAuth: Boolean) {
        // An extra field's number is dialled directly and the function returns. Other fields open
        // OrgCallFragment's sheet for the user; nothing happens when the context is not a
        // FragmentActivity.
        if (this is VCardExtField) return PhoneUtils.dial(it.context, phone)
        (it.context as? FragmentActivity)?.let { activity -> OrgCallFragment.showCallActionSheet(activity, user) }
    }

    companion object {
        private fun copy(context: Context, value: String) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip has no label; a toast confirms the copy.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, value))
            ToastUtils.showShort(context, R.string.p_contacts_vcard_copied)
        }

        private fun sheet(context: Context, options: List<Pair<String, String>>, onPick: (String) -> Unit) {
            // Outside a FragmentActivity no sheet shows and onPick is never called.
            val activity = context as? FragmentActivity ?: return
            val adapter = object : McActionSheet.ListAdapter<Pair<String, String>>(options) {
                override fun getTitle(context: Context, item: Pair<String, String>): String = item.second
            }
            // The click hands back only the pair's first element, the tag, so callbacks compare
            // tags rather than labels.
            adapter.setOnItemClickListener { _, _, item -> onPick(item.first) }
            McActionSheet.Builder().setAdapter(adapter).build().show(activity.supportFragmentManager)
        }
    }
}
