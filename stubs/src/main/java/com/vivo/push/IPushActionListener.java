package com.vivo.push;

/** Stand-in for the vivo push SDK (device service, not available on the JVM): called members only. */
public interface IPushActionListener {
    void onStateChanged(int state);
}
