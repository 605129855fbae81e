package com.tencent.wemeet.sdk.appcommon.mvvm

/**
 * Which view model a view gets: its [type] within module [moduleName]; a null module means the
 * view's own module (its @WemeetModule, else the app module).
 */
data class ViewModelMetadata @JvmOverloads constructor(
    val type: Int,
    val moduleName: String? = null
) {
    companion object {
        @JvmStatic
        fun of(type: Int): ViewModelMetadata = ViewModelMetadata(type)

        @JvmStatic
        fun ofApp(type: Int): ViewModelMetadata = ViewModelMetadata(type, "app")
    }
}
