package com.drarezo.plugin

import java.io.Serializable

/** The user's online-edit history, asked for and answered in one body (ExtClient.getOnlineDocList). */
class OnlineDocList : Serializable
