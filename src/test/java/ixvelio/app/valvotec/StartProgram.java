/*
 * The start method first marks the device as online and resolves the launcher activity from the
 * manifest. It then loops: after each launch it settles the main looper, takes the next started
 * intent from the application or from the current activity, and launches that as the new current
 * screen. Permission requests are printed and skipped rather than followed. When no new intent
 * comes, or after 20 hops, the last screen is settled once more, and its visible texts are printed
 * and drawn into a PNG.
 */
package ixvelio.app.valvotec;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The start command (see README): runs the app the way a device would, under Robolectric.
 * Launches the manifest's MAIN/LAUNCHER activity, follows the activities it starts to the screen that stays,
 * lets the main looper settle, prints the resumed activity and its visible texts, writes target/screen.png.
 * Not named *Test so that a plain `mvn test` does not run it:
 *   mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        stubs.StubServers.start(); // the stand-in servers on 127.0.0.1

        Application app = RuntimeEnvironment.getApplication();
        // the device is online: its active network reaches the internet
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives the active network the INTERNET capability, so code that reads NetworkCapabilities
        // treats the device as online.
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        PackageManager pm = app.getPackageManager();
        // setPackage limits the query to this app's own activities. The first match is then made
        // explicit with setComponent.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = pm.queryIntentActivities(launch, 0);
        if (found.isEmpty()) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        launch.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ActivityController<? extends Activity> current = launchActivity(launch);
        // follow started activities, as a device would, until the screen stays
        for (int hops = 0; hops < 20; hops++) {
            Intent next = null;
            // work on background threads (disk, network) may finish a little later: wait up to 3 s
            for (int tries = 0; next == null && tries < 60; tries++) {
                if (tries > 0) Thread.sleep(50);
                settle(Duration.ofMillis(500));
                next = Shadows.shadowOf(app).getNextStartedActivity();
                // Both queues are checked, the application's first, so an intent is found
                // whichever context started it.
                if (next == null) next = Shadows.shadowOf(current.get()).getNextStartedActivity();
                // a runtime permission request is the system's dialog, not a screen of the app
                if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    System.out.println("=== asks for permission " + java.util.Arrays.toString(
                        next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
                    // Setting next back to null keeps the inner loop waiting, so a permission
                    // request never counts as a hop.
                    next = null;
                }
            }
            if (next == null) break;
            ActivityController<? extends Activity> started = launchActivity(next);
            // The previous screen is destroyed only if it called finish. Otherwise it is paused
            // and stopped, like a screen left behind the new one.
            if (current.get().isFinishing()) current.pause().stop().destroy();
            else current.pause().stop();
            current = started;
        }
        // A last 3 s of looper time lets the final screen finish its delayed work before it is
        // read.
        settle(Duration.ofSeconds(3));

        Activity activity = current.get();
        System.out.println("=== resumed activity: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.print("=== visible texts:\n" + texts);

        // The path is relative to the working directory, and mkdirs creates target if it is
        // missing.
        File png = new File("target/screen.png");
        png.getParentFile().mkdirs();
        writePng(decor, png);
        System.out.println("=== screen: " + png.getAbsolutePath() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launchActivity(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (ri == null) throw new AssertionError("nothing resolves " + intent);
            component = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            intent.setComponent(component);
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        System.out.println("=== starting " + cls.getName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * The first idle runs what is due now. idleFor moves the clock on and runs delayed posts, and
     * the last idle runs what those posted.
     */
    private static void settle(Duration time) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(time); // runs delayed posts
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the view's own visibility is checked, and its children are visited depth first.
     * EditText counts too, since it is a TextView. Each non-blank text is printed on its own line,
     * indented by two spaces.
     */
    private static void collectTexts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.append("  ").append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }

    private static void writePng(View decor, File file) throws Exception {
        if (decor.getWidth() == 0 || decor.getHeight() == 0) { // not laid out yet: use the screen size
            int w = decor.getResources().getDisplayMetrics().widthPixels;
            int h = decor.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        // The bitmap has the decor's size in pixels. The quality of 100 does not matter for PNG,
        // which is lossless.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
