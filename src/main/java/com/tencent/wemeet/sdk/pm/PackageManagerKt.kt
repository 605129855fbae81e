/*
 * Exposes a PackageInfo's version code as a Long through PackageInfoCompat, with a Java-callable
 * getter named versionCodeCompatOf.
 */
@file:JvmName("PackageManagerKt")

package com.tencent.wemeet.sdk.pm

import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat

val PackageInfo.versionCodeCompat: Long
    get() = PackageInfoCompat.getLongVersionCode(this)

@JvmName("versionCodeCompatOf")
fun PackageInfo.getVersionCodeCompat(): Long = versionCodeCompat
