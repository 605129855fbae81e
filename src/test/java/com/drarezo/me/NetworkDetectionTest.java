package com.drarezo.me;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarezo.me.activity.NetworkDetectionActivity;
import com.drarezo.util.MMKVExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Network detection diagnoses the IM host of the host settings and shows the log as it
 * grows: DNS lookup, then a TCP connect per address; a host that does not resolve stops after DNS.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkDetectionTest {

    private String runDiagnosis(String pocHost, String until) throws InterruptedException {
        MMKVExtension.defaultMMKV().putString("poc_host", pocHost).apply();
        NetworkDetectionActivity activity = Robolectric.buildActivity(NetworkDetectionActivity.class).setup().get();
        for (int i = 0; i < 200 && !activity.content.getText().toString().contains(until); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.content.getText().toString();
    }

    @Test
    public void logsLookupAndConnectOfTheImHost() throws Exception {
        String log = runDiagnosis("http://localhost", "TCP");

        assertTrue(log, log.contains("Host: localhost"));
        assertTrue(log, log.contains("DNS: "));
        assertTrue(log, log.contains("TCP "));
    }

    @Test
    public void unknownHostStopsAfterDns() throws Exception {
        String log = runDiagnosis("http://no-such-host.invalid", "DNS:");

        assertTrue(log, log.contains("DNS: failed"));
        assertTrue(log, !log.contains("TCP "));
    }
}
