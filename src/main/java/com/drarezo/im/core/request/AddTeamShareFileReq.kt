package com.drarezo.im.core.request

/** A chat file to store in a group's shared files (ExtClient.saveGroupShareFile's body). */
class AddTeamShareFileReq
