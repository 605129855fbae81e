/*
 * Integer board type codes numbered 0 to 3, nested under TMBoard.Type.
 */
package com.tencent.tmboard.sdk

class TMBoard {
    object Type {
        val NONE = 0
        var NORMAL = 1
        var ANNOTATION = 2
        var COOPERATION = 3
    }

}
