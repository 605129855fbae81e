/*
 * Fills PocSettingActivity's host and port fields, taps its set button, and checks what reaches
 * MMKV and the toast. PocBean.clear runs before each test so stored settings do not carry over.
 * fill builds the screen, types the three values, clicks, and idles the main looper so the click's
 * work completes before the checks.
 */
package com.drarezo.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarezo.start.activity.PocSettingActivity;
import com.drarezo.start.bean.PocBean;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.MMKVExtension;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The POC host settings screen stores the host and ports the app then reaches its server
 * with; a host that is no http(s) address is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PocSettingTest {

    @Before
    public void noHostSettings() {
        // Clears stored settings so each test starts with no host saved.
        PocBean.clear();
    }

    private PocSettingActivity fill(String host, String msgPort, String filePort) {
        PocSettingActivity activity = Robolectric.buildActivity(PocSettingActivity.class).setup().get();
        activity.getHostET().setText(host);
        activity.getMsgPortET().setText(msgPort);
        activity.getFilePortET().setText(filePort);
        activity.getSetBtn().performClick();
        // Idling after the click lets the toast and the saves posted to the main looper finish.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void savedHostIsWhereTheAppFindsItsServer() {
        fill("http://127.0.0.1:18080", "18081", "18082");

        assertEquals("http://127.0.0.1:18080/", BuildConfigHelper.baseHost());
        assertEquals("18081", MMKVExtension.defaultMMKV().getString("poc_im_msg_port", ""));
        assertEquals("18082", MMKVExtension.defaultMMKV().getString("poc_im_file_port", ""));
    }

    @Test
    public void hostWithoutHttpSchemeIsRefused() {
        // An ftp scheme is refused: the refusal toast shows and poc_host stays unset.
        fill("ftp://localhost", "18081", "18082");

        assertEquals("请输入有效http或https地址", ShadowToast.getTextOfLatestToast());
        assertEquals("", MMKVExtension.defaultMMKV().getString("poc_host", ""));
    }

    @Test
    public void missingPortIsRefused() {
        // An empty message port is refused even with a valid host, and nothing is stored.
        fill("http://127.0.0.1:18080", "", "18082");

        assertEquals("请配置消息端口", ShadowToast.getTextOfLatestToast());
        assertEquals("", MMKVExtension.defaultMMKV().getString("poc_host", ""));
    }
}
