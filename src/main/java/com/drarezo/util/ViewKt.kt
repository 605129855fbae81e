/*
 * Sets a SafeClickListener with its default 500 ms interval on a view.
 */
@file:JvmName("ViewKt")

package com.drarezo.util

import android.view.View

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
