package cn.jpush.android.api;

/** Stand-in for the JPush SDK (device push channel, not available on the JVM): called members only. */
public class NotificationMessage {
    public String notificationTitle;
    public String notificationBigText;
    public String notificationExtras;
}
