/*
 * Guides an SDP login for subclasses. When SDP is enabled, requestSdpLogin first asks for VPN
 * consent if VpnService.prepare returns an intent. It then asks for the phone and storage
 * permissions, and it calls SdpHelper.loginWithSdp with the stored username and password only when
 * all of them are granted. Every outcome reaches onSdpLoginResult: 0 with no message when SDP is
 * off, -4 with a message when consent or a permission is refused, and the code and message of a
 * LoginActionEvent delivered on the main thread.
 */
package com.drarezo

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.net.VpnService
import app.permission.rx.Permission
import app.permission.rx.PermissionRequester
import com.drarezo.base.BaseFragment
import com.drarezo.log.MLog
import com.branoro.connect.R
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class SdpBaseFragment : BaseFragment() {

    var username: String? = null
    var password: String? = null

    abstract fun onSdpLoginResult(code: Int, error: String?)

    /**
     * requestEach emits one Permission per name. The results are collected so that loginWithSdp
     * runs once when all are granted, and the -4 result is reported once otherwise.
     */
    private fun requestPermissions() {
        // Starts the request on the UI thread whatever thread calls this method.
        requireActivity().runOnUiThread {
            PermissionRequester(requireActivity()).requestEach(
                READ_PHONE_STATE,
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE
            )
                .toList()
                .subscribe(
                    Consumer<List<Permission>> { list ->
                        if (list.all { it.granted }) {
                            // username and password are read at this point, and a null value is
                            // sent as an empty string.
                            SdpHelper.loginWithSdp(this, username.orEmpty(), password.orEmpty())
                        } else {
                            onSdpLoginResult(
                                -4,
                                getString(R.string.p_custom_longi_vpn_permission_error)
                            )
                        }
                    },
                    Consumer<Throwable> {
                        // An error in the permission stream is logged and reported with the same
                        // -4 result and message as a denial.
                        MLog.e(it)
                        onSdpLoginResult(
                            -4,
                            getString(R.string.p_custom_longi_vpn_permission_error)
                        )
                    })
        }
    }

    open fun requestSdpLogin() {
        if (SdpHelper.isSdpEnabled()) {
            // prepare returns null when consent has already been given, so permissions are asked
            // at once. Otherwise the consent screen is started with request code 1001, which
            // onActivityResult checks for.
            VpnService.prepare(requireContext())?.let {
                //需要用户授权
                startActivityForResult(it, 1001)
            } ?: run {
                requestPermissions()
            }
        } else {
            onSdpLoginResult(0, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1001 is handled here, and every other code goes to the base class.
        if (1001 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                requestPermissions()
            } else {
                // Declined VPN consent gives -4 with the VPN-add failure text, which differs from
                // the permission-error text used elsewhere.
                onSdpLoginResult(
                    -4,
                    requireContext().getString(R.string.p_custom_longi_vpn_add_failed)
                )
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The code and msg of the event are passed on unchanged, so the login result arrives through
     * the same callback as the local -4 and 0 results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SdpHelper.LoginActionEvent) {
        onSdpLoginResult(event.code, event.msg)
    }
}
