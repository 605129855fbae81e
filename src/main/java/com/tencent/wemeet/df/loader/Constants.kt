/*
 * Holds file suffixes, optimization directory names and a retry limit as shared constants.
 */
package com.tencent.wemeet.df.loader

object Constants {
    const val DOT_SO = ".so"
    const val DOT_DEX = ".dex"
    const val DOT_ODEX = ".odex"

    const val OPT_SUB_DIR = "oat"
    const val OPT_DIR = "features"

    const val MAX_RETRY_ATTEMPTS = 3
}
