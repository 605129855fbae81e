package com.drarezo.main.event

/**
 * The account (MUC) login failed with this server code and message; posted sticky.
 */
class MucFailedEvent(var code: Int, var msg: String?)
