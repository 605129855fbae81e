package com.branoro.events;

/**
 * The wallet info was loaded (h5WalletInfo) or failed (error).
 */
public class WalletEvent {
    public String h5WalletInfo;
    public String error;

    public WalletEvent(String h5WalletInfo, String error) {
        this.h5WalletInfo = h5WalletInfo;
        this.error = error;
    }
}
