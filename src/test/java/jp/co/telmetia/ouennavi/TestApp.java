package jp.co.telmetia.ouennavi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * What the tests and the start share: the backend stand-in on the port of the app's own apig_endpoint
 * setting, a main looper that runs while the app waits on the network, and the activities the app starts.
 */
public final class TestApp {
    private TestApp() {}

    /** Starts the backend stand-in once per JVM, on the port that the app's strings.xml points at. */
    public static BackendServer backend() {
        try {
            Path strings = Path.of(System.getProperty("project.root", "."), "src/main/res/values/strings.xml");
            Matcher m = Pattern.compile("name=\"apig_endpoint\">https?://localhost:(\\d+)<").matcher(Files.readString(strings));
            if (!m.find()) throw new IllegalStateException("apig_endpoint in " + strings);
            return BackendServer.startOnce(Integer.parseInt(m.group(1)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds, letting network threads answer meanwhile. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Waits for the next activity the app starts and brings it up as the system would; null if none. */
    public static Activity nextStarted(long timeoutMs) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = ShadowApplication.getInstance().getNextStartedActivity()) != null, timeoutMs);
        if (next[0] == null || next[0].getComponent() == null) return null;
        try {
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
