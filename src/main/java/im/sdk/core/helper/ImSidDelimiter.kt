package im.sdk.core.helper

/**
 * How session ids are built: a p2p sid joins the two accounts with the sid delimiter, a secret
 * chat (mixin) sid starts with the mixin prefix.
 */
object ImSidDelimiter {
    private const val SID_DELIMITER = "_@_"
    private const val MIXIN_DELIMITER = "mixin_"

    @JvmStatic
    fun getSidDelimiter(): String = SID_DELIMITER

    @JvmStatic
    fun getMiXinDelimiter(): String = MIXIN_DELIMITER
}
