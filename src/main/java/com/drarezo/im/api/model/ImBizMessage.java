package com.drarezo.im.api.model;

/** A message of the roaming (server-kept) history, as the IM service's REST endpoints return it. */
public class ImBizMessage extends IMMessage {
}
