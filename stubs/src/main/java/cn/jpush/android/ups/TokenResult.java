package cn.jpush.android.ups;

/** Stand-in for the JPush SDK (device push channel, not available on the JVM): called members only. */
public class TokenResult {
    private final String token;
    private final int returnCode;

    public TokenResult(String token, int returnCode) {
        this.token = token;
        this.returnCode = returnCode;
    }

    public String getToken() {
        return token;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
