/*
 * The single test method builds the launcher intent, or a VIEW intent for a deep link, aimed at
 * the launcher activity. It then loops up to start.screens times, printing and drawing the current
 * activity and moving on to the activity the app starts next. Output goes to standard out, and the
 * images go to files numbered in visiting order.
 */
package jp.co.telmetia.ouennavi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README): not a test. Starts the backend stand-in, lets Robolectric create the Application from the
 * manifest, starts the manifest's launcher activity (with -Dstart.link=URI as the app's own deep link), runs the
 * main looper and follows each activity the app starts, printing its class, title and visible texts and writing
 * a PNG of it under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void startBackend() {
        TestApp.backend();
    }

    @Test
    public void start() throws IOException {
        TestApp.startProviders();
        // An empty property means no deep link, and the launcher intent is used as it is.
        String link = System.getProperty("start.link", "");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first launcher match in this package is taken; with no match, get(0) throws and the
        // run stops.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Intent intent = link.isEmpty() ? launcher : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The explicit class name sends a VIEW link intent to the launcher activity itself rather
        // than through intent resolution.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity;
        try {
            // setup drives the activity through create, start, resume and visible, so its window
            // and views exist before they are drawn.
            activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // project.root defaults to the working directory, and the canonical path makes the printed
        // PNG paths absolute.
        File out = new File(System.getProperty("project.root", "."), "target/start").getCanonicalFile();
        out.mkdirs();
        // The default is four screens; for example, -Dstart.screens=2 writes 1-<first>.png and
        // 2-<second>.png and then stops.
        int screens = Integer.getInteger("start.screens", 4);
        for (int n = 1; activity != null && n <= screens; n++) {
            TestApp.idleUntil(() -> false, 1500);
            show(activity, new File(out, n + "-" + activity.getClass().getSimpleName() + ".png"));
            // A null result ends the loop before the start.screens limit is reached.
            activity = TestApp.nextStarted(8000);
        }
    }

    private static void show(Activity activity, File png) throws IOException {
        // The support action bar title is used when that bar exists; otherwise the activity's own
        // title is used.
        CharSequence title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + " | " + title);
        for (String text : TestApp.texts(root)) System.out.println("   " + text.replace('\n', ' '));
        // A root that has not been laid out has zero size, and Bitmap.createBitmap rejects zero
        // dimensions, so in that case only the texts are printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream stream = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("   (" + png + ")");
        }
    }
}
