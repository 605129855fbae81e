/*
 * Renders one phone entry of a contact card into the item_vcard_phone layout and wires up its
 * buttons. render sets the icon and label, then shows the number either masked as "****" behind an
 * eye button or in plain text, where setNumber may append province and city from extInfo. Masking
 * needs both the per-instance hideNumber flag and hideUserPrivateInfo, which combines an integer
 * resource with a remote config value read once at construction. The save button and the row tap
 * hand off to the sheet methods, which all forward to the VCardField defaults.
 */
package com.drarezo.contacts.model

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.util.IntentExtras
import com.drarezo.base.BaseApplication
import com.drarezo.base.annotation.McAspect
import com.drarezo.sysconfig.SysConfigClient
import com.drarezo.util.ResUtils
import com.branoro.model.OrganizationUser
import com.branoro.model.VCardExtInfo
import com.branoro.wrap.R

abstract class VCardPhoneField(supportCopy: Boolean, icon: Int?, labelId: Int, value: String?, val extInfo: VCardExtInfo?, val user: OrganizationUser ,showCall: Boolean = false) : VCardField {
    val base = supportCopy
    val iconRes = icon
    val keyRes = labelId
    val phone = value
    private var hideNumber = showCall


    /**
     * True only when the resource f_hide_contact_number is 1 and show_user_private_info is not
     * exactly "true". It is read once per instance, so later config changes do not reach existing
     * fields.
     */
    private val hideUserPrivateInfo: Boolean =
        (ResUtils.getIntegerByName(BaseApplication.getInstance(), "f_hide_contact_number", 0) == 1) && (("true" != SysConfigClient.liveData.getConfigValue("contacts_config", "show_user_private_info")))

    override fun layoutId(): Int {
        return com.branoro.connect.R.layout.item_vcard_phone
    }

    override fun title(context: Context): String {
        // With the resource flag at 1 the title is just the label. Otherwise toString appends the
        // phone, so label "Mobile" and phone "123" give "Mobile 123", and a null phone gives
        // "Mobile ".
        return if (ResUtils.getIntegerByName(BaseApplication.getInstance(), "f_hide_contact_number", 0) == 1) {
            context.getString(keyRes)
        }else {
            "${context.getString(keyRes)} $this"
        }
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


    override fun toString(): String {
        // A null phone renders as an empty string instead of the text "null".
        return "${phone?:""}"
    }

    @SuppressLint("SetTextI18n")
    override fun render(view: View, position: Int) {
        if (iconRes != null) {
            val img = view.findViewById<AppCompatImageView>(com.drarezo.contacts.R.id.icon)
            img?.setImageResource(iconRes)
        }

        val txtKey = view.findViewById<TextView>(com.branoro.connect.R.id.key)
        txtKey?.text = view.context.getString(keyRes)

        val btnSave = view.findViewById<View>(com.branoro.connect.R.id.btn_save)
        // The event key is sent through IntentExtras before the save sheet opens. The raw phone is
        // passed on even when it is null.
        btnSave?.setOnClickListener {
            IntentExtras.navigate("contacts_click_mobile_add",null)
            showSaveSheet(it, user, phone)
        }
        val btnVisible = view.findViewById<View>(com.branoro.connect.R.id.btn_visible)

        btnVisible?.let {
            if (it.visibility != View.GONE) { // 如果隐藏了，就不要改变它的状态
                // INVISIBLE rather than GONE keeps the button's space in the layout when masking
                // does not apply.
                it.visibility = if (hideUserPrivateInfo && hideNumber) View.VISIBLE else View.INVISIBLE
            }
           // A button made GONE by an earlier eye tap falls into the else branch, so the plain
           // number shows again.
           if(it.visibility == View.VISIBLE){
                view.findViewById<TextView>(R.id.value)?.text = "****"
            }else{
               setNumber(view)
            }
            // Revealing is one-way: the number is shown and the button goes GONE, and that state
            // survives later renders of this view.
            it.setOnClickListener { v ->
                IntentExtras.navigate("contacts_click_eye",null)
                setNumber(view)
                v.visibility =View.GONE
            }
        }
        // Layouts without an eye button always show the number unmasked.
        if(btnVisible == null){
            setNumber(view)
        }
        if (clickable(view.context)) {
            view.setOnClickListener {
                // reqAuth is true whenever masking applies, even after the number was revealed. A
                // null or empty phone makes the tap do nothing.
                if (phone != null && phone.isNotEmpty()) {
                    showCallSheet(
                        it,
                        phone,
                        user,
                        hideUserPrivateInfo && hideNumber
                    )
                }
            }
        }
    }

    private fun setNumber(view: View){
        // The area info is shown only when the phone starts with the area number and a province
        // exists. For example, phone "13800001111" with number "138", province "P" and city "C"
        // shows "13800001111  P -  C". If extInfo or phoneArea is null, the province is null too
        // and the bare phone is shown.
        val number = "${extInfo?.phoneArea?.number}"
        val itBelong = extInfo?.phoneArea?.province
        if(phone?.startsWith(number)==true && itBelong!=null){
            view.findViewById<TextView>(R.id.value)?.text = "${phone}  ${extInfo?.phoneArea?.province} -  ${extInfo?.phoneArea?.city}"
        }else{
            view.findViewById<TextView>(R.id.value)?.text = phone
        }
    }

}
