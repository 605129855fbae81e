/*
 * Renders a plain text entry of a contact card into the item_vcard_txt layout. render sets the
 * optional icon, the label from keyRes and the raw value. When the field is clickable, tapping the
 * row opens showSheet with that value. All other VCardField methods, including title, just forward
 * to the interface defaults, so subclasses inherit the shared sheet behaviour unchanged.
 */
package com.drarezo.contacts.model

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.drarezo.base.annotation.McAspect
import com.drarezo.contacts.R
import com.branoro.model.OrganizationUser

abstract class VCardTxtField(supportCopy: Boolean, icon: Int?, labelId: Int, val value: String?) : VCardField{
    val base = supportCopy
    val iconRes = icon
    val keyRes = labelId


    override fun layoutId(): Int {
        return com.branoro.connect.R.layout.item_vcard_txt
    }


    override fun base(): Boolean {
        return base
    }

    override fun showSheet(it: View, value: String) {
        return super.showSheet(it, value)
    }

    /**
     * 显示关系图入口sheet框
     */
    override fun showOrgSheet(context: Context, deptId: String, deptName: String) {
        super.showOrgSheet(context, deptId, deptName)
    }

    override fun openUrl(view: View, value: String, user: OrganizationUser) {
        super.openUrl(view, value, user)
    }

    override fun showMailSheet(it: View, mail: String, user: OrganizationUser) {
        super.showMailSheet(it, mail, user)
    }

    @McAspect
    override fun showSaveSheet(it: View, user: OrganizationUser, s: String?) {
        super.showSaveSheet(it, user, s)
    }

    override fun showCallSheet(it: View, phone: String, user: OrganizationUser, reqAuth: Boolean) {
        super.showCallSheet(it, phone, user, reqAuth)
    }

    override fun clickable(context: Context): Boolean {
        return super.clickable(context)
    }

    override fun title(context: Context): String {
        return super.title(context)
    }

    override fun render(view: View, position: Int) {
        // Without an icon resource, the image view is left as the layout or a previous render set
        // it.
        if (iconRes != null) {
            val img = view.findViewById<AppCompatImageView>(R.id.icon)
            img?.setImageResource(iconRes)
        }

        val txtKey = view.findViewById<TextView>(com.branoro.connect.R.id.key)
        txtKey?.text = view.context.getString(keyRes)

        val txtValue = view.findViewById<TextView>(com.branoro.wrap.R.id.value)
        // A null value clears the text view.
        txtValue?.text = value

        if (clickable(view.context)) {
            view.setOnClickListener {
                // A null or empty value makes the tap do nothing, so no empty sheet opens.
                if (value != null && value.isNotEmpty()) {
                    showSheet(it, value)
                }
            }
        }
    }
}
