package com.tencent.wemeet.df.loader.thirdpart

import android.content.Context
import android.os.Build

object AbiUtil {

    /**
     * The ABI the app's own libraries were installed for (ApplicationInfo.primaryCpuAbi), else the
     * device's first supported ABI.
     */
    @JvmStatic
    fun getBasePrimaryAbi(context: Context): String {
        val abi = try {
            HiddenApiReflection.findField(context.applicationInfo.javaClass, "primaryCpuAbi")
                .get(context.applicationInfo) as String?
        } catch (e: Exception) {
            null
        }
        return abi ?: Build.SUPPORTED_ABIS[0]
    }
}
