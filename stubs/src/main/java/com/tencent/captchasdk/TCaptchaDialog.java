// Stand-in for the captcha SDK's dialog, which shows the vendor's web captcha and verifies it with
// the vendor's server. Neither exists here: showing the dialog reports at once that verification
// could not be done (ret -1001, "captcha service unavailable"); it never reports a pass.
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class TCaptchaDialog extends Dialog {
    public static final int RET_UNAVAILABLE = -1001;

    private final String appId;
    private final TCaptchaVerifyListener listener;

    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String param) {
        super(context);
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public void show() {
        JSONObject result = new JSONObject();
        try {
            result.put("ret", RET_UNAVAILABLE);
            result.put("appid", appId);
            result.put("errorMessage", "captcha service unavailable");
        } catch (JSONException ignored) {
            // put with a non-null key never throws
        }
        if (listener != null) {
            listener.onVerifyCallback(result);
        }
    }
}
