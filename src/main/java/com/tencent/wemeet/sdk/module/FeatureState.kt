/*
 * Declares two compile-time-only annotations. They restrict Int values to the listed constants so
 * that lint flags any other value. FeatureState covers the install and load steps from
 * ModuleUpdateStateListener.
 */
package com.tencent.wemeet.sdk.module

import androidx.annotation.IntDef

/**
 * An install or load step of a module, as listed in ModuleUpdateStateListener.
 */
@IntDef(
    ModuleUpdateStateListener.START_INSTALL,
    ModuleUpdateStateListener.INSTALL_VERIFY_APK,
    ModuleUpdateStateListener.INSTALL_EXTRACT_APK,
    ModuleUpdateStateListener.INSTALL_EXTRACT_LIBS,
    ModuleUpdateStateListener.INSTALL_EXTRACT_ASSETS,
    ModuleUpdateStateListener.INSTALL_DEX_2_OAT,
    ModuleUpdateStateListener.INSTALL_FINISH,
    ModuleUpdateStateListener.START_LOAD,
    ModuleUpdateStateListener.LOAD_DEX,
    ModuleUpdateStateListener.LOAD_RESOURCE,
    ModuleUpdateStateListener.LOAD_LIB,
    ModuleUpdateStateListener.LOAD_FINISH
)
@Retention(AnnotationRetention.SOURCE)
annotation class FeatureState

/**
 * LoaderType limits a value to the three loader kinds on ModuleLoader; it is also dropped after
 * compilation.
 */
@IntDef(ModuleLoader.TYPE_UNDEFINE, ModuleLoader.TYPE_DYNAMIC, ModuleLoader.TYPE_INTERNAL)
@Retention(AnnotationRetention.SOURCE)
annotation class LoaderType
