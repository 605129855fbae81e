@file:JvmName("ProcessCalls")

package com.tencent.wemeet.sdk.os

import android.app.Application
import android.content.Context

// The process checks in the form most callers use them: with the application as argument.

fun isWebProcess(application: Application): Boolean = application.isWebProcess()

fun isWemeetMainProcess(application: Application): Boolean = application.isWemeetMainProcess()

fun isMainProcessAlive(context: Context): Boolean = context.isMainProcessAlive()

fun getCurrentProcessName(application: Application): String = application.currentProcessName

@JvmName("currentProcessNameOf")
fun Application.getCurrentProcessName(): String = currentProcessName
