/*
 * Receives module progress: onStateUpdate for each intermediate state, and onLoadEnd with a
 * compile mode and message when a run ends. The constants are the state codes.
 */
package com.tencent.wemeet.sdk.module

interface ModuleUpdateStateListener {
    fun onLoadEnd(
        moduleName: String,
        lastSate: Int,
        loaderType: Int,
        compileMode: Int,
        msg: String
    )

    fun onStateUpdate(name: String, state: Int, loaderType: Int)

    companion object {

        // Install codes are 10 to 15 in steps of one, followed by INSTALL_FINISH at 20.
        const val START_INSTALL = 10
        const val INSTALL_VERIFY_APK = START_INSTALL + 1
        const val INSTALL_EXTRACT_APK = START_INSTALL + 2
        const val INSTALL_EXTRACT_LIBS = START_INSTALL + 3
        const val INSTALL_EXTRACT_ASSETS = START_INSTALL + 4
        const val INSTALL_DEX_2_OAT = START_INSTALL + 5
        const val INSTALL_FINISH = 20
        // Load codes are not declared in value order: LOAD_DEX is 40, LOAD_RESOURCE 50, LOAD_LIB
        // 60 and LOAD_FINISH 70.
        const val START_LOAD = 30
        const val LOAD_DEX = START_LOAD + 10
        const val LOAD_LIB = START_LOAD + 30
        const val LOAD_RESOURCE = START_LOAD + 20
        const val LOAD_FINISH = START_LOAD + 40

        const val END_OFFSET = 100
    }
}
