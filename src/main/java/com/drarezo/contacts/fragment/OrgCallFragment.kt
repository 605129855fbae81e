/*
 * Looks up a contact's phone numbers and shows them in an action sheet so the user can call one.
 * The fragment is added to the activity by tag, with no container, through one of the two
 * `showCallActionSheet` overloads. When it attaches, it first runs the virtual-number access
 * request. It then uses the serialized user from its arguments, or fetches the user by uid and
 * appkey. `showOptionSheet` builds the list of numbers. Picking an entry either dials the number
 * or binds it through `MxCallHelper`. Every path ends in `dismiss`, which removes the fragment
 * from the activity's manager.
 */
package com.drarezo.contacts.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import androidx.fragment.app.FragmentActivity
import app.util.IntentExtras
import com.drarezo.MxCallHelper
import com.drarezo.base.BaseApplication
import com.drarezo.base.BaseFragment
import com.drarezo.log.MLog
import com.drarezo.util.PhoneUtils
import com.drarezo.util.ResUtils
import com.drarezo.widget.dialog.McActionSheet
import com.branoro.connect.R
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.rest.result.OrgObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

class OrgCallFragment : BaseFragment() {

    private fun showOptionSheet(user: OrganizationUser) {
        // Each entry pairs a format string resource with its number, in the order mobile, short
        // phone, telephone, short tel. The resource id later decides both the title and the click
        // behaviour.
        val list = mutableListOf<Pair<Int, String?>>()
        user.mobile?.let { if (it.isNotBlank()) list.add(Pair(R.string.p_search_mobile_format, user.mobile)) }
        var shortTel: String? = null
        user.contactExtras?.let {
            if (it.isNotBlank()) {
                try {
                    // `optString` returns an empty string for a missing key, so the emptiness
                    // checks below skip keys the extras do not have.
                    val ext = JSONObject(user.contactExtras)
                    val shortPhone = ext.optString("short_phone")
                    // The short tel is kept aside and added only after the telephone number, so
                    // that the two stay in that order.
                    shortTel = ext.optString("short_tel")
                    if (!TextUtils.isEmpty(shortPhone)) {
                        list.add(Pair(R.string.p_search_phone_no_format, shortPhone))
                    }
                } catch (e: JSONException) {
                    // Invalid JSON only drops the two short numbers; the mobile and telephone
                    // entries are still listed.
                    MLog.e(e)
                }
            }
        }
        user.telephonenumber?.let { if (it.isNotBlank()) list.add(Pair(R.string.p_search_tel_format, user.telephonenumber)) }
        shortTel?.let { if (it.isNotBlank()) list.add(Pair(R.string.p_search_tel_no_format, it)) }

        // With no usable number, a tip is shown and the fragment removes itself without opening a
        // sheet.
        if (list.isEmpty()) {
            showTips(4, getString(R.string.p_search_no_contact_number))
            dismiss()
        } else {
            // When the integer resource equals 1, numbers are hidden. The format then receives an
            // empty string and the result is trimmed, so the title carries only the label.
            val isHideNumberEnable = ResUtils.getIntegerByName(BaseApplication.getInstance(), "f_hide_contact_number", 0) == 1
            val adapter = object : McActionSheet.ListAdapter<Pair<Int,String?>>(list) {
                override fun getTitle(context: Context, option: Pair<Int, String?>): String {
                    var title = context.getString(option.first, if (isHideNumberEnable) "" else option.second).trim()
                    // The virtual-number suffix goes only on the mobile entry, and only when the
                    // cached access is exactly true; false or null leaves the title plain.
                    if (option.first == R.string.p_search_mobile_format && MxCallHelper.getCachedUserAccess() == true) {
                        title += getString(R.string.p_custom_mxcall_virtual_number)
                    }
                    return title
                }
            }
            // The listener hands back the item untyped, so it is cast back to the pair type that
            // the adapter was built with.
            adapter.setOnItemClickListener { _, _, data ->
                (data as Pair<Int,String?>).also {
                    if (it.first == R.string.p_search_mobile_format) {
                        // Users with virtual number access call through the bound number instead of dialing directly
                        if(MxCallHelper.getCachedUserAccess() == true) {
                            MxCallHelper.bindXNumber(requireContext(), user.sourceId, user.uid)
                        } else {
                            IntentExtras.navigate("contacts_click_call_mobile", null)
                            PhoneUtils.dial(requireContext(), it.second)
                        }
                    } else {
                        PhoneUtils.dial(requireContext(), it.second)
                    }
                }
                // Any choice ends the flow, whether it dialled or bound a number.
                dismiss()
            }
            // The sheet is shown on the child fragment manager, so it belongs to this fragment
            // rather than to the activity.
            McActionSheet.Builder().setAdapter(adapter).build().show(childFragmentManager)
        }
    }

    private fun fetchUser() {
        // A missing uid becomes an empty string. A missing appkey stays null and is passed on as
        // is.
        val uid = arguments?.getString(EXTRA_UID, "").orEmpty()
        val appkey = arguments?.getString(EXTRA_APPKEY)
        Organization.getInstance(requireContext())
            .getUser(OrgRequestHeaderBuilder.max(), uid, appkey)
            .subscribeOn(Schedulers.io()).compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : OrgObserver<OrganizationUser>(requireContext()) {
                override fun onFailed(e: Throwable) {
                    MLog.e(e)
                    // Hides the loading dialog that `handleUser` showed on subscribe.
                    hideTipsDialog()
                    dismiss()
                }

                override fun onSuccess(user: OrganizationUser) {
                    hideTipsDialog()
                    showOptionSheet(user)
                }

                // Nothing runs here, so the loading dialog is hidden only in `onSuccess` or
                // `onFailed`.
                override fun onFinal() {}
            })
    }

    private fun handleUser(){
        // The access check runs before any sheet is built, so `getCachedUserAccess` in
        // `showOptionSheet` is read only after this request has succeeded.
        MxCallHelper.fetchUserAccess(requireContext()).subscribeOn(Schedulers.io())
            .doOnSubscribe { showLoading() }.observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({
                // A user passed in the arguments is used directly; the network fetch happens only
                // when the caller gave a uid instead.
                val user = arguments?.getSerializable(EXTRA_USER) as OrganizationUser?
                if (user == null) {
                    fetchUser()
                } else {
                    hideTipsDialog()
                    showOptionSheet(user)
                }
            }, {
                MLog.e(it)
                hideTipsDialog()
                // The fragment is removed only if it is still added, because the error can arrive
                // after it has already been detached.
                if (isAdded) dismiss()
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The flow starts on attach, so each new attach, including recreation, runs the requests
        // again.
        handleUser()
    }

    fun dismiss() {
        requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
    }

    companion object {
        const val TAG = "OrgCallFragment"
        const val EXTRA_USER = "user"
        const val EXTRA_UID = "uid"
        const val EXTRA_APPKEY = "appkey"

        /**
         * Both overloads add the fragment under the same tag; one stores the whole user, the other
         * only the uid and appkey.
         */
        @JvmStatic
        fun showCallActionSheet(activity: FragmentActivity, user: OrganizationUser) {
            val fragment = OrgCallFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_USER, user)
            fragment.arguments = args
            val ft = activity.supportFragmentManager.beginTransaction()
            ft.add(fragment, TAG)
            ft.commit()
        }

        @JvmStatic
        fun showCallActionSheet(activity: FragmentActivity, uid: String, appKey: String?) {
            val fragment = OrgCallFragment()
            val args = Bundle()
            args.putString(EXTRA_UID, uid)
            args.putString(EXTRA_APPKEY, appKey)
            fragment.arguments = args
            val ft = activity.supportFragmentManager.beginTransaction()
            ft.add(fragment, TAG)
            ft.commit()
        }
    }
}
