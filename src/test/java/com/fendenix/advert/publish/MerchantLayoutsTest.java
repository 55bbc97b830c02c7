package com.fendenix.advert.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.publish.bidding.HotBiddingActivity;
import com.fendenix.advert.publish.bidding.MyBiddingActivity;
import com.mz.platform.common.area.AreaBean;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Creating a merchant, bidding, the data-analysis statistics and the consult conversation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MerchantLayoutsTest {
    static final File DATA = new File("src/test/data/merchantlayouts");

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(DATA);
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    @Before
    public void setUp() throws Exception {
        Served.login(new File(DATA, "api/loginUrl.json"));
    }

    /** The view of id in the dialog shown last that holds one. */
    static View dialogView(int id) throws Exception {
        View[] found = new View[1];
        Served.waitFor(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) found[0] = d.findViewById(id);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for the activity to start another (a list's tap comes after its pressed time) and returns the Intent. */
    static Intent started(Activity from) throws Exception {
        Served.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps a picture of step two, crops a file in the chooser it opens and waits for the upload. */
    static void addPicture(Activity two, int id, int width, String upload) throws Exception {
        Served.tap(Served.scrolledTo(two.findViewById(id)));
        Intent chooser = started(two);
        assertEquals(CropImageMainActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(width, chooser.getIntExtra("width", 0));
        File file = File.createTempFile("picture", ".png");
        Files.copy(new File(DATA, "pic/banner.png").toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Drawable placeholder = ((ImageView) two.findViewById(id)).getDrawable();
        shadowOf(two).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("cropImagePath", file.getPath()));
        // the upload's reply keeps the picture's id and shows the picture in the placeholder's place
        Served.waitFor(() -> Served.served(upload, "") && ((ImageView) two.findViewById(id)).getDrawable() != placeholder);
        Served.waitFor(() -> false, 5);
    }

    /** A view of MainActivity's Business tab, once the tab pager (which scrolls as it draws) has brought it into sight. */
    static View inSight(Activity main, int id) throws Exception {
        View v = main.findViewById(id);
        MerchantTextsTest.settle(main, v);
        return v;
    }

    /** Taps the row of a list on the screen that shows text and starts the screen it opens. */
    static Activity openRow(Activity a, String text) throws Exception {
        Served.shown(a, text);
        Served.tap(Publish.row(a, text));
        return Served.start(started(a));
    }

    /**
     * Not yet a merchant: the agreement, the guide, step one, then step two refuses to send the form
     * without the logo and the licence picture, which are added by tapping them.
     */
    @Test
    public void newMerchantAddsLogoAndLicenceAndSubmits() throws Exception {
        Served.serve(new File(DATA, "newcomer"));
        try {
            Served.login(new File(DATA, "newcomer-login.json"));
            Activity main = BusinessTabTest.businessTab();
            Served.tap(inSight(main, R.id.b5b));
            Activity guide = Served.next(main);
            Served.shown(guide, "Open your shop");
            Served.picture(guide, "create-merchant-guide");
            Served.tap(guide.findViewById(R.id.tm));
            Activity one = Served.next(guide);
            ((EditText) one.findViewById(R.id.v3)).setText("Corner Bakery");
            ((EditText) one.findViewById(R.id.v9)).setText("13800138000");
            ((EditText) one.findViewById(R.id.vf)).setText("1 Mill Street");
            Served.tap(one.findViewById(R.id.v_));
            Served.tap(dialogView(R.id.aqp));
            Served.tap(one.findViewById(R.id.vg));
            Intent map = started(one);
            AreaBean place = new AreaBean();
            place.Lat = 22.5;
            place.Lng = 114.1;
            shadowOf(one).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("mapDataKey", place));
            Served.picture(one, "create-merchant-step-one-filled");
            Served.tap(one.findViewById(R.id.apk));
            Activity two = Served.next(one);
            Served.waitFor(() -> false, 10);
            // step two lies under a cover that takes taps until the referrer lookup's reply lifts it
            Served.waitFor(() -> !two.findViewById(R.id.go).isShown());
            Served.picture(two, "create-merchant-step-two");
            ((EditText) two.findViewById(R.id.vn)).setText("Bread baked at dawn");
            ((EditText) two.findViewById(R.id.vq)).setText("Free delivery nearby");
            ((EditText) two.findViewById(R.id.w0)).setText("440300123456");

            // the business category, from the chooser's grid and its detail's check rows
            Served.tap(two.findViewById(R.id.vi));
            Intent toTop = started(two);
            Activity top = Served.start(toTop);
            Served.shown(top, "Bakery");
            Served.picture(top, "create-merchant-categories");
            Served.tap(Served.find(top.getWindow().getDecorView(), "Bakery"));
            Intent toDetail = started(top);
            Activity detail = Served.start(toDetail);
            Served.shown(detail, "Coffee");
            Served.tap(Served.find(detail.getWindow().getDecorView(), "Coffee"));
            Served.picture(detail, "create-merchant-category-detail");
            Served.tap(detail.findViewById(R.id.apk));
            BusinessTabTest.returned(top, toDetail, detail);
            BusinessTabTest.returned(two, toTop, top);
            assertTrue(Served.texts(two.getWindow().getDecorView()).contains("Bakery  Coffee"));

            // no logo, then no licence picture: the form is not sent
            Served.tap(two.findViewById(R.id.apk));
            assertEquals(Publish.text(R.string.yn), ShadowToast.getTextOfLatestToast());
            addPicture(two, R.id.vv, 200, "/api/UPLOAD_PICTURE");
            Served.tap(two.findViewById(R.id.apk));
            assertEquals(Publish.text(R.string.yw), ShadowToast.getTextOfLatestToast());
            addPicture(two, R.id.vy, 1200, "/api/UPLOAD_PICTURE_ALT");
            Served.picture(two, "create-merchant-step-two-pictures");
            // the tax picture, deleted in the chooser, shows the plain placeholder
            Served.tap(Served.scrolledTo(two.findViewById(R.id.w3)));
            shadowOf(two).receiveResult(started(two), 2, null);
            Served.scrolledTo((View) two.findViewById(R.id.w3).getParent());
            Served.picture(two, "create-merchant-step-two-tax-deleted");
            Served.scrolledTo(two.findViewById(R.id.w8));
            Served.picture(two, "create-merchant-step-two-bank");
            Served.tap(two.findViewById(R.id.apk));
            Served.waitFor(() -> Served.served("/api/SUBMIT_ENTERPRISE", "logo-7"));
            assertTrue(Served.served("/api/SUBMIT_ENTERPRISE", "\"BusinessLicensePicId\":\"licence-8\""));
            assertTrue(Served.served("/api/SUBMIT_ENTERPRISE", "\"LogoPicId\":\"logo-7\""));
        } finally {
            Served.serve(DATA);
        }
    }

    /** A merchant without VIP: the header's bidding entry opens bidding management, which opens hot bidding and my bidding. */
    @Test
    public void biddingManagementOpensHotAndMyBidding() throws Exception {
        Served.login(new File(DATA, "merchant-login.json"));
        Activity main = BusinessTabTest.businessTab();
        Served.tap(inSight(main, R.id.b73));
        Activity manage = Served.next(main);
        Served.picture(manage, "bidding-manage");
        List<String> tabs = List.of("Home banner", "Start screen", "Merchant picks");
        Served.tap(manage.findViewById(R.id.ad1));
        Activity hot = Served.next(manage);
        assertEquals(HotBiddingActivity.class, hot.getClass());
        assertTrue(Served.shown(hot, "Harbour Tea House").containsAll(tabs));
        Served.picture(hot, "bidding-hot");
        // the open filter's arrow is as small as the closed one
        TextView filter = hot.findViewById(R.id.ag8);
        int closed = filter.getCompoundDrawables()[2].getBounds().width();
        Served.tap(filter);
        assertEquals(closed, filter.getCompoundDrawables()[2].getBounds().width());
        Served.picture(hot, "bidding-hot-filter-open");
        Served.tap(filter);
        Served.tap(manage.findViewById(R.id.ad3));
        Activity my = Served.next(manage);
        assertEquals(MyBiddingActivity.class, my.getClass());
        List<String> shown = Served.shown(my, "Morning rolls banner");
        assertTrue(shown.toString(), shown.containsAll(tabs) && shown.containsAll(List.of("All areas", "All states")));
        Served.picture(my, "bidding-my");

        // the bid dialog: the price box with its label, under the dialog's own buttons
        Served.tap(Served.find(my.getWindow().getDecorView(), Publish.text(R.string.abs)));
        View price = dialogView(R.id.ad8);
        assertEquals(List.of("Your bid price (yuan)"), Served.texts((View) price.getParent()));
        Served.waitFor(() -> false, 5);
        Served.picture(price.getRootView(), "bidding-bid-dialog");
    }

    /**
     * Data analysis: each row stands its picture beside its name and each label beside its value.
     * Direct adverts → an advert: the list and its statistics show the viewer count after its label;
     * its "Who received it" opens the list of that name.
     */
    @Test
    public void directAdvertStatisticsShowTheirViewerCount() throws Exception {
        Activity main = BusinessTabTest.businessTab();
        Served.tap(((GridView) inSight(main, R.id.b75)).getChildAt(7));
        Activity home = Served.next(main);
        View row = Served.rowOf(home.getWindow().getDecorView(), "Direct adverts");
        Served.picture(home, "data-analysis-home");
        assertEquals(List.of("Direct adverts", "Plays", "64", "Viewers", "21"), Served.texts(row));
        View logo = row.findViewById(R.id.b3r), name = row.findViewById(R.id.b3s), plays = row.findViewById(R.id.b3u);
        assertTrue(logo.getLeft() > 0 && logo.getRight() < ((View) name.getParent()).getLeft() && logo.getBottom() > name.getTop());
        assertEquals(row.findViewById(R.id.b3t).getTop(), plays.getTop());
        Activity list = openRow(home, "Direct adverts");
        assertTrue(Served.shown(list, "Tea tasting on Sunday").contains("Direct advert statistics"));
        Served.picture(list, "direct-advert-list");
        assertEquals(List.of("Rye loaf at noon", "Total", "80", "Plays", "64", "Viewers", "21"),
                Served.texts(Served.rowOf(list.getWindow().getDecorView(), "Rye loaf at noon")).subList(1, 8));
        Activity detail = openRow(list, "Rye loaf at noon");
        // "Viewers" is c7's own label; u8 beside it is filled by the statistics reply
        Served.waitFor(() -> "21".contentEquals(((TextView) detail.findViewById(R.id.u8)).getText()));
        List<String> shown = Served.texts(detail.getWindow().getDecorView());
        Served.picture(detail, "direct-advert-statistics");
        assertEquals("21", ((TextView) detail.findViewById(R.id.u8)).getText().toString());
        assertTrue(shown.toString(), shown.containsAll(List.of("Rye loaf at noon", "80", "Total", "64", "Plays", "21", "Viewers")));
        Served.tap(Served.scrolledTo(detail.findViewById(R.id.tt)));
        Activity received = Served.start(started(detail));
        List<String> users = Served.shown(received, "Jack Wu (13700004444)");
        Served.picture(received, "direct-advert-received");
        assertEquals("Who received it", ((TextView) detail.findViewById(R.id.tt)).getText().toString());
        assertTrue(users.toString(), users.containsAll(List.of("Who received it", "Ivy Sun (13700003333)")));
        assertTrue(Served.served("/api/DIRECT_ADVERT_USER_LIST", "ThrowCode=905"));
    }

    /** Data analysis → My enterprise: its period, the ring, each count after its label, the chart's tabs, the sources with their share bars. */
    @Test
    public void myEnterpriseStatisticsLabelTheirValues() throws Exception {
        Activity main = BusinessTabTest.businessTab();
        Served.tap(((GridView) inSight(main, R.id.b75)).getChildAt(7));
        Activity stats = openRow(Served.next(main), "My enterprise");
        List<String> shown = Served.shown(stats, "Home page adverts");
        Served.waitFor(() -> false, 30);
        Served.picture(stats, "my-enterprise-statistics");
        String[][] rows = { { "Clicks", "3.3 x10k" }, { "Purchases", "120" }, { "Clicks, period before", "2234" },
                { "Purchases, period before", "9" }, { "Share", "Home page adverts" } };
        for (String[] r : rows) assertEquals(shown.toString(), shown.indexOf(r[0]) + 1, shown.indexOf(r[1]));
        assertTrue(shown.toString(), shown.containsAll(List.of("Last 7 days", "Home page adverts", "64", "50.0%")) && !shown.contains("Open"));
        ProgressBar share = Publish.row(stats, "Home page adverts").findViewById(R.id.b3i);
        assertTrue(!share.isIndeterminate() && share.getProgress() == 50);
        // the period before's line, then the sources at the page's foot
        Served.tap(Served.scrolledTo(stats.findViewById(R.id.a77)));
        Served.picture(stats, "my-enterprise-statistics-period-before");
        Served.scrolledTo(stats.findViewById(R.id.a7_));
        Served.picture(stats, "my-enterprise-statistics-sources");
        // the period's list
        Served.tap(Served.scrolledTo(stats.findViewById(R.id.a78)));
        PopupWindow period = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(List.of("Last 7 days"), Served.texts(period.getContentView()));
        Served.picture(period.getContentView(), "my-enterprise-statistics-period");
    }

    /** Consults → advert consults → a consult: the customer's message shows once on the left, the merchant's reply once on the right. */
    @Test
    public void consultConversationShowsEachMessageOnce() throws Exception {
        Activity main = BusinessTabTest.businessTab();
        Served.tap(((GridView) inSight(main, R.id.b75)).getChildAt(6));
        Activity consults = Served.next(main);
        Served.shown(consults, "4");
        Served.tap(consults.findViewById(R.id.a27));
        Activity talk = openRow(Served.next(consults), "Bob Stone");
        List<String> shown = Served.shown(talk, "Yes, until Friday.");
        Served.picture(talk, "consult-conversation");
        String asked = "Is the bread advert still running?", replied = "Yes, until Friday.";
        assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, asked));
        assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, replied));
        View question = Served.find(talk.getWindow().getDecorView(), asked);
        View reply = Served.find(talk.getWindow().getDecorView(), replied);
        assertEquals(R.id.ayl, ((View) question.getParent()).getId());
        assertEquals(R.id.ayj, ((View) reply.getParent()).getId());
        int[] q = new int[2], r = new int[2];
        question.getLocationInWindow(q);
        reply.getLocationInWindow(r);
        assertTrue(q[0] < r[0]);
    }

    /** A merchant without VIP gets the page that offers VIP: its note and its two buttons, the first opening VIP. */
    @Test
    public void nonVipDataAnalysisPageOffersVip() throws Exception {
        Served.login(new File(DATA, "merchant-login.json"));
        Activity main = BusinessTabTest.businessTab();
        Served.tap(((GridView) inSight(main, R.id.b75)).getChildAt(7));
        Activity page = Served.next(main);
        List<String> shown = Served.shown(page, "Become a VIP");
        Served.picture(page, "data-analysis-not-vip");
        assertTrue(shown.toString(), shown.containsAll(List.of("Become a VIP", "What VIPs get")) && !shown.contains("Open"));
        Served.tap(page.findViewById(R.id.to));
        assertEquals("com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity", started(page).getComponent().getClassName());
    }
}
