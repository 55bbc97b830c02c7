package com.fendenix.advert.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.mine.PersonalAuthActivity;
import com.fendenix.advert.mine.blesspacket.BlessRedPacketMainActivity;
import com.fendenix.advert.mine.blesspacket.BlessRedPacketSettingActivity;
import com.fendenix.advert.mine.label.SelectLabelActivity;
import com.fendenix.advert.publish.advertmgr.ThrowTargetBean;
import com.fendenix.advert.watch.businessdetail.AllOrganizationActivity;
import com.fendenix.advert.watch.collectads.AdvertCollectActivity;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.crop.CropImageMainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The layouts and texts of the organization page, real-name verification,
 * the blessing packet's two steps, the labels and the home tab's message count, as a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrganizationAuthAndBlessTest {
    static final File DATA = new File("src/test/data/organizationauth");
    Context app;

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(DATA);
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    @Before
    public void login() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Served.login(new File(DATA, "login.json"));
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Taps the shown text as a finger would. */
    static void tap(Activity a, String text) throws Exception {
        Served.shown(a, text);
        Served.tap(Served.find(root(a), text));
    }

    /** Whether the view lies wholly on the screen with room of its own. */
    static boolean whole(View v) {
        Rect r = new Rect();
        return v.isShown() && v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight() && r.height() > 0;
    }

    /** A collected public advert → its organization → the page calls its number and opens all its adverts. */
    @Test
    public void organizationPageCallsAndOpensAllAdverts() throws Exception {
        Activity collect = Served.start(new Intent(app, AdvertCollectActivity.class));
        tap(collect, "Read to a child tonight");
        Activity advert = Served.next(collect);
        Served.shown(advert, "Riverside Library");
        Served.tap(advert.findViewById(R.id.bh8));
        Activity org = Served.next(advert);
        List<String> texts = Served.shown(org, "Summer reading club");
        assertTrue(texts.toString(), texts.contains("02066660000") && texts.contains("3 River Road, Haizhu") && texts.contains("Phone"));
        Served.picture(org, "organization-page");

        assertTrue(whole(org.findViewById(R.id.km)));
        Served.tap(org.findViewById(R.id.km));
        assertEquals("tel:02066660000", shadowOf(org).getNextStartedActivity().getDataString());
        View more = org.findViewById(R.id.l6);
        ((View) more.getParent().getParent()).scrollTo(0, more.getBottom());
        Served.waitFor(() -> whole(more), 10);
        Served.picture(org, "organization-page-bottom");
        tap(org, "All adverts");
        Intent all = shadowOf(org).getNextStartedActivity();
        assertEquals(AllOrganizationActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(701L, all.getLongExtra("enterprise_id", 0));
    }

    /** Taps an ID photo area and hands the chooser's crop back, as the picture chooser does. */
    static void pickPhoto(Activity auth, int photo) throws Exception {
        assertTrue(whole(auth.findViewById(photo)));
        Served.tap(auth.findViewById(photo));
        IntentForResult chooser = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(CropImageMainActivity.class.getName(), chooser.intent.getComponent().getClassName());
        int toasts = ShadowToast.shownToastCount();
        shadowOf(auth).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("cropImagePath", new File("examples/start/pic/banner.png").getAbsolutePath()));
        // the upload's reply keeps the picture's id and says "Uploaded"
        Served.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        Served.waitFor(() -> false, 5);
    }

    /** Mine → personal info → verification → real name: sent after picking both photos; then only the status shows. */
    @Test
    public void realNameIsSentWithBothPhotosAndThenOnlyTheStatusShows() throws Exception {
        Activity verify = Served.start(new Intent(app, PersonalAuthActivity.class));
        Served.tap(verify.findViewById(R.id.ab4));
        Activity auth = Served.next(verify);
        Served.waitFor(() -> false, 10);
        assertTrue(auth.findViewById(R.id.a8v).isShown());
        assertFalse(auth.findViewById(R.id.a9_).isShown());
        Served.picture(auth, "name-auth-form");
        Served.tap(auth.findViewById(R.id.apk));
        assertEquals(WebViewActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());

        ((EditText) auth.findViewById(R.id.a8x)).setText("Lin Mei");
        ((EditText) auth.findViewById(R.id.a8z)).setText("11010519491231002X");
        Served.tap(auth.findViewById(R.id.a99));
        assertEquals(auth.getString(R.string.a6q), ShadowToast.getTextOfLatestToast());
        pickPhoto(auth, R.id.a91);
        Served.tap(auth.findViewById(R.id.a99));
        assertEquals(auth.getString(R.string.a6r), ShadowToast.getTextOfLatestToast());
        pickPhoto(auth, R.id.a93);
        Served.waitFor(() -> false, 25);
        Served.picture(auth, "name-auth-photos");
        Served.tap(auth.findViewById(R.id.a99));
        Served.waitFor(() -> Served.served("/api/NAME_AUTH_SUBMIT", "11010519491231002X"));
        Served.waitFor(() -> auth.findViewById(R.id.a9_).isShown());

        assertFalse(auth.findViewById(R.id.a8v).isShown());
        assertEquals(auth.getString(R.string.a6o), ((TextView) auth.findViewById(R.id.a9a)).getText().toString());
        Served.picture(auth, "name-auth-submitted");
    }

    /** Blessing packets → Send → a template: step one shows only Next; step two labels its values and asks for the fewest people. */
    @Test
    public void stepOneShowsOnlyNextAndStepTwoChecksTheCount() throws Exception {
        AppConfig.currentLogin.IdentityStatus = 1;
        Activity bless = Served.start(new Intent(app, BlessRedPacketMainActivity.class));
        Served.shown(bless, "12.50");
        Served.picture(bless, "bless-main");
        assertEquals("right icon as tall as back icon", bless.findViewById(R.id.apg).getHeight(), bless.findViewById(R.id.apj).getHeight());
        Served.tap(bless.findViewById(R.id.hp));
        Activity send = Served.next(bless);
        Served.shown(send, "Birthday");
        Served.picture(send, "bless-send");
        // the data names no picture: the category's picture still holds its room, so a finger on the category opens it
        Served.tap((View) Served.find(root(send), "Birthday").getParent());
        Activity setting = Served.next(send);
        Served.waitFor(() -> false, 10);
        assertTrue(whole(setting.findViewById(R.id.hh)));
        assertFalse(setting.findViewById(R.id.hi).isShown());
        assertFalse(setting.findViewById(R.id.hj).isShown());
        Served.picture(setting, "bless-step-one");
        // each template's picture holds its room before it loads, so the name under it stays whole when it does
        for (String name : new String[] {"Cake", "Balloons"}) {
            TextView label = (TextView) Served.find(root(setting), name);
            View picture = ((View) label.getParent()).findViewById(R.id.axo);
            assertTrue(name, picture.getHeight() > 2 * label.getHeight() && whole(label) && label.getLineCount() == 1);
        }

        // step two takes the fewest people (10) from the PersonalRedbagSetup reply once, when it opens
        Served.waitFor(() -> ((BlessRedPacketSettingActivity) setting).getmPutCount() == 10);
        Served.tap(setting.findViewById(R.id.hh));
        Served.waitFor(() -> setting.findViewById(R.id.hj).isShown());
        assertFalse(setting.findViewById(R.id.hh).isShown());
        Served.picture(setting, "bless-step-two");
        Served.tap(setting.findViewById(R.id.il));
        IntentForResult target = shadowOf(setting).getNextStartedActivityForResult();
        shadowOf(setting).receiveResult(target.intent, Activity.RESULT_OK, new Intent().putExtra("target", new ThrowTargetBean()));
        ((EditText) setting.findViewById(R.id.in)).setText("3");
        Served.tap(setting.findViewById(R.id.hj));
        assertEquals("Send to at least 10 people", ShadowToast.getTextOfLatestToast());
        Served.picture(setting, "bless-step-two-filled");

        Served.tap(setting.findViewById(R.id.ik));
        assertTrue(setting.findViewById(R.id.hh).isShown());
        assertFalse(setting.findViewById(R.id.hj).isShown());
    }

    /** Blessing packets → the packets I sent: each row says how many opened it of how many. */
    @Test
    public void sentPacketsSayHowManyOpened() throws Exception {
        Activity bless = Served.start(new Intent(app, BlessRedPacketMainActivity.class));
        Served.shown(bless, "12.50");
        Served.tap(bless.findViewById(R.id.a1k));
        Activity sent = Served.next(bless);
        List<String> texts = Served.shown(sent, "Opened 3/10 people");
        Served.picture(sent, "bless-sent");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Blessing", "Birthday", "Paid with", "UnionPay", "Sent", "2024-06-01 09:00")));
    }

    /** Mine → labels (where_from 1, as MineFragment opens them): each label reads whole. */
    @Test
    public void labelsReadWhole() throws Exception {
        Activity labels = Served.start(new Intent(app, SelectLabelActivity.class).putExtra("where_from", 1));
        Served.shown(labels, "Photography");
        Served.waitFor(() -> false, 5);
        Served.picture(labels, "labels");
        assertEquals(labels.getString(R.string.b2v), ((TextView) labels.findViewById(R.id.apm)).getText().toString());
        View tea = Served.find(root(labels), "Tea"), hiking = Served.find(root(labels), "Hiking");
        for (String name : new String[] {"Tea", "Hiking", "Photography", "Cooking", "Travel"}) {
            assertTrue(name, whole(Served.find(root(labels), name)));
        }
        int[] a = new int[2], b = new int[2];
        tea.getLocationOnScreen(a);
        hiking.getLocationOnScreen(b);
        assertTrue("Tea ends before Hiking starts", a[1] != b[1] || a[0] + tea.getWidth() < b[0]);
    }

    /** Home tab: the message count sits on the message icon, which opens the messages. */
    @Test
    public void messageCountSitsOnTheMessageIcon() throws Exception {
        Activity main = Served.start(new Intent(app, MainActivity.class));
        TextView count = main.findViewById(R.id.b88);
        Served.waitFor(() -> count.isShown());
        Served.waitFor(() -> false, 10);
        Served.picture(main, "home-message-count");
        assertEquals("3", count.getText().toString());
        View icon = main.findViewById(R.id.ap0);
        Rect onIcon = new Rect(), ofCount = new Rect();
        icon.getGlobalVisibleRect(onIcon);
        count.getGlobalVisibleRect(ofCount);
        assertTrue(onIcon + " holds " + ofCount, onIcon.contains(ofCount));
        assertTrue(((android.widget.ImageView) icon).getDrawable() != null);
    }
}
