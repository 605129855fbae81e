package com.branoro.type;

/** The channel a wallet payment goes through. */
public enum PayChannelType {
    Ecard
}
