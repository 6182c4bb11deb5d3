package com.selnoto;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/** What the tests share: waits on real I/O and the API stand-in's log. */
public final class TestSupport {

    /** Runs the main looper until the condition holds; network answers come on real threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not met in 15 s");
    }

    /** Every request the API stand-in received so far. */
    public static String serverLog() throws IOException {
        return new String(Files.readAllBytes(Paths.get("target", "api-server.log")), StandardCharsets.UTF_8);
    }
}
