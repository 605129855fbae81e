/*
 * Returns the inserted range of source unchanged, so an EditText given this filter accepts input
 * as typed.
 */
package com.tencent.tmboard.sdk.view

import android.text.InputFilter
import android.text.Spanned

/**
 * 原样保留输入的字符
 */
internal object CharInputFilter : InputFilter {
	override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
		return source.subSequence(start, end)
	}
}
