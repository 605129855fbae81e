package com.tencent.wemeet.uikit.widget.table

/**
 * A table row with a main title.
 */
interface ITableItem {
    var tableTitleText: CharSequence
}
