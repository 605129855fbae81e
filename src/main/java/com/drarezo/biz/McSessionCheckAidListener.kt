/*
 * Decides whether a service-number session is still active. The per-session flag in
 * SettingManager's cached settings takes priority, and ServiceBean's clientFlag is the fallback.
 * The companion keeps a preference-backed set of service ids with deprecated mutators, which
 * inSNAid does not read.
 */
package com.drarezo.biz

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.drarezo.im.api.listener.SessionCheckAidListener
import com.drarezo.im.api.manager.SettingManager
import com.drarezo.util.McPreferences
import com.branoro.serviceno.bean.ServiceBean
import java.util.HashSet
import java.util.Locale

class McSessionCheckAidListener: SessionCheckAidListener{
    companion object{
        const val outAidServicesKey = "outAidServices"
        private val preferences = McPreferences.getDefault()
        /**
         * Read once, when the companion is first initialised, and shared by every instance; later
         * preference changes are not reloaded.
         */
        private val outAidServices: MutableSet<String>? = preferences.getStringSet(outAidServicesKey, HashSet())
        @Deprecated("outOfAidSet多个用户缓存问题，弃用")
        fun resetOutAidServices(){
        }

        @Deprecated("")
        @JvmStatic
        fun updateOutAidService(serviceNoId:String, outOfAid:Int){
            // Only the lowest bit matters: outOfAid 1 or 3 adds the id, 0 or 2 removes it.
            if (outOfAid and 1 == 1) {
                outAidServices?.add(serviceNoId)
            } else {
                outAidServices?.remove(serviceNoId)
            }
            // The whole set is written back after each single change.
            preferences.putStringSet(outAidServicesKey, outAidServices)
        }
    }
    override fun inSNAid(sessionId: String): Boolean {
        val cacheInfo = SettingManager.get().cacheInfo
        // Any session id without the prefix is treated as not in aid.
        if (!sessionId.startsWith("service_no_")) {
            return false
        }
        // The lookup uses the lower-cased session id; a flag other than "a" or "s" falls through
        // to the ServiceBean check.
        var clientFlag: String? = cacheInfo?.service_id?.get(sessionId.toLowerCase(Locale.getDefault()))
        if (clientFlag != null) {
            when (clientFlag) {
                "a" -> {
                    return true
                }
                "s" -> {
                    return false
                }
            }
        }
        // A missing bean gives a null clientFlag, which is not 0, so the result becomes "s" and
        // then false.
        val bean = ServiceBean.getInstance().getServiceNo(sessionId.replace("service_no_", ""))
        clientFlag = if (bean?.clientFlag == 0) {
            //0:在售 默认
            "a"
        } else {
            //1:退市
            "s"
        }
        return clientFlag == "a"
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun remove() {
        super.remove()
    }
}
