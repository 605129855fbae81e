/*
 * Constants for a stored token: two storage key names and a default expiry in seconds.
 */
package app.call.state

class SpTokenConfig {
    companion object SpTokenCompanion{
        // 默认token过期时间 ， 单位秒
        const val TOKEN_EXPIRE_SECONDS : Int = 24/*24小时*/*60/*每小时60分钟*/*60/*每分钟60秒*/
        const val TOKEN_KEY: String = "sp_token_key"
        const val TOKEN_TIME_KEY: String = "sp_token_time_key"
    }
}
