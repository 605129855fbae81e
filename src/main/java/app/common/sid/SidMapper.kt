package app.common.sid

import com.branoro.serviceno.constants.ServiceNoConstants

/** Maps a session id to the id its screen works with. */
object SidMapper {

    /** A service account's session ("service_no_42") maps to its service id ("42"); other sids stay. */
    @JvmStatic
    fun mapSid(sid: String): String = sid.removePrefix(ServiceNoConstants.PREFIX_SERVICR_NO)
}
