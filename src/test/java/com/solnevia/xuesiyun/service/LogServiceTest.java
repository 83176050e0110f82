/*
 * Checks that a LogService start has already been requested when the test begins. It then creates
 * the service and waits until the files/log directory holds exactly one file containing "called
 * with: -v time", and checks that this file ends in .log.
 */
package com.solnevia.xuesiyun.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solnevia.xuesiyun.AppTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LogServiceTest extends AppTest {
    @Test
    public void startedByTheAppCollectsTheDeviceLog() throws Exception {
        assertEquals(LogService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(LogService.class).create();

        File logDir = new File(app.getFilesDir(), "log");
        // A read that fails while the file is still being written counts as not done yet, so await
        // tries again instead of failing the test.
        await(() -> {
            File[] logs = logDir.listFiles();
            try {
                return logs != null && logs.length == 1
                        && new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("called with: -v time");
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(logDir.listFiles()[0].getName().endsWith(".log"));
    }
}
