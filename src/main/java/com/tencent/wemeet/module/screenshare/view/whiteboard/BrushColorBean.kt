package com.tencent.wemeet.module.screenshare.view.whiteboard

/** 画笔颜色实体类 */
class BrushColorBean constructor(
    /** 颜色值 */
    val color: Int,
    /** 是否选择 */
    var selected: Boolean) {
}
