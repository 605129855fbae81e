/*
 * Names of native libraries deferred until after startup, read in order by LazyLoadLibraryTask.
 */
package com.tencent.wemeet.sdk.launch

object LazyLoadSo {

    val libs = listOf(
        // IMSDK
        "ImSDK",

        // XNN
        "xnn_invoker",

        //GL层
        "YTCLGLUploader"
    )

}
