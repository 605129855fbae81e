package com.drarezo.im.api.model

/** A file stored in a group's shared files (ExtClient.saveGroupShareFile's answer). */
class TeamShareFile
