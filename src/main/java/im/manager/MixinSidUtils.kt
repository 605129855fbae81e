package im.manager

/** Delimiters of the IM ids: a user of another app is kept as "uid&appkey" (read receipts, member lists). */
object MixinSidUtils {
    @JvmStatic
    fun getDifferentAppSidDelimiter(): String = "&"
}
