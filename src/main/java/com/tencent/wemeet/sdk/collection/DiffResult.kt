package com.tencent.wemeet.sdk.collection

/**
 * [Iterable.diff]的差异结果
 * @param T 元素类型
 * @property added 新增的元素
 * @property removed 移除的元素
 * @property intersection 交集
 */
data class DiffResult<T>(val added: List<T>, val removed: List<T>, val intersection: List<T>)
