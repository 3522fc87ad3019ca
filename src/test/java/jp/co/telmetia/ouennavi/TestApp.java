package jp.co.telmetia.ouennavi;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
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
            Matcher m = Pattern.compile("name=\"apig_endpoint\"[^>]*>https?://localhost:(\\d+)<").matcher(Files.readString(strings));
            if (!m.find()) throw new IllegalStateException("apig_endpoint in " + strings);
            return BackendServer.startOnce(Integer.parseInt(m.group(1)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Creates the manifest's content providers, as the system does before the app's components run
     * (Robolectric creates them only on first use; PicassoProvider hands Picasso its context).
     */
    public static void startProviders() {
        try {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            ProviderInfo[] providers = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class), info.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds; network threads answer meanwhile. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
        idleUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMs);
        if (next[0] == null || next[0].getComponent() == null) return null;
        try {
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
