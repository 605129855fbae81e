/*
 * Starts the given intent from the given context, first adding FLAG_ACTIVITY_NEW_TASK to the
 * intent itself, which Android needs when the context is not an activity.
 */
package com.drarezo.meeting.ui

import android.content.Context
import android.content.Intent

import io.reactivex.functions.Action

class StartActivityAction(private val context: Context, private val intent: Intent) : Action {
    override fun run() {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
