/*
 * One Robolectric test runs the application's onCreate over a recording default handler and
 * crashes a named thread. It checks that CrashHandler both wrote a single log file and passed the
 * exception on.
 */
package com.valnofen.wankegame;

import static org.junit.Assert.*;

import com.valnofen.wankegame.util.CrashHandler;
import com.valnofen.wankegame.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The app's start installs its crash handler: a crash on any thread is logged, then handed on. */
@RunWith(RobolectricTestRunner.class)
public class AppCrashTest {

    @Test
    public void crashOnAThreadIsLoggedAndHandedToThePreviousHandler() throws Exception {
        LSApplication app = (LSApplication) RuntimeEnvironment.getApplication();
        File dir = new File(FileUtils.getLogDir(app));
        // Empties the log dir so the one file checked below can only come from this crash.
        for (File f : dir.listFiles()) f.delete();
        List<Throwable> handedOn = new ArrayList<>();
        // Recording handler: onCreate should save it as the previous handler.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            app.onCreate(); // a release build (no LOG_ENABLED) installs CrashHandler over the handler before it
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            IllegalStateException crash = new IllegalStateException("tap on a missing game");
            Thread thread = new Thread(() -> {
                throw crash;
            }, "download-worker");
            thread.start();
            // The thread runs the uncaught handler before it ends, so after join the log and the
            // recorded list are complete.
            thread.join();

            assertEquals(1, handedOn.size());
            assertSame(crash, handedOn.get(0));
            File[] logs = dir.listFiles();
            assertEquals(1, logs.length);
            // Matches the crash-yyyyMMdd-HHmmss.log name that CrashHandler builds.
            assertTrue(logs[0].getName(), logs[0].getName().matches("crash-\\d{8}-\\d{6}\\.log"));
            String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
            assertTrue(log, log.contains("thread: download-worker")
                    && log.contains("java.lang.IllegalStateException: tap on a missing game") && log.contains("AppCrashTest"));
        } finally {
            // Cleared first, so init saves null and later crashes no longer reach this test's
            // list.
            Thread.setDefaultUncaughtExceptionHandler(null);
            CrashHandler.getInstance().init(app); // leaves nothing of this test behind the handler
        }
    }
}
