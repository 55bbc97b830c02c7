package com.mz.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.account.RegistLoginEntryActivity;
import com.fendenix.advert.mine.PersonalActivity;
import com.fendenix.advert.server.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Issue 30: the phone, e-mail and QQ checks of BaseApiHelper, on the screens that use them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InputChecksTest {
    static final File DATA = new File("src/test/data/inputs");
    final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(DATA);
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    /** Whether a request for path went out holding part (the app posts most bodies in base64). */
    static boolean sent(String path, String part) {
        for (ApiServer.Request r : Served.server.getRequests()) {
            if (!r.path.equals(path)) continue;
            String body = r.body.trim().startsWith("{") ? r.body : new String(Base64.getDecoder().decode(r.body.trim()), StandardCharsets.UTF_8);
            if (body.contains(part) || String.valueOf(r.query).contains(part)) return true;
        }
        return false;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Forgot password, from the login entry: "12345" is refused as a phone number, a mobile number gets its code sent. */
    @Test
    public void forgotPasswordSendsTheCodeForAMobileNumberOnly() throws Exception {
        Activity entry = Served.start(new Intent(app, RegistLoginEntryActivity.class));
        entry.findViewById(R.id.login_entry_forget).performClick();
        Activity forget = Served.next(entry);
        Served.waitFor(() -> forget.findViewById(R.id.oi).getBackground() != null); // the picture code has loaded
        type(forget, R.id.zw, "4821");
        type(forget, R.id.zs, "12345");
        forget.findViewById(R.id.oj).performClick();
        assertEquals(app.getString(R.string.cy), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.zs, "13800000003");
        forget.findViewById(R.id.oj).performClick();
        Served.waitFor(() -> sent("/api/SEND_SMS_CAPTCHA", "13800000003"));
        assertTrue(sent("/api/SEND_SMS_CAPTCHA", "4821"));
        assertFalse(sent("/api/SEND_SMS_CAPTCHA", "12345"));
    }

    /** More profile details, from the profile screen: a bad e-mail and a bad QQ number are each refused with their own message; good ones are saved. */
    @Test
    public void moreProfileSavesOnlyAnEmailAddressAndAQqNumber() throws Exception {
        Served.login(new File(DATA, "login.json"));
        Activity personal = Served.start(new Intent(app, PersonalActivity.class));
        personal.findViewById(R.id.ab0).performClick();
        Activity more = Served.next(personal);
        type(more, R.id.a6l, "12345");
        more.findViewById(R.id.apf).performClick();
        assertEquals(app.getString(R.string.a5y), ShadowToast.getTextOfLatestToast());
        type(more, R.id.a6l, "dana.hill@example.com");
        type(more, R.id.a6n, "01234");
        more.findViewById(R.id.apf).performClick();
        assertEquals(app.getString(R.string.a5z), ShadowToast.getTextOfLatestToast());
        type(more, R.id.a6n, "12345678");
        more.findViewById(R.id.apf).performClick();
        Served.waitFor(() -> sent("/api/UPDATE_USER_INFO", "dana.hill@example.com"));
        assertTrue(sent("/api/UPDATE_USER_INFO", "\"QQ\":\"12345678\""));
    }
}
