/*
 * The on/off choice is stored in MMKV under KEY_CALL_REMINDER. The receiver lives in companion
 * fields, so one registration is shared by every instance and outlives the fragment, and register
 * does nothing while one is held. Turning the reminder on stores true, then registers if the
 * permissions are there or asks for them through the attached fragment's launcher. A refusal, or
 * disableCallReminder, stores false and unregisters.
 */
package com.drarezo.contacts.call

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.telephony.TelephonyManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.drarezo.log.MLog
import com.drarezo.util.MMKVExtension

/**
 * Headless fragment of the main screen that keeps the caller-ID reminder (IncomingCallReceiver)
 * registered while the user has it on, and asks for the phone permissions it needs.
 */
class IncomingCallFragment : Fragment() {

    /**
     * It is registered as a field so it exists before the fragment starts, as the Activity Result
     * API requires.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.all { it }) {
            // The application context lets the registration outlive the activity.
            register(requireContext().applicationContext)
        } else {
            MLog.i("call reminder: phone permissions refused")
            disableCallReminder()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The companion fields start empty in a new process while the stored flag stays true, so
        // this puts the receiver back.
        if (isEnableCallReminder(requireContext())) {
            register(requireContext().applicationContext)
        }
    }

    fun requestPermissions() {
        permissionLauncher.launch(PERMISSIONS)
    }

    companion object {
        const val TAG = "IncomingCallFragment"
        private const val KEY_CALL_REMINDER = "call_reminder_enable"
        private val PERMISSIONS = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)

        private var receiver: IncomingCallReceiver? = null
        private var receiverContext: Context? = null

        /**
         * On when the user turned it on and the phone permissions are granted.
         */
        @JvmStatic
        fun isEnableCallReminder(context: Context): Boolean {
            // The stored flag defaults to false, and both the flag and the permissions are needed.
            return MMKVExtension.defaultMMKV().getBoolean(KEY_CALL_REMINDER, false) &&
                    PERMISSIONS.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        }

        /**
         * Adds the headless fragment to the activity (once).
         */
        @JvmStatic
        fun attach(activity: FragmentActivity): IncomingCallFragment {
            val manager = activity.supportFragmentManager
            (manager.findFragmentByTag(TAG) as? IncomingCallFragment)?.let { return it }
            val fragment = IncomingCallFragment()
            // Committing now means the fragment is in place before the caller launches its
            // request. Allowing state loss lets this run even after the state was saved.
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
            return fragment
        }

        /**
         * Turns the reminder on; with requestPermission the missing phone permissions are asked
         * for first.
         */
        @JvmStatic
        fun enableCallReminder(activity: FragmentActivity, requestPermission: Boolean) {
            // The flag is stored before the check, so it stays true while permissions are missing.
            // Without requestPermission, nothing registers until the permissions are there and
            // onCreate runs again.
            MMKVExtension.defaultMMKV().putBoolean(KEY_CALL_REMINDER, true)
            if (isEnableCallReminder(activity)) {
                register(activity.applicationContext)
            } else if (requestPermission) {
                attach(activity).requestPermissions()
            }
        }

        @JvmStatic
        fun disableCallReminder() {
            MMKVExtension.defaultMMKV().putBoolean(KEY_CALL_REMINDER, false)
            // A failure to unregister is logged, not thrown, and the fields are cleared anyway.
            receiver?.let { r -> runCatching { receiverContext?.unregisterReceiver(r) }.onFailure { MLog.e(it) } }
            receiver = null
            receiverContext = null
        }

        private fun register(context: Context) {
            // At most one receiver is registered at a time.
            if (receiver != null) return
            val r = IncomingCallReceiver()
            val filter = IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            // The exported flag is passed explicitly, as ContextCompat.registerReceiver requires
            // one.
            ContextCompat.registerReceiver(context, r, filter, ContextCompat.RECEIVER_EXPORTED)
            receiver = r
            receiverContext = context
        }
    }
}
