package com.tencent.wemeet.df.loader

/**
 * Told how a module's dex was loaded: dex2OatResult(true) when an optimized directory recorded
 * before was used, interpretResult once the dex was prepared for interpreted execution (Android
 * before O).
 */
interface InterpretListener {
    fun dex2OatResult(optimized: Boolean)

    fun interpretResult(success: Boolean)
}
