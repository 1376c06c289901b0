/*
 * Tests the crash handling from end to end. The handler the Application installs is driven with an
 * uncaught exception, which must leave one crash file and end the process with status 1. The next
 * start then sends the file to the stub server through UploadLogService. After a successful send
 * the file is renamed, and after a failed send it is kept, so each crash is delivered exactly
 * once.
 */
package com.dorrorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.dorrorel.dinner_distribution.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;

/** Crash capture and the log upload at the next start. */
public class CrashUploadTest extends AppTestBase {

    @Before
    public void freshProcess() {
        // a new process has no crash handler yet: not the one an earlier test's start installed
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Rerunning the Application's onCreate must install the CrashHandler again, which crash()
        // asserts.
        restartProcess();
    }

    /**
     * What the VM does with an exception nothing caught: hands it to the default handler. The
     * handler ends the process with System.exit, which is refused here so the test run goes on.
     */
    @SuppressWarnings("removal")
    private static void crash(Throwable error) {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        SecurityManager before = System.getSecurityManager();
        // This manager allows every permission but turns System.exit into an exception that
        // carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The thread is never started; it is only passed to the handler as the thread that
            // failed.
            handler.uncaughtException(new Thread("worker"), error);
            fail("the process was not ended");
        } catch (SecurityException exited) {
            assertEquals("exit 1", exited.getMessage());
        } finally {
            // Restored in finally so that later tests run without the exit check.
            System.setSecurityManager(before);
        }
    }

    private File onlyCrashFile() {
        // Crash files are written under files/crash, and each test crashes once.
        File[] files = new File(app.getFilesDir(), "crash").listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        return files[0];
    }

    /** A new start of the app, then the upload service it starts, run until it stops itself. */
    private void nextStartUploads() throws Exception {
        restartProcess();
        Intent upload = null;
        // Drains every started service and keeps the last intent for UploadLogService.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            upload = next.getComponent().getClassName().equals(UploadLogService.class.getName()) ? next : upload;
        }
        // Start id 1, so stopSelf with that id marks the end of the upload.
        UploadLogService service = Robolectric.buildService(UploadLogService.class, upload).create().startCommand(0, 1).get();
        waitUntil("the upload service", () -> shadowOf(service).getStopSelfId() == 1);
    }

    @Test
    public void aCrashLeavesAFileThatTheNextStartSendsAndMarksUploaded() throws Exception {
        crash(new IllegalStateException("order list broke"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        File crashFile = onlyCrashFile();
        // The name is crash_ followed by the date and the time, with dashes in place of colons.
        assertTrue(crashFile.getName().matches("crash_\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d\\.txt"));
        String text = new String(Files.readAllBytes(crashFile.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("java.lang.IllegalStateException: order list broke"));

        nextStartUploads();
        assertFalse(crashFile.exists());
        // A sent file is renamed with .uploaded rather than deleted.
        assertTrue(new File(crashFile.getPath() + ".uploaded").exists());
        List<String[]> logs = servers.state.crashLogs();
        assertEquals(1, logs.size());
        // Each logged row holds the package name, the file name and the file's text.
        assertEquals(app.getPackageName(), logs.get(0)[0]);
        assertEquals(crashFile.getName(), logs.get(0)[1]);
        assertEquals(text, logs.get(0)[2]);
    }

    @Test
    public void aFileTheServerDidNotTakeIsSentAtALaterStartAndOnlyOnce() throws Exception {
        crash(new NullPointerException());
        File crashFile = onlyCrashFile();
        // The port is taken from the base URL, so one ending in :8080/ gives 8080.
        int port = Integer.parseInt(servers.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        servers.rest.stop();
        // With the server down, the upload fails and the file stays for a later start.
        nextStartUploads();
        assertTrue(crashFile.exists());

        // The same port is used again because the app's saved host still points at it.
        servers.rest.start(port);
        nextStartUploads();
        // A third start finds only the .uploaded file, so the server's count stays at 1.
        nextStartUploads();
        assertFalse(crashFile.exists());
        assertEquals(1, servers.state.crashLogs().size());
    }
}
