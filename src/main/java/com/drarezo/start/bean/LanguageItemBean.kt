/*
 * Pairs a language's English and Chinese names with a mutable selection flag.
 */
package com.drarezo.start.bean

data class LanguageItemBean(val entype: String, //英文
                            val type: String, //中文
                            var isChecked: Boolean = false)
