package com.drarezo.start.bean

import com.branoro.bean.SettingBean

/**
 * Fingerprint unlock of the local screen lock.
 */
object FingerprintHelper {

    /** A fingerprint was verified: fingerprint unlock stays on for the next starts. */
    @JvmStatic
    fun open() {
        SettingBean.getInstance().setLockFingerprintEnable(true)
    }

    /** Turns fingerprint unlock off. */
    @JvmStatic
    fun close() {
        SettingBean.getInstance().setLockFingerprintEnable(false)
    }
}
