package com.branoro.activity

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import com.branoro.bean.SettingBean
import com.branoro.connect.R
import com.branoro.map.sdk.event.MdEvent
import com.drarezo.start.activity.LockActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The app lock settings (extra "lockType", 101: every lock): the pattern lock, fingerprint and
 * face unlock switched on and off. Switching the pattern lock on opens the pattern set-up
 * ([LockActivity] in MODE_SET), which turns it on once a pattern is saved.
 */
class SettingLockActivity : McBaseActivity() {
    private lateinit var pattern: SwitchCompat
    private lateinit var fingerprint: SwitchCompat
    private lateinit var face: SwitchCompat

    override fun getActionBarTitle(): Int = R.string.setting_lock_all

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_lock)
        pattern = findViewById(R.id.switch_pattern)
        fingerprint = findViewById(R.id.switch_fingerprint)
        face = findViewById(R.id.switch_face)
        pattern.setOnClickListener {
            if (pattern.isChecked) {
                pattern.isChecked = false
                LockActivity.intent(this).mode(LockActivity.MODE_SET).start()
            } else {
                SettingBean.getInstance().setLockPatternEnable(false)
            }
        }
        fingerprint.setOnClickListener { SettingBean.getInstance().setLockFingerprintEnable(fingerprint.isChecked) }
        face.setOnClickListener { SettingBean.getInstance().setLockFaceEnable(face.isChecked) }
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        val setting = SettingBean.getInstance()
        pattern.isChecked = setting.isLockPatternEnable() && setting.isLockPatternSet()
        fingerprint.isChecked = setting.isLockFingerprintEnable()
        face.isChecked = setting.isLockFaceEnable()
    }

    /** The pattern lock was set up: the switches show it. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 6)
    fun onEvent(event: MdEvent.GestureTrainEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        refresh()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
