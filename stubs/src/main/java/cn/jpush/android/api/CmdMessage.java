package cn.jpush.android.api;

import android.os.Bundle;

/** Stand-in for the JPush SDK (device push channel, not available on the JVM): called members only. */
public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
    public Bundle extra;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "', extra=" + extra + "}";
    }
}
