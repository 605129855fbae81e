/*
 * Assigns grid slots to participant indices so that every page of videosPerPage slots starts with
 * selfIndex and then the other indices in order. getExpandSize sizes the slot array and
 * generateGridIndexMap fills it.
 */
package com.tencent.wemeet.module.video.view

object VideoRelateMapUtils {

    /**
     * 依据当前页面的item数量，创建每个item关联的视图，将下一条item的数据放到前一条的后面
     * */
    fun generateGridIndexMap(size: Int, selfIndex: Int, videosPerPage: Int, needFillLastPage: Boolean): IntArray {
        val expandTotalSize = getExpandSize(size, videosPerPage, needFillLastPage)
        val result = IntArray(expandTotalSize)
        var curIndex = 0
        var nextIndex = 0
        fillLoop@ while (curIndex < expandTotalSize) {
            result[curIndex++] = selfIndex
            for (i in 1 until videosPerPage) {
                if (nextIndex >= size) break@fillLoop
                if (nextIndex == selfIndex && ++nextIndex >= size) break@fillLoop
                result[curIndex++] = nextIndex++
            }
        }
        // This runs only when padding made the array longer than the forward pass. Example: size
        // 4, self 0, 3 per page gives 0,1,2,0,3, and then the tail is rewritten to 0,1,2,0,2,3.
        if (curIndex < expandTotalSize) {
            // 最后一页未填满时，从末尾倒序补齐（跳过自己）
            var lastIndex = size - 1
            for (i in 1 until videosPerPage) {
                if (lastIndex == selfIndex) lastIndex--
                result[expandTotalSize - i] = lastIndex--
            }
        }
        return result
    }

    /**
     * 计算扩展后的总数量，可选是否补齐最后一页
     * */
    fun getExpandSize(size: Int, videosPerPage: Int, needFillLastPage: Boolean): Int {
        // pageTotal is the ceiling of (size-1)/(videosPerPage-1), because each page repeats self.
        // Example: size 4, 3 per page gives 2 pages, so 6 slots padded or 5 unpadded.
        val pageTotal = (size - 1 + videosPerPage - 1 - 1) / (videosPerPage - 1)
        if (size <= videosPerPage) return size
        return if (needFillLastPage) {
            // 补齐最后一页
            pageTotal * videosPerPage
        } else {
            // 不补齐最后一页
            (size - 1) + pageTotal
        }
    }
}
