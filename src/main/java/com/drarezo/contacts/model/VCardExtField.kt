/*
 * Builds and renders one contact-card row for a server-defined extra field. create() reads the
 * value from the user's contactExtras JSON under the field's code. It returns the row in a
 * one-element list, or an empty list when visible() is false. render() fills the key and value and
 * routes a tap by the inferred type to the call, mail or copy sheet of VCardField.
 */
package com.drarezo.contacts.model

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.drarezo.log.MLog
import com.branoro.model.OrganizationUser
import com.branoro.model.VCardExtInfo
import org.json.JSONObject

/**
 * A field the server defines beyond the fixed ones: its label is the field's name, its value the
 * user's extra of the field's code. A value that reads as a number acts as a phone, one with an @
 * as a mail address.
 */
open class VCardExtField(val user: OrganizationUser, val field: VCardExtInfo.Field, val value: String?, private val displayNull: Boolean) : VCardField {

    companion object {
        const val TYPE_TEXT = 1
        const val TYPE_PHONE = 2
        const val TYPE_MAIL = 3

        @JvmStatic
        fun create(context: Context, user: OrganizationUser, field: VCardExtInfo.Field, displayNull: Boolean): List<VCardField> {
            // Empty extras, malformed JSON or a missing code all yield null. optString gives ""
            // for a missing key, which takeIf turns into null.
            val value = try {
                if (TextUtils.isEmpty(user.contactExtras)) null
                else JSONObject(user.contactExtras).optString(field.fieldCode).takeIf { it.isNotEmpty() }
            } catch (e: Exception) {
                MLog.e(e)
                null
            }
            val ext = VCardExtField(user, field, value, displayNull)
            return if (ext.visible()) listOf(ext) else emptyList()
        }
    }

    fun inferType(): Int = when {
        value == null -> TYPE_TEXT
        value.contains("@") -> TYPE_MAIL
        // Mail is checked first, so any value containing @ is mail. Example: "+86 10-1234" matches
        // (optional plus, a digit, then at least two digits, spaces or hyphens) and is a phone.
        // "12" is too short and stays text.
        value.matches(Regex("\\+?[0-9][0-9 -]{2,}")) -> TYPE_PHONE
        else -> TYPE_TEXT
    }

    override fun layoutId(): Int = com.branoro.connect.R.layout.item_vcard_txt

    override fun base(): Boolean = false

    override fun getSeq(): Int = field.sequence

    override fun visible(): Boolean = displayNull || !TextUtils.isEmpty(value)

    override fun title(context: Context): String = "${field.fieldName} ${value ?: ""}"

    override fun toString(): String = value ?: ""

    override fun render(view: View, position: Int) {
        view.findViewById<TextView>(com.branoro.connect.R.id.key)?.text = field.fieldName
        view.findViewById<TextView>(com.branoro.connect.R.id.value)?.text = value
        view.setOnClickListener {
            val v = value ?: return@setOnClickListener
            when (inferType()) {
                TYPE_PHONE -> showCallSheet(it, v, user, false)
                TYPE_MAIL -> showMailSheet(it, v, user)
                else -> showSheet(it, v)
            }
        }
    }
}
