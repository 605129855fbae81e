/*
 * Builds the WeChat and Alipay callback activities under Robolectric and checks the broadcasts
 * they send on the application and whether they finish. WXEntryActivity is fed a PayResp directly
 * through onResp, while WXRequestActivity is only created. AlipayEntryActivity's answer does not
 * arrive during create, so its test polls.
 */
package com.drarezo.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drarezo.alipay.AlipayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * The WeChat and Alipay callback screens hand results back to the app as broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class WxAlipayCallbackTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wechatPayResultIsBroadcastAndScreenCloses() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        resp.prepayId = "wx-prepay-1";
        activity.onResp(resp);
        // Only the latest broadcast is checked, the one onResp just sent; its action is the
        // package name plus .wxResultAction, and the prepay id travels in a _wxapi_payresp_ extra.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(app.getPackageName() + ".wxResultAction", sent.getAction());
        assertEquals("wx-prepay-1", sent.getStringExtra("_wxapi_payresp_prepayid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wechatRequestWithoutWechatInstalledIsCancelled() {
        // A pay request with no WeChat app on the Robolectric device sets RESULT_CANCELED and
        // finishes the screen during create.
        Intent intent = new Intent().putExtra(WXRequestActivity.EXTRA_ACTION, WXRequestActivity.ACTION_PAY);
        ActivityController<WXRequestActivity> c = Robolectric.buildActivity(WXRequestActivity.class, intent).create();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c.get()).getResultCode());
        assertTrue(c.get().isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void alipayPayAnswersThroughTheResultBroadcast() throws Exception {
        Intent intent = new Intent(app.getPackageName() + ".alipay.pay").putExtra("payInfo", "order=1");
        Robolectric.buildActivity(AlipayEntryActivity.class, intent).create();
        // Polls for up to 20 seconds of wall time, idling the main looper each round so posted
        // work can send the broadcast, and returns on the first intent with the .alipayResult
        // action.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ((app.getPackageName() + ".alipayResult").equals(sent.getAction())) {
                    Map<String, String> result = (Map<String, String>) sent.getSerializableExtra("result");
                    // The result map is expected to carry resultStatus 6002 in this environment.
                    assertEquals("6002", result.get("resultStatus"));
                    return;
                }
            }
            Thread.sleep(50);
        }
        // Reached only when no result broadcast appeared before the deadline.
        throw new AssertionError("no alipay result");
    }
}
