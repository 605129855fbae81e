/*
 * Builds the rows of a contact card from an OrganizationUser. Each factory method wraps one user
 * attribute in an anonymous subclass of a VCard field type, fixing its icon, label, copy support
 * and its place in the order through seq. Visibility is decided per field and checked each time
 * visible() is called: most rows defer to the caller's lambda, some also show whenever they hold a
 * value, and a few ignore the lambda entirely. Address and short numbers come from the JSON in
 * contactExtras, which is parsed once when the field is created; a parse error is logged and
 * leaves the value null. The department and position rows send sheet requests to showOrgSheet with
 * the user's deptId, and the mail row sends them to showMailSheet.
 */
package com.drarezo.contacts.model

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.branoro.connect.R
import com.branoro.model.OrganizationUser
import com.branoro.model.VCardExtInfo
import org.json.JSONObject

/**
 * Holds no state of its own; each call returns a new field object that captures the user, seq and
 * lambda it was given.
 */
object VCardFieldFactory {
    /**
     * The account row shows the uid with copying turned off, and its visibility depends only on
     * the caller's lambda.
     */
    fun createAccountField(user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        return object : VCardAccountField(
            supportCopy = false,
            icon = R.drawable.p_contacts_vcard_account,
            labelId = R.string.p_contacts_vcard_label_account,
            value = user.uid
        ) {
            override fun getSeq(): Int = seq

            /**
             * The unqualified call invokes the factory's visible parameter, because Kotlin
             * resolves local callables before members, so this does not recurse.
             */
            override fun visible(): Boolean = visible()
        }
    }

    fun createAddressField(user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        return object : VCardTxtField(
            supportCopy = true,
            icon = null,
            labelId = R.string.p_contacts_vcard_label_address,
            value = if (TextUtils.isEmpty(user.contactExtras)) null else
                try {
                    /**
                     * optString returns an empty string for a missing key, so JSON without
                     * "address" yields "" rather than null.
                     */
                    JSONObject(user.contactExtras).optString("address")
                } catch (e: Exception) {
                    MLog.e(e)
                    null
                }
        ) {

            override fun getSeq(): Int = seq

            // Shows an empty string rather than "null" when there is no address.
            override fun toString(): String = value ?: ""

            // The lambda is checked first; if it returns false, any non-empty address still shows
            // the row.
            override fun visible(): Boolean = visible() || !TextUtils.isEmpty(value)

        }
    }

    fun createDeptField(user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        // The full department path, when present, takes precedence over the plain department name
        var dept = ""
        if (user.departmentname != null) {
            dept = user.departmentname
        }
        if (user.departmentPathName != null) {
            dept = user.departmentPathName
        }
        return object : VCardTxtField(
            supportCopy = true,
            icon = R.drawable.p_contacts_vcard_deparment,
            labelId = R.string.p_contacts_vcard_label_dept,
            value = dept
        ) {
            override fun getSeq(): Int = seq

            override fun showSheet(it: View, value: String) {
                showOrgSheet(it.context, user.deptId, value)
            }

            /**
             * The department row is always shown and ignores the lambda, even when both names are
             * null and the value stays "".
             */
            override fun visible(): Boolean = true
        }
    }

    fun createEmpStatusField(context: Context, user: OrganizationUser, seq: Int,  visible: () -> Boolean): VCardField {
        // A missing or non-numeric empstatus becomes null, which leaves the value null and hides
        // the row.
        val empstatus = user.empstatus?.toIntOrNull()
        val value = if (empstatus == null) null else {
            val values = context.resources.getStringArray(com.branoro.connect.R.array.emp_status)
            // The number is used directly as an array index, so "2" selects the third entry of
            // emp_status.
            values[empstatus]
        }
        return object : VCardTxtField(
            supportCopy = true,
            icon = null,
            labelId = R.string.p_contacts_vcard_label_emp_status,
            value = value
        ) {
            override fun getSeq(): Int = seq

            /**
             * The lambda is ignored; the row appears only when a status text was resolved.
             */
            override fun visible(): Boolean = !TextUtils.isEmpty(value)
        }
    }

    /**
     * The employee number row shows the value but does not allow copying, and only the lambda
     * controls its visibility.
     */
    fun createEmployeeNumberField(user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        return object : VCardTxtField(
            supportCopy = false,
            icon = R.drawable.p_contacts_vcard_employee_num,
            labelId = R.string.p_contacts_vcard_label_empno,
            value = user.employeenumber
        ) {
            override fun getSeq(): Int = seq
            override fun visible(): Boolean = visible()
        }

    }

    fun createMailField(user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        return object : VCardMailField(
            supportCopy = true,
            icon = R.drawable.p_contacts_vcard_email,
            labelId = R.string.p_contacts_vcard_label_mail,
            value = user.mail
        ) {
            override fun getSeq(): Int = seq

            override fun showSheet(it: View, value: String) {
                // The mail sheet receives the view itself and the whole user, not just the
                // address.
                showMailSheet(it, value, user)
            }

            override fun toString(): String {
                // Reads user.mail again instead of value, falling back to "" when it is null.
                return user.mail ?: ""
            }

            override fun visible(): Boolean = visible()
        }
    }

    /**
     * showCall is false when the card belongs to the employee whose id MucSdk.empId() returns.
     */
    fun createPhoneField(info: VCardExtInfo?, user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        return object : VCardPhoneField(
            supportCopy = true,
            icon = R.drawable.p_contacts_vcard_phone,
            labelId = R.string.p_contacts_vcard_label_phone,
            value = user.mobile,
            extInfo = info,
            user = user,
            showCall = user.empId != MucSdk.empId()
        ) {
            override fun getSeq(): Int = seq

            override fun toString(): String {
                return user.mobile
            }

            override fun visible(): Boolean = visible()

        }
    }

    fun createPositionField(user: OrganizationUser,seq: Int, visible: () -> Boolean): VCardField {
        // orEmpty makes a missing position into "", so the value is never null.
        val positionname = user.positionname.orEmpty()
        return object : VCardTxtField(
            supportCopy = true,
            icon = R.drawable.p_contacts_vcard_deparment,
            labelId = R.string.p_contacts_vcard_label_position,
            value = positionname
        ) {
            override fun getSeq(): Int = seq
            override fun showSheet(it: View, value: String) {
                showOrgSheet(it.context, user.deptId, value)
            }

            // The position row is always shown, whatever the lambda returns.
            override fun visible(): Boolean = true
        }

    }

    fun createShortPhoneField(info: VCardExtInfo?, user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        // There is no empty check here, so contactExtras that cannot be parsed takes the catch
        // path, logs an error and leaves extraMap null.
        val extraMap = try {
            JSONObject(user.contactExtras)
        } catch (e: Exception) {
            MLog.e(e)
            null
        }
        return object : VCardPhoneField(
            supportCopy = true,
            icon = R.drawable.p_contacts_vcard_short_phone,
            labelId = R.string.p_contacts_vcard_label_shortphone,
            value = extraMap?.optString("short_phone"),
            extInfo = info,
            user = user
        ) {
            override fun getSeq(): Int = seq

            override fun toString(): String {
                return extraMap?.optString("short_phone") ?: ""
            }

            /**
             * Missing "short_phone" gives "", so the row shows only if the lambda returns true.
             */
            override fun visible(): Boolean = visible() || extraMap?.optString("short_phone")?.isNotEmpty()==true

        }
    }

    fun createShortTelField(info: VCardExtInfo?, user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        val extraMap = try {
            // Unlike the short phone row, empty or null extras skip parsing, so no error is logged
            // for them.
            if (user.contactExtras.isNullOrEmpty()) null
            else JSONObject(user.contactExtras)
        } catch (e: Exception) {
            MLog.e(e)
            null
        }
        return object : VCardPhoneField(
                supportCopy = true,
                icon = R.drawable.p_contacts_vcard_short_telphone,
                labelId = R.string.p_contacts_vcard_label_short_tel,
                value = extraMap?.optString("short_tel"),
                extInfo = info,
                user = user
        ) {
            override fun getSeq(): Int = seq

            override fun toString(): String {
                return extraMap?.optString("short_tel") ?: ""
            }

            /**
             * Shown when the lambda returns true or when "short_tel" holds a non-empty string.
             */
            override fun visible(): Boolean = visible() || extraMap?.optString("short_tel")?.isNotEmpty() == true

        }
    }

    /**
     * Takes no visibility lambda, so whether the signature row appears depends only on the
     * signature text.
     */
    fun createSignField(user: OrganizationUser, seq: Int, ): VCardField {
        return object : VCardTxtField(
            supportCopy = true,
            icon = null,
            labelId = R.string.p_contacts_vcard_label_sign,
            value = user.signature
        ) {
            override fun getSeq(): Int = seq

            override fun visible(): Boolean = !TextUtils.isEmpty(user.signature)
        }
    }

    fun createTelField(info: VCardExtInfo?, user: OrganizationUser, seq: Int, visible: () -> Boolean): VCardField {
        // Uses telephonenumber in place of mobile, with the same showCall rule as the mobile row.
        return object : VCardPhoneField(
            supportCopy = true,
            icon = R.drawable.p_contacts_vcard_telphone,
            labelId = R.string.p_contacts_vcard_label_tel,
            value = user.telephonenumber,
            extInfo = info,
            user = user,
            showCall = user.empId != MucSdk.empId()
        ) {
            override fun getSeq(): Int = seq
            override fun toString(): String {
                return user.telephonenumber
            }

            override fun visible(): Boolean = visible()

        }
    }


}
