package com.mz.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.account.RegistLoginEntryActivity;
import com.fendenix.advert.server.ApiServer;
import com.fendenix.advert.watch.collectads.AdvertCollectActivity;
import com.mz.platform.dialog.OptionDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The replies that are not a success, as ApiCallback handles them for a screen. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {
    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(new File("src/test/data/platform/refused"));
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    /** The app's API requests, in order: a picture that an earlier test asked for may come in between. */
    static java.util.List<ApiServer.Request> apiRequests() {
        java.util.List<ApiServer.Request> api = new java.util.ArrayList<>();
        for (ApiServer.Request r : Served.server.getRequests()) if (r.path.startsWith("/api/")) api.add(r);
        return api;
    }

    static Dialog shownDialog(Dialog before) throws InterruptedException {
        Served.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OptionDialog
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Code -10 to the login: the Desc shows in a dialog whose first button downloads the Data URL;
     * the request carried the app's headers. Code 401 to a list screen: the session-ended dialog
     * leads to the login entry, told that the session ended.
     */
    @Test
    public void errorShowsDescAndUnauthorisedLeadsToLogin() throws Exception {
        Activity login = Served.start(new Intent(RuntimeEnvironment.getApplication(), RegistLoginEntryActivity.class));
        ((EditText) login.findViewById(R.id.login_entry_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_entry_password)).setText("secret-1");
        login.findViewById(R.id.login_entry_login).performClick();
        Dialog error = shownDialog(null);
        assertTrue(Served.texts(error.getWindow().getDecorView()).contains("This version is too old to log in: please update"));
        error.findViewById(R.id.aeu).performClick();
        assertEquals("http://127.0.0.1:8765/update.apk", shadowOf(login).getNextStartedService().getStringExtra("downloadUrl"));
        ApiServer.Request sent = apiRequests().get(0);
        assertEquals("/api/loginUrl", sent.path);
        assertEquals("application/x-encrypted-json; charset=utf-8", sent.header("Content-Type")); // key_rsa_encrypt
        assertEquals("1", sent.header("m-ct"));
        assertTrue(sent.header("User-Agent").length() > 0 && sent.header("m-ii").length() > 0);

        Served.waitFor(() -> !error.isShowing());
        Activity list = Served.start(new Intent(login, AdvertCollectActivity.class));
        Dialog ended = shownDialog(error);
        assertTrue(Served.texts(ended.getWindow().getDecorView()).contains(list.getString(R.string.g)));
        // the encrypted type held for one request only
        assertTrue(apiRequests().get(1).header("Content-Type").startsWith("application/json"));
        ended.findViewById(R.id.aeu).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RegistLoginEntryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("cookie_time_out", false));
        Served.waitFor(() -> false, 1); // runs the dismiss listener, which lets later dialogs show
    }
}
