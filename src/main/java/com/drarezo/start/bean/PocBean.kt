/*
 * Static helpers that write, remove or edit the host and two port settings under three fixed MMKV
 * keys, the same keys PocSettingActivity reads to fill its form. set and clear always touch all
 * three keys together. The click helper and the settings dialog both open PocSettingActivity with
 * a plain Intent. check ignores its argument and always returns true.
 */
package com.drarezo.start.bean

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.drarezo.start.activity.PocSettingActivity
import com.drarezo.util.MMKVExtension
import com.branoro.wrap.R

class PocBean {
    companion object {

        @JvmStatic
        fun check(context: FragmentActivity): Boolean {
            return true
        }

        /**
         * Removing all three keys makes PocSettingActivity open with empty fields next time.
         */
        @JvmStatic
        fun clear() {
            MMKVExtension.defaultMMKV().remove("poc_host")
            MMKVExtension.defaultMMKV().remove("poc_im_msg_port")
            MMKVExtension.defaultMMKV().remove("poc_im_file_port")
        }

        @JvmStatic
        fun set(host: String, msgPort: String, filePort: String) {
            MMKVExtension.defaultMMKV().putString("poc_host", host)
            MMKVExtension.defaultMMKV().putString("poc_im_msg_port", msgPort)
            MMKVExtension.defaultMMKV().putString("poc_im_file_port", filePort)
        }

        /**
         * Only registers the listener; the screen opens later, on each tap of the view.
         */
        @JvmStatic
        fun click(pocSettingTV: TextView, context: FragmentActivity) {
            pocSettingTV.setOnClickListener {
                context.startActivity(Intent(context, PocSettingActivity::class.java))
            }
        }

        /**
         * Appends a hint about the login page's configure button to msg; "配置" opens
         * PocSettingActivity, and cancel just dismisses.
         */
        @JvmStatic
        private fun showSettingDialog(msg: String, context: FragmentActivity) {
            AlertDialog.Builder(context).setTitle("注意")
                .setMessage("$msg \n\n(或点击登录页左下角配置按钮进行配置)")
                .setPositiveButton(
                    "配置"
                ) { _, _ -> context.startActivity(Intent(context, PocSettingActivity::class.java)) }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }.create()
                .show()
        }
    }
}
