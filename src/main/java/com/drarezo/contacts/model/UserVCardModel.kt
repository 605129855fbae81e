/*
 * Builds the contact card rows for one organization user from the field configuration in extInfo
 * and caches the visible rows and their base subset. All the work happens in init: positions are
 * merged and sorted, each field code is mapped to rows made by the factory, and the getters either
 * read the cached lists or filter the full list.
 */
package com.drarezo.contacts.model

import android.content.Context
import android.text.TextUtils
import com.drarezo.MxCallHelper
import com.branoro.model.OrganizationUser
import com.branoro.model.VCardExtInfo

class UserVCardModel(val context: Context, val user: OrganizationUser, val extInfo:VCardExtInfo?) :VCardModel {
    private var baseList: List<VCardField> = listOf()
    private var visibleList: List<VCardField> = listOf()
    /**
     * Holds all rows in extInfo field order, including hidden ones; the mail and phone getters
     * filter this list directly.
     */
    var list: ArrayList<VCardField> = arrayListOf()

    init {


        val userList = mutableListOf<OrganizationUser>()
        userList.add(user)
        // With associateBy the last entry per deptId wins, so an other position in the primary
        // user's department replaces the primary record.
        user.otherPositions?.let { userList.addAll(it) }
        // one position per department
        val userMap = userList.associateBy { it.deptId }
        // main position first, then by position index
        val deptPositionList = userMap.values.sortedWith(Comparator { user1, user2 ->
            val mainCompare = -user1.isMainPosition.compareTo(user2.isMainPosition)
            // The negated Boolean compare puts main positions first; ties fall back to ascending
            // positionIdx, so idx 1 comes before idx 3.
            if (mainCompare == 0) {
                user1.positionIdx.compareTo(user2.positionIdx)
            } else {
                mainCompare
            }
        })


        // With a null extInfo or fieldList no rows are built. Each factory lambda pairs
        // isDisplayNull() with a non-empty check on the matching user value.
        extInfo?.fieldList?.forEach { field ->
            when (field.fieldCode) {
                "FD_Dept" -> {
                    // Adds one department row per sorted position, so a user in three departments
                    // gets three rows.
                    deptPositionList.forEach { user ->
                        list.add(VCardFieldFactory.createDeptField(user,field.sequence){extInfo.isDisplayNull() || !TextUtils.isEmpty(user.departmentname)})
                    }
                }
                "FD_Position" -> {
                    deptPositionList.forEach { user ->
                        list.add(VCardFieldFactory.createPositionField(user,field.sequence){extInfo.isDisplayNull() || !TextUtils.isEmpty(user.positionname)})
                    }

                }

                "FD_EmpNo" -> {
                    list.add(VCardFieldFactory.createEmployeeNumberField(user,field.sequence){extInfo.isDisplayNull() || !TextUtils.isEmpty(user.employeenumber)})

                }

                "FD_Mobile" -> {
                    // A null from the cached access counts as not true, so the mobile row is added
                    // unless the result is exactly true.
                    if (MxCallHelper.getCachedUserAccess() != true) {
                        list.add(VCardFieldFactory.createPhoneField(extInfo,user,field.sequence){extInfo.isDisplayNull() || !TextUtils.isEmpty(user.mobile)})
                    }
                }
                "FD_Tel" -> {
                    list.add(VCardFieldFactory.createTelField(extInfo,user,field.sequence){extInfo.isDisplayNull() || !TextUtils.isEmpty(user.telephonenumber)})
                }
                "FD_ShortPhone" -> {
                    // The short phone, short tel and office rows depend only on isDisplayNull(),
                    // not on any user value.
                    list.add(VCardFieldFactory.createShortPhoneField(extInfo,user,field.sequence){extInfo.isDisplayNull()})
                }
                "FD_Tel_Short" -> {
                    list.add(VCardFieldFactory.createShortTelField(extInfo,user,field.sequence){extInfo.isDisplayNull()})
                }
                "FD_Email" -> {
                    list.add(VCardFieldFactory.createMailField(user,field.sequence){extInfo.isDisplayNull() || !TextUtils.isEmpty(user.mail)})
                }
                "FD_Office" -> {
                    list.add(VCardFieldFactory.createAddressField(user,field.sequence){extInfo.isDisplayNull()})
                }
                "FD_EmpStatus" -> {
                    list.add(VCardFieldFactory.createEmpStatusField(context,user,field.sequence){extInfo.isDisplayNull() || !TextUtils.isEmpty(user.empstatus)})
                }
                "FD_Account" -> {
                    list.add(VCardFieldFactory.createAccountField(user,field.sequence){extInfo.isDisplayNull() || !TextUtils.isEmpty(user.uid)})
                }

                else -> {
                    // Unrecognised codes with a blank or null name add nothing; otherwise the
                    // extension factory may return several rows or none.
                    if (!field.fieldName.isNullOrBlank()) {
                        val fields = VCardExtField.create(context, user, field, extInfo.isDisplayNull())
                        if (fields.isNotEmpty()) list.addAll(fields)
                    }
                }
            }
        }

        // Computed once here, so getFields and getViewType see a snapshot of list taken at
        // construction.
        visibleList = list.filter { it.visible() }
        baseList = visibleList.filter { it.base() }
    }


    override fun getFields(base: Boolean): List<VCardField> {
        return if (base) baseList else visibleList
    }

    override fun getItem(base: Boolean, position: Int): VCardField {
        val fields = getFields(base)
        return fields[position]
    }

    /**
     * Reads the full list rather than visibleList, so visibility and a non-empty value are
     * rechecked for each row.
     */
    override fun getMailItem(): List<VCardField> {
        return list.filter {
            (it is VCardMailField && it.visible() && !TextUtils.isEmpty(it.value)) ||
            (it is VCardExtField && it.visible() && !TextUtils.isEmpty(it.value) && it.inferType() == 3)
        }
    }

    override fun getPhoneItem(): List<VCardField> {
        return list.filter {
            (it is VCardPhoneField && it.visible() && !TextUtils.isEmpty(it.phone) && !TextUtils.isEmpty(toString())) ||
            (it is VCardExtField && it.visible() && !TextUtils.isEmpty(it.value) && it.inferType() == 2)
        }
    }

    override fun getViewType(base: Boolean, position: Int): Int {
        return getFields(base)[position].layoutId()
    }
}
