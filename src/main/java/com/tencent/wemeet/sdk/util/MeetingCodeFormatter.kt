/*
 * Inserts a space after every step characters and trims the trailing space, for example
 * "123456789" with step 3 gives "123 456 789"; step must be positive.
 */
package com.tencent.wemeet.sdk.util

object MeetingCodeFormatter {
    fun format(code: String, step: Int): String {
        var formattedCode = ""
        if (code.isNotEmpty()) {
            var i = 0
            while (true) {
                formattedCode += code[i]
                if (i % step == step - 1) {
                    formattedCode = "$formattedCode "
                }
                if (++i >= code.length) {
                    break
                }
            }
        }
        return formattedCode.trim()
    }
}
