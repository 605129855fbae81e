/*
 * Contract for turning a local File into a nullable Uri.
 */
package com.tencent.wemeet.jnilib

import android.content.Context
import android.net.Uri

import java.io.File

interface IFileProvider{
    fun getUriFromFile(context:Context,file:File):Uri?
}
