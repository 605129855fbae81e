/*
 * Pairs a module's metadata with a FeatureState value and an optional file location.
 */
package com.tencent.wemeet.sdk.module

import java.io.File

class ModuleInfo(val metaData: ModuleMetaData, @FeatureState val state: Int, val filePath: File? = null)
