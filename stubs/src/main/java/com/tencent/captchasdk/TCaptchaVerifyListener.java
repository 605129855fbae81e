// Stand-in for the captcha SDK's verify callback (the real SDK is not served on Maven Central).
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaVerifyListener {
    void onVerifyCallback(JSONObject result);
}
