package com.fendenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.account.RegistAddPersonalInfoActivity;
import com.fendenix.advert.account.RegistLoginEntryActivity;
import com.fendenix.advert.account.RegistStepOneActivity;
import com.fendenix.advert.account.RegistStepTwoActivity;
import com.fendenix.advert.mine.MessageCenterTest;
import com.fendenix.advert.server.ApiServer;
import com.fendenix.advert.user.activity.DishonestMerchantActivity;
import com.fendenix.advert.user.activity.EnterpriseDirectDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The other version's user screens: the ranking home (HomeOfRankingListActivity) opens
 * a list of type 300 and up as DishonestMerchantActivity, which loads it through the legacy client.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserScreensTest {
    static final File DATA = new File("src/test/data/other");

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(DATA);
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    /** As HomeOfRankingListActivity builds it for a ranking item of type 301. */
    static Intent dishonest() {
        return new Intent(RuntimeEnvironment.getApplication(), DishonestMerchantActivity.class)
                .putExtra("Type", 301).putExtra("Name", "Dishonest merchants")
                .putExtra("MonthRankName", "Month").putExtra("TotalRankName", "Total")
                .putExtra("WeekRankName", "Week");
    }

    static List<String> waitForRows(Activity screen) throws InterruptedException {
        List<String>[] shown = new List[1];
        Served.waitFor(() -> (shown[0] = Served.texts(screen.findViewById(R.id.pull_to_refresh))).contains("Sunny Travel"));
        return shown[0];
    }

    @Test
    public void dishonestMerchantsShowServedRanking() throws Exception {
        Activity screen = Served.start(dishonest());
        List<String> rows = waitForRows(screen);
        assertTrue(Served.served("/api/adv23-top-badEnterprises", "pageIndex=0"));
        assertTrue(rows.toString(), rows.containsAll(List.of("1", "Quick Loans Ltd", "12 complaints", "2", "7 complaints")));
        assertEquals("Dishonest merchants", ((android.widget.TextView) screen.findViewById(R.id.title)).getText().toString());
        // An enterprise row (type 200 and up) opens that enterprise's detail.
        ListView list = screen.findViewById(R.id.pull_to_refresh);
        int second = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getAdapter().getView(second, null, list), second, second);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EnterpriseDirectDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(902, next.getIntExtra("enterpriseId", 0));
    }

    /** A ranked enterprise's detail → Consult: a question with a usual address (a dot, a subdomain) is sent with it. */
    @Test
    public void consultWithAUsualEmailIsSent() throws Exception {
        Activity detail = Served.start(new Intent(RuntimeEnvironment.getApplication(), EnterpriseDirectDetailActivity.class)
                .putExtra("enterpriseId", 902));
        Served.tap(detail.findViewById(R.id.title_opt));
        Activity consult = Served.next(detail);
        ((EditText) consult.findViewById(R.id.consult_content)).setText("Do you open on Sundays?");
        ((EditText) consult.findViewById(R.id.consult_email)).setText("li.wei@mail.example.com");
        Served.tap(consult.findViewById(R.id.consult_submit));
        Served.waitFor(() -> Served.served("/Services/CustomerService/V2/AddAdvertCounsel", "Sundays"));
        assertTrue(Served.served("/Services/CustomerService/V2/AddAdvertCounsel", "li.wei"));
    }

    /** The bodies the app sent to path. */
    static List<String> sent(String path) {
        List<String> bodies = new ArrayList<>();
        for (ApiServer.Request r : Served.server.getRequests()) {
            if (r.path.equals(path)) bodies.add(r.body);
        }
        return bodies;
    }

    /**
     * After registering, the personal info screen sends only what the user chose: no sex
     * and no birthday until one is picked; picking the first sex, Male, sends Gender 1.
     */
    @Test
    public void registrationSendsOnlyWhatTheUserChose() throws Exception {
        Served.login(new File(MessageCenterTest.DATA, "api/loginUrl.json"));
        Activity info = Served.start(new Intent(RuntimeEnvironment.getApplication(), RegistAddPersonalInfoActivity.class));
        ((EditText) info.findViewById(R.id.ul)).setText("Bo Chen");
        Served.picture(info, "RegistAddPersonalInfoActivity");
        info.findViewById(R.id.ahw).performClick();
        Served.waitFor(() -> sent("/api/SUBMIT_PERSONAL_INFO").size() == 1);
        String body = sent("/api/SUBMIT_PERSONAL_INFO").get(0);
        assertTrue(body, body.contains("\"TrueName\":\"Bo Chen\"") && body.contains("\"Birthday\":\"\"") && !body.contains("Gender"));

        info.findViewById(R.id.ahm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.aqp).performClick();
        info.findViewById(R.id.ahw).performClick();
        Served.waitFor(() -> sent("/api/SUBMIT_PERSONAL_INFO").size() == 2);
        assertTrue(sent("/api/SUBMIT_PERSONAL_INFO").get(1), sent("/api/SUBMIT_PERSONAL_INFO").get(1).contains("\"Gender\":1"));
    }

    @Test
    public void offlineTheCachedRankingStillShows() throws Exception {
        ActivityController<DishonestMerchantActivity> first =
                Robolectric.buildActivity(DishonestMerchantActivity.class, dishonest()).setup();
        waitForRows(first.get());
        first.pause().stop().destroy();
        Served.stop();
        try {
            Activity again = Served.start(dishonest());
            List<String> rows = Served.texts(again.findViewById(R.id.pull_to_refresh));
            assertTrue(rows.toString(), rows.containsAll(List.of("Quick Loans Ltd", "Sunny Travel")));
            Served.waitFor(() -> false, 100);
            rows = Served.texts(again.findViewById(R.id.pull_to_refresh));
            assertTrue(rows.toString(), rows.containsAll(List.of("Quick Loans Ltd", "Sunny Travel")));
        } finally {
            Served.serve(DATA);
        }
    }

    /**
     * Registration, step one. The user types the code that the server sent: until the code request
     * is answered, Next asks for it; once answered, the code field stays empty for the user, and Next
     * opens step two for the phone and that code, which step two registers with.
     */
    @Test
    public void registrationStepOneGoesOnOnlyWithACode() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Served.serve(new File("src/test/data/inputs")); // answers the code request without one
        try {
            Activity one = Served.start(new Intent(app, RegistStepOneActivity.class));
            ((EditText) one.findViewById(R.id.phoneNumberInput)).setText("13800000005");
            one.findViewById(R.id.regist_get_verify_code).performClick();
            Served.waitFor(() -> Served.served("/api/GET_REGIST_VERIFY_CODE", "13800000005"));
            Served.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the reply closes the progress dialog
            one.findViewById(R.id.regist_next_step).performClick();
            assertEquals(app.getString(R.string.insert_identifying_code), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(one).getNextStartedActivity());

            Served.serve(new File("src/test/data/regist"));
            one.findViewById(R.id.regist_get_verify_code).performClick();
            Served.waitFor(() -> Served.served("/api/GET_REGIST_VERIFY_CODE", "13800000005"));
            Served.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            TextView code = one.findViewById(R.id.verificationCodeInput);
            assertEquals("", code.getText().toString());
            code.setText("4821");
            Served.picture(one, "registration-step-one");
            one.findViewById(R.id.regist_next_step).performClick();
            Intent two = shadowOf(one).getNextStartedActivity();
            assertEquals(RegistStepTwoActivity.class.getName(), two.getComponent().getClassName());
            assertEquals("13800000005", two.getStringExtra(RegistStepOneActivity.PHONE_KEY));

            Served.serve(new File("src/test/data/inputs")); // answers the registration
            Activity step = Served.start(two);
            Served.picture(step, "registration-step-two");
            ((EditText) step.findViewById(R.id.pwInput)).setText("secret1");
            step.findViewById(R.id.regist_next_step).performClick();
            Served.waitFor(() -> Served.served("/api/REGIST", "13800000005"));
            assertTrue(Served.served("/api/REGIST", "\"ValidateCode\":\"4821\""));
        } finally {
            Served.serve(DATA);
        }
    }

    /** Forgot password, then the reset screen: its code button counts the minute down, then offers to resend. */
    @Test
    public void resetPasswordCodeButtonCountsDownThenOffersToResend() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Served.serve(new File("src/test/data/inputs"));
        try {
            Activity entry = Served.start(new Intent(app, RegistLoginEntryActivity.class));
            entry.findViewById(R.id.login_entry_forget).performClick();
            Activity forget = Served.next(entry);
            Served.waitFor(() -> forget.findViewById(R.id.oi).getBackground() instanceof android.graphics.drawable.BitmapDrawable); // the picture code, not the layout's colour
            ((EditText) forget.findViewById(R.id.zs)).setText("13800000003");
            ((EditText) forget.findViewById(R.id.zw)).setText("4821");
            forget.findViewById(R.id.oj).performClick();
            Activity reset = Served.next(forget);
            TextView send = reset.findViewById(R.id.aig);
            assertTrue(send.getText().toString(), send.getText().toString().matches("Resend in 5\\d s"));
            assertFalse(send.isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            Served.picture(reset, "reset-password");
            assertEquals(app.getString(R.string.e2), send.getText().toString());
            assertTrue(send.isEnabled());
        } finally {
            Served.serve(DATA);
        }
    }

    /**
     * The password reset, as the password change screen opens it for the saved phone: the code and
     * the new password go in the body of a POST, not in the address.
     */
    @Test
    public void resetPasswordSendsCodeAndPasswordInTheBody() throws Exception {
        Activity reset = Served.start(new Intent(RuntimeEnvironment.getApplication(), com.fendenix.main.ResetPwdActivity.class)
                .putExtra("phoneNumKey", "13800000003"));
        ((EditText) reset.findViewById(R.id.revices_normal_code)).setText("5739");
        ((EditText) reset.findViewById(R.id.set_new_pwd)).setText("newpass1");
        Served.tap(reset.findViewById(R.id.reset_submit));
        Served.waitFor(() -> Served.served("/Services/CustomerService/V2/ResetPassword", "newpass1"));
        for (ApiServer.Request r : Served.server.getRequests()) {
            if (r.path.equals("/Services/CustomerService/V2/ResetPassword")) {
                assertEquals("POST", r.method);
                assertNull(r.query);
                assertTrue(r.body, r.body.contains("ValidateCode=5739") && r.body.contains("UserName=13800000003"));
            }
        }
    }
}
