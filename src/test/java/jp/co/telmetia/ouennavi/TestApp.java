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

    /** Runs the main looper until the promise settles; its result, or an AssertionError if it rejected or never settled. */
    @SuppressWarnings("unchecked")
    public static <T> T await(org.jdeferred.Promise<T, ? extends Exception, ?> promise, long timeoutMs) {
        Object[] out = new Object[2];
        promise.done(r -> out[0] = r).fail(e -> out[1] = e);
        if (!idleUntil(() -> !promise.isPending(), timeoutMs)) throw new AssertionError("promise still pending");
        if (out[1] != null) throw new AssertionError("promise rejected", (Throwable) out[1]);
        return (T) out[0];
    }

    /** Follows exactly these runners of the race as the athlete search does: AthletesAPI, then the Realm SelectedAthleteDao. */
    public static void follow(long raceId, boolean runnersUpdate, String... cards) {
        String eid = jp.co.telmetia.ouennavi.race.RaceContextUtil.formatRaceId(raceId);
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        jp.co.telmetia.ouennavi.datastore.realm.SelectedAthleteDao.Companion.removeAthleteByEventId(realm, eid);
        java.util.List<jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete> found = await(new jp.co.telmetia.ouennavi.api.apigateway.AthletesAPI(
                RuntimeEnvironment.getApplication()).getAthletes(eid, String.join(" ", cards), runnersUpdate), 10000);
        for (jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete a : found) {
            idleUntil(() -> false, 2); // ids are save times in ms
            jp.co.telmetia.ouennavi.datastore.realm.SelectedAthleteDao.Companion.saveSelectedAthlete(realm,
                    jp.co.telmetia.ouennavi.entity.lambda.v1.Athlete.convertToSelectedAthlete(a));
        }
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE...) of the dialog shown last, as a user would. */
    public static void tapDialog(int which) {
        tapDialog(org.robolectric.shadows.ShadowDialog.getLatestDialog(), which);
        idleUntil(() -> true, 0);
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE...) of the dialog. */
    public static void tapDialog(android.app.Dialog d, int which) {
        (d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(which)).performClick();
    }

    /** Starts the launcher activity as the system does: the MAIN intent, or the app's own link. */
    public static SplashActivity launch(String link) {
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link));
        intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Opens the app's own link through the launcher and brings up the screen it leads to. */
    public static Activity openLink(String link) {
        launch(link);
        return nextStarted(15000);
    }

    /** The visible texts under the view, in layout order; a list is first laid out tall enough for all its rows. */
    public static java.util.List<String> texts(android.view.View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 1080, 20000);
        }
        visit(v, t -> out.add(t.getText().toString()));
        return out;
    }

    /** The visible text view holding exactly the text (a list laid out first), or an AssertionError. */
    public static android.view.View find(android.view.View root, String text) {
        android.view.View[] hit = new android.view.View[1];
        java.util.List<String> all = texts(root);
        visit(root, t -> { if (hit[0] == null && text.contentEquals(t.getText())) hit[0] = t; });
        if (hit[0] == null) throw new AssertionError("no " + text + " in " + all);
        return hit[0];
    }

    /** Taps the text as a user would: the nearest clickable view holding it, or the list item holding it. */
    public static void click(android.view.View root, String text) {
        android.view.View v = find(root, text);
        while (!v.isClickable() && v.getParent() instanceof android.view.View) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                return;
            }
            v = (android.view.View) v.getParent();
        }
        v.performClick();
    }

    /** The last request that reached the backend stand-in on this path. */
    public static BackendServer.Recorded lastRequest(BackendServer backend, String path) {
        return backend.requests().stream().filter(r -> r.path().equals(path)).reduce((a, b) -> b).orElseThrow();
    }

    private static void visit(android.view.View v, java.util.function.Consumer<android.widget.TextView> each) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) each.accept((android.widget.TextView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) visit(((android.view.ViewGroup) v).getChildAt(i), each);
        }
    }

    /** Installs a gallery app that answers the JPEG pick intent and holds a small photo; the photo's uri. */
    public static android.net.Uri galleryPhoto() throws Exception {
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/jpeg");
        android.content.ComponentName app = new android.content.ComponentName("com.example.gallery", "com.example.gallery.Pick");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        android.net.Uri photo = android.net.Uri.parse("content://com.example.gallery/photos/1");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(photo, () -> new java.io.ByteArrayInputStream(jpeg.toByteArray()));
        return photo;
    }
}
