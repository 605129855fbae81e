/*
 * Shows a form for a host address and two ports, pre-filled from MMKV, and saves the edited values
 * through PocBean.set when the button is pressed. onCreate has to bind the views with ButterKnife
 * before it fills the fields or subscribes to clicks, because set() reads the same bound fields.
 * After a successful save, the activity shows a dialog whose only button calls
 * ActivityStack.exitApp.
 */
package com.drarezo.start.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import androidx.appcompat.app.AlertDialog
import app.activity.ActivityStack
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.textfield.TextInputEditText
import com.drarezo.start.bean.PocBean
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ToastUtils
import com.drarezo.widget.McButton
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

/**
 * Desc: poc配置页
 */
class PocSettingActivity : McBaseActivity() {
    @BindView(R.id.login_host_et)
    lateinit var hostET: TextInputEditText
    @BindView(R.id.login_msg_port)
    lateinit var msgPortET: TextInputEditText
    @BindView(R.id.login_file_port)
    lateinit var filePortET: TextInputEditText
    @BindView(R.id.setting)
    lateinit var setBtn: McButton

    /**
     * Validates before saving, stopping at the first failure with a toast and saving nothing. The
     * host must match Patterns.WEB_URL and also start with "http" in any case. For example,
     * "example.com" passes the pattern but fails the prefix check. Each port is only checked for
     * being non-empty, so "abc" is accepted.
     */
    private fun set() {
        val host = hostET.text.toString().trim()
        val msgPort = msgPortET.text.toString().trim()
        val filePort = filePortET.text.toString().trim()

        if (TextUtils.isEmpty(host) || !Patterns.WEB_URL.matcher(host).matches()) {
            ToastUtils.showShort(context, "请输入有效http或https地址")
            return
        } else {
            if (!host.toLowerCase().startsWith("http")) {
                ToastUtils.showShort(context, "请输入有效http或https地址")
                return
            }
        }
        if (TextUtils.isEmpty(msgPort)) {
            ToastUtils.showShort(context, "请配置消息端口")
            return
        }
        if (TextUtils.isEmpty(filePort)) {
            ToastUtils.showShort(context, "请配置文件端口")
            return
        }

        PocBean.set(host, msgPort, filePort)

        AlertDialog.Builder(this).setMessage("配置成功，请点击桌面图标重启app")
            .setPositiveButton(R.string.close) { _, _ -> ActivityStack.exitApp() }
            .create().show()
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_start_activity_poc_setting)
        ButterKnife.bind(this)
        setToolbarTitle(R.string.p_start_host_setting)

        // These keys are the ones PocBean.set writes and PocBean.clear removes; on first use each
        // defaults to an empty string.
        hostET.setText(MMKVExtension.defaultMMKV().getString("poc_host", ""))
        msgPortET.setText(MMKVExtension.defaultMMKV().getString("poc_im_msg_port", ""))
        filePortET.setText(MMKVExtension.defaultMMKV().getString("poc_im_file_port", ""))

        // throttleFirst lets the first click through and drops further clicks within one second,
        // so a quick double tap saves once; bindToLifecycle ends the subscription along with the
        // activity.
        RxView.clicks(setBtn)
            .throttleFirst(1, TimeUnit.SECONDS)
            .compose(bindToLifecycle())
            .doOnNext { set() }
            .subscribe()
    }

    public override fun isSupportSwipeBack(): Boolean {
        return false
    }
}
