package com.branoro.model

import android.content.Context

/**
 * One cell of the developer grid: its label and what a tap does.
 */
class DeveloperModeAction(val text: String, val action: (Context) -> Unit)
