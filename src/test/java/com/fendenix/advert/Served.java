package com.fendenix.advert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fendenix.advert.account.LoginHelper;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.server.ApiServer;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support: the API server stand-in on the port that the app's URLs name (advert.api.port,
 * default 8765; ApiUrls reads the host once), and the steps of driving screens under Robolectric,
 * whose main looper is paused. A test class serves its own data folder in @BeforeClass and stops it
 * in @AfterClass.
 */
public final class Served {
    public static ApiServer server;

    private Served() {
    }

    /** Serves dir until stop(); the app's URLs point at it. */
    public static ApiServer serve(File dir) throws IOException {
        stop();
        // replies cached from the last server's data are not this one's
        RequestManager.sharedHelper.clear();
        // an earlier test's error or login dialog, never dismissed, would keep the next ones from showing
        try {
            java.lang.reflect.Field showing = ApiCallback.class.getDeclaredField("dialogShowing");
            showing.setAccessible(true);
            showing.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        server = ApiServer.start(Integer.getInteger("advert.api.port", 8765), dir);
        System.setProperty("advert.api.host", "http://127.0.0.1:" + server.getPort());
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Logs in as the program does after a login: the pref "login" holds the reply, LoginHelper reads it back. */
    public static void login(File reply) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        Preferences.getInstance(app).commitString("login", new String(Files.readAllBytes(reply.toPath()), StandardCharsets.UTF_8));
        LoginHelper.getCachedLogin(app);
    }

    /** Whether the server got a request for path whose query or body holds part. */
    public static boolean served(String path, String part) {
        for (ApiServer.Request r : server.getRequests()) {
            if (r.path.equals(path) && (r.body.contains(part) || String.valueOf(r.query).contains(part))) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until done, at most about ten seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, 500);
    }

    public static void waitFor(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            // the paused looper's clock follows the wait, so delayed posts (loads after 500 ms) run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the dialog shown now that holds text: a progress dialog, which holds none, may come first. */
    public static Dialog dialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).isEmpty());
        return ShadowDialog.getLatestDialog();
    }

    /** Starts the activity that an intent names, as the system would. */
    public static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Waits for the activity to start the next one (a reply may come first), then starts it. */
    public static Activity next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0] == null ? null : start(next[0]);
    }

    /** Starts MainActivity, taps its view that reads text once it shows, and returns the screen that opens. */
    public static Activity fromMain(String text) throws Exception {
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // the overlay go takes every touch until the system time's reply, which may come after the home's
        waitFor(() -> find(main.getWindow().getDecorView(), text) != null && !main.findViewById(R.id.go).isShown());
        waitFor(() -> false, 10);
        tap(find(main.getWindow().getDecorView(), text));
        return next(main);
    }

    /**
     * Saves the activity's screen to target/screens/name.png, to look at (the test class needs
     * @GraphicsMode(NATIVE) for real pixels).
     */
    public static File picture(Activity activity, String name) throws IOException {
        return picture(activity.getWindow().getDecorView(), name);
    }

    /** Saves what a view (a dialog's or a popup's window) draws to target/screens/name.png. */
    public static File picture(View root, String name) throws IOException {
        Bitmap picture = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Waits until a text holding text is on the activity's screen; returns the screen's texts. */
    public static List<String> shown(Activity a, String text) throws Exception {
        waitFor(() -> texts(a.getWindow().getDecorView()).toString().contains(text));
        return texts(a.getWindow().getDecorView());
    }

    /** The texts shown under a view, in layout order. */
    public static List<String> texts(View view) {
        return texts(view, new ArrayList<String>());
    }

    private static List<String> texts(View view, List<String> into) {
        if (!view.isShown()) {
            return into;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** The first shown view under root whose text is text, or null. */
    public static View find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (the list's own child) that shows text, once it shows. */
    public static View rowOf(View root, String text) throws InterruptedException {
        waitFor(() -> find(root, text) != null);
        View row = find(root, text);
        while (!(row.getParent() instanceof AbsListView)) row = (View) row.getParent();
        return row;
    }

    /** The view, scrolled onto the screen as a finger scrolls to it. */
    public static View scrolledTo(View v) throws InterruptedException {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        waitFor(() -> false, 3);
        return v;
    }

    /**
     * Taps the middle of a view as a finger does: a touch down and up on its window at that place, so
     * the touch goes to whatever takes it there (never to a 0 px view or one under an overlay).
     */
    public static void tap(View v) {
        View root = v.getRootView();
        int[] at = new int[2], rootAt = new int[2];
        v.getLocationOnScreen(at);
        root.getLocationOnScreen(rootAt);
        float x = at[0] - rootAt[0] + v.getWidth() / 2f, y = at[1] - rootAt[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
