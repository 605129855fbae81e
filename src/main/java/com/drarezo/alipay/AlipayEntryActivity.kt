/*
 * Serves as a short-lived entry screen. It matches the intent action against the package name,
 * passes the "query" or "payInfo" extra to the auth or pay task, and then closes.
 */
package com.drarezo.alipay

import android.app.Activity
import android.os.Bundle
import app.pay.AlipayAuthTask
import app.pay.AlipayPayTask

class AlipayEntryActivity : Activity() {
    private fun openAuthScheme(data: String?) {
        AlipayAuthTask(this).startTask(this, data)
    }

    private fun pay(data: String?) {
        AlipayPayTask(this).startTask(this, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            intent.action == "$packageName.alipay.auth" -> {
                openAuthScheme(intent.getStringExtra("query"))
            }
            intent.action == "$packageName.alipay.pay" -> {
                pay(intent.getStringExtra("payInfo"))
            }
        }
        // This runs for matched and unmatched actions alike, so the activity closes right after
        // handing off the request.
        finish()
    }
}
