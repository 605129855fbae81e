/*
 * Holds a money amount, a count and a message, each mutable with defaults.
 */
package com.tencent.wemeet.module.redpacket.activity

class BonusPay(
    var money: Int = 0,
    var count: Int = 0,
    var msg: String = ""
) {
}
