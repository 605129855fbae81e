/*
 * Checks that this module's R.string.app_name has the same resource id as netdetect's.
 */
package com.branoro.connect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResourceIdsTest {
    @Test
    public void appNameKeepsTheIdThatNetdetectNames() {
        assertEquals(com.drarezo.netdetect.R.string.app_name, R.string.app_name);
    }
}
