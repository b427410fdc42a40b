/*
 * Checks FaLog's placeholder formatting through Robolectric's captured log. Each {} takes the next
 * argument in order, and an exception passed after the last filled placeholder is added on a new
 * line as its stack trace. Both lines go to the FloatingApps tag.
 */
package com.selvalix.tools.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CoreServicesTest {

    @Test
    public void logLinesTakeTheirArgumentsInOrderAndALeftOverErrorWithItsTrace() {
        FaLog.info("Copied {} of {} files", 3, 7);
        FaLog.warn("Cannot open {}.", "a.txt", new IOException("gone"));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FloatingApps");
        assertEquals("Copied 3 of 7 files", logs.get(0).msg);
        assertTrue(logs.get(1).msg.startsWith("Cannot open a.txt.\njava.io.IOException: gone"));
    }
}
