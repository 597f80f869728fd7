package com.meltevia.bbvoice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.os.Process;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** Crash capture: an exception no one catches leaves a JSON report in the crash log, then the process is ended. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionLeavesItsReportInTheCrashLog() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // The folder sits under the external storage directory, which is why storage is marked
        // mounted first.
        File crashLog = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/crashlog");

        // The handler (installed by the Application) ends the process: Robolectric records
        // killProcess, and the System.exit after it is refused here so the test JVM lives on.
        SecurityManager before = System.getSecurityManager();
        // Both checkPermission overrides are empty, so every other check passes and only exiting
        // is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // The throw makes System.exit fail on the crashing thread, so the thread ends
                // instead of the JVM.
                throw new SecurityException("the test JVM is not ended");
            }
        });
        try {
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("broken on a worker thread");
            });
            worker.start();
            // Waits at most 15 seconds; a thread still alive then means the handler hung rather
            // than returned.
            worker.join(15000);
            assertFalse(worker.isAlive());
        } finally {
            // Restored in finally so a failed wait does not leave exits refused for later tests.
            System.setSecurityManager(before);
        }

        File[] reports = crashLog.listFiles((dir, name) -> name.startsWith("crash-") && name.endsWith(".txt"));
        assertEquals(1, reports.length);
        JSONObject report = JSON.parseObject(new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8));
        // The report's errorType holds the exception's message, while errorContent holds the trace
        // that names its class.
        assertEquals("broken on a worker thread", report.getString("errorType"));
        assertTrue(report.getString("errorContent").contains("IllegalStateException"));
        assertEquals("android", report.getString("unitType"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
