package com.mz.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.account.RegistLoginEntryActivity;
import com.fendenix.advert.mine.PersonalActivity;
import com.fendenix.advert.mine.silver.MySilverActivity;
import com.fendenix.advert.publish.consumerbank.ConsumerBankApi;
import com.fendenix.advert.publish.consumerbank.ConsumerBankMangerActivity;
import com.fendenix.advert.publish.postboard.recruitment.RecruitmentPublishActivity;
import com.fendenix.advert.server.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** The phone, e-mail and QQ checks of BaseApiHelper, on the screens that use them, and the content editor's minimum length. */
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
        Served.waitFor(() -> forget.findViewById(R.id.oi).getBackground() instanceof android.graphics.drawable.BitmapDrawable); // the picture code has loaded (the layout's own background is a colour)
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

    /** Registering, from the login entry: the thank-you step refuses "12345" as the referrer's number and binds a mobile number. */
    @Test
    public void thankingAReferrerTakesAMobileNumberOnly() throws Exception {
        Activity entry = Served.start(new Intent(app, RegistLoginEntryActivity.class));
        entry.findViewById(R.id.login_entry_regist).performClick();
        Activity regist = Served.next(entry);
        type(regist, R.id.regist_phone, "13800000009");
        type(regist, R.id.regist_code, "4821");
        type(regist, R.id.regist_password, "secret1");
        regist.findViewById(R.id.regist_submit).performClick();
        Activity thanks = Served.next(regist);
        type(thanks, R.id.ai8, "12345");
        thanks.findViewById(R.id.ai9).performClick();
        assertEquals(app.getString(R.string.cy), ShadowToast.getTextOfLatestToast());
        type(thanks, R.id.ai8, "13800000010");
        thanks.findViewById(R.id.ai9).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.aeu).performClick();
        Served.waitFor(() -> sent("/api/BIND_PRESENTER", "\"PresenterPhone\":\"13800000010\""));
        assertFalse(sent("/api/BIND_PRESENTER", "\"PresenterPhone\":\"12345\""));
    }

    /** Giving silver, from the silver screen: "12345" is refused as the receiver; a mobile number goes through the payment password and is sent. */
    @Test
    public void givingSilverTakesAMobileNumberOnly() throws Exception {
        Served.login(new File(DATA, "login.json"));
        Activity silver = Served.start(new Intent(app, MySilverActivity.class));
        Served.waitFor(() -> Served.texts(silver.getWindow().getDecorView()).contains("860"));
        silver.findViewById(R.id.a85).performClick();
        Activity give = Served.next(silver);
        type(give, R.id.a8l, "12345");
        type(give, R.id.a8p, "10");
        give.findViewById(R.id.a8u).performClick();
        assertEquals(app.getString(R.string.ac7), ShadowToast.getTextOfLatestToast());
        type(give, R.id.a8l, "13800000011");
        give.findViewById(R.id.a8u).performClick();
        Activity password = Served.next(give);
        type(password, R.id.r0, "246810");
        password.findViewById(R.id.fc).performClick();
        Served.waitFor(() -> sent("/api/GIVE_SILVER", "\"Phone\":\"13800000011\""));
        assertTrue(sent("/api/GIVE_SILVER", "\"Integral\":\"10\""));
        assertFalse(sent("/api/GIVE_SILVER", "12345"));
    }

    /** The Intent that the Business tab's consumer-bank entry builds from a CONSUMER_BANK_INDEX reply holding data. */
    Intent bank(String data) {
        return new Intent(app, ConsumerBankMangerActivity.class).putExtra(ConsumerBankMangerActivity.BANK_INDEX_BEAN,
                ConsumerBankApi.parseBankIndex("{\"Code\":100,\"Data\":" + data + "}"));
    }

    /** Applying for a consumer bank: "12345" is refused as the referrer; a mobile number is applied with. */
    @Test
    public void bankApplicationTakesAMobileReferrerOnly() throws Exception {
        Served.login(new File(DATA, "login.json"));
        Activity bank = Served.start(bank("{\"Status\":2}"));
        type(bank, R.id.s6, "12345");
        bank.findViewById(R.id.bx).performClick();
        assertEquals(app.getString(R.string.cy), ShadowToast.getTextOfLatestToast());
        type(bank, R.id.s6, "13800000011");
        bank.findViewById(R.id.bx).performClick();
        Served.waitFor(() -> sent("/api/CONSUMER_BANK_APPLY", "\"BankReferrerAccount\":\"13800000011\""));
        assertFalse(sent("/api/CONSUMER_BANK_APPLY", "12345"));
    }

    /** An opened bank without a referrer: its link adds one, refusing "12345" and sending a mobile number. */
    @Test
    public void addingABankReferrerTakesAMobileNumberOnly() throws Exception {
        Served.login(new File(DATA, "login.json"));
        Activity bank = Served.start(bank("{\"Status\":1}"));
        bank.findViewById(R.id.td).performClick();
        Activity referee = Served.next(bank);
        type(referee, R.id.supply_referee_mobile, "12345");
        referee.findViewById(R.id.supply_referee_submit).performClick();
        assertEquals(app.getString(R.string.input_right_phone_num), ShadowToast.getTextOfLatestToast());
        type(referee, R.id.supply_referee_mobile, "13800000011");
        referee.findViewById(R.id.supply_referee_submit).performClick();
        Served.waitFor(referee::isFinishing);
        assertTrue(sent("/api/CONSUMER_BANK_REFERRER", "\"BankReferrerAccount\":\"13800000011\""));
        assertFalse(sent("/api/CONSUMER_BANK_REFERRER", "12345"));
    }

    /** Recruitment → title, whose minimum is ten characters: OK in the leave prompt refuses "Cook" and keeps the editor open; a long enough title is kept. */
    @Test
    public void leavePromptKeepsTheEditorOpenForATooShortTitle() throws Exception {
        Served.login(new File(DATA, "login.json"));
        Activity publish = Served.start(new Intent(app, RecruitmentPublishActivity.class));
        publish.findViewById(R.id.recruitment_title).performClick();
        Activity editor = Served.next(publish);
        type(editor, R.id.th, "Cook");
        Served.tap(editor.findViewById(R.id.apf));
        Dialog leave = ShadowDialog.getLatestDialog();
        Served.tap(leave.findViewById(R.id.aeu));
        assertEquals(app.getString(R.string.post_board_publish_recruitment_title_num_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        type(editor, R.id.th, "Head cook for a busy kitchen");
        Served.tap(editor.findViewById(R.id.apf));
        Served.tap(ShadowDialog.getLatestDialog().findViewById(R.id.aeu));
        assertTrue(editor.isFinishing());
        assertEquals("Head cook for a busy kitchen", shadowOf(editor).getResultIntent().getStringExtra("content_input"));
    }
}
