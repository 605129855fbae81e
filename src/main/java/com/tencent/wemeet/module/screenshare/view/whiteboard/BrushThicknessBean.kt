package com.tencent.wemeet.module.screenshare.view.whiteboard

/** 画笔粗细实体类 */
class BrushThicknessBean constructor(
    /** 笔锋粗细, 用线宽来区分 */
    val thickness: Int,
    /** 是否选择 */
    var selected: Boolean) {
}
