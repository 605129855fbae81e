package com.drarezo.im.api.utils

import com.drarezo.util.AlgorithmUtils

object Md5Util {

    /** Lower-case hex MD5 of the text's UTF-8 bytes. */
    @JvmStatic
    fun getMd5(text: String?): String? = AlgorithmUtils.MD5.toMD5(text)
}
