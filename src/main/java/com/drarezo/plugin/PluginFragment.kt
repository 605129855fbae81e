/*
 * Base fragment for plugins that holds work until the WebAidlManger service reports a connection,
 * and that helps request runtime permissions. Attaching binds the service with this fragment as
 * the listener. post runs work at once or queues it, onServiceConnected drains the queue, and
 * onDestroy unregisters and drops whatever is still queued. requestPermissions wraps RxPermissions
 * and offers the settings dialog after a denial.
 */
package com.drarezo.plugin

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.drarezo.base.LifecycleFragment
import com.branoro.fragment.PermissionSettingDialog
import com.branoro.web.WebAidlManger
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.LinkedList

abstract class PluginFragment : LifecycleFragment(), WebAidlManger.ServiceConnectionListener {
    /**
     * push and pop both act at the head of the list, so queued work runs newest first.
     */
    private var mCallbackQueue = LinkedList<() -> Unit>()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this fragment as the listener is what lets onServiceConnected below drain the
        // queue.
        WebAidlManger.bindService(context, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        WebAidlManger.unregisterServiceConnectionListener(this)
        // Work still queued at this point is discarded without running.
        mCallbackQueue.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onServiceDisconnected() {
    }

    override fun onServiceConnected() {
        // Queued work runs on the connection callback, in last-in, first-out order.
        while (mCallbackQueue.isNotEmpty()) {
            mCallbackQueue.pop().invoke()
        }
    }

    /**
     * Runs [callback] now if the fragment is added and the service is connected, otherwise queues it
     * until the service connects.
     */
    fun post(callback: () -> Unit) {
        if (isAdded && WebAidlManger.isConnected()) {
            callback()
        } else {
            mCallbackQueue.push(callback)
        }
    }

    /**
     * Returns null when the fragment has no activity; otherwise the RxPermissions request, with
     * PermissionRequestCallback run on each emitted result.
     */
    fun requestPermissions(vararg permissions: String): Observable<Boolean>? {
        var result: Observable<Boolean>? = null
        activity?.let {
            result = RxPermissions(it).request(*permissions).doOnNext(PermissionRequestCallback(it, permissions))
        }
        return result
    }

    class PermissionRequestCallback(private val activity: FragmentActivity, private val permissions: Array<out String>) : Consumer<Boolean> {
        override fun accept(t: Boolean) {
            handlePermissionResult(t)
        }

        // Shows the permission settings dialog for the first permission that was permanently denied.
        private fun handlePermissionResult(isGranted: Boolean) {
            if (!isGranted) {
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        val fragManager: FragmentManager = activity.supportFragmentManager
                        // If a PermissionSettingDialog is already among the fragments, the method
                        // returns early, so repeated denials never stack a second dialog.
                        for (where in 0 until fragManager.fragments.size) {
                            if (fragManager.fragments[where] is PermissionSettingDialog) {
                                return
                            }
                        }
                        PermissionSettingDialog().showDialog(fragManager, permission)
                        return
                    }
                }
            }
        }

    }

}
