package com.drarezo.im.core.request

/** A chat file to store in the user's net disk (ExtClient.tranNetDiskFile's body). */
class AddNetDiskReq
