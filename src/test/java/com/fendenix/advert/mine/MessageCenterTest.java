package com.fendenix.advert.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;
import com.fendenix.advert.mine.msgcenter.CurrencyTradeMessageMainActivity;
import com.fendenix.advert.mine.msgcenter.MessageCenterListActivity;
import com.fendenix.advert.mine.msgcenter.MessageCenterMainActivity;
import com.fendenix.advert.watch.CircleTest;
import com.fendenix.advert.watch.circle.trends.CircleTrendsDetailActivity;
import com.mz.platform.base.BaseTabActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The message center that MainActivity's message icon opens, and the lists its rows open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageCenterTest {
    public static final File DATA = new File("src/test/data/mine");

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(DATA);
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    /** Logs in as the program does on start: the cached login reply. */
    @Before
    public void login() throws Exception {
        Served.login(new File(DATA, "api/loginUrl.json"));
    }

    public static boolean shows(Activity a, String... texts) {
        return Served.texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(texts));
    }

    @Test
    public void messageCenterShowsTheAccountKindsThatExistWithTheirUnreadCounts() throws Exception {
        Activity center = Served.start(new Intent(RuntimeEnvironment.getApplication(), MessageCenterMainActivity.class));
        Served.waitFor(() -> shows(center, "Currency messages"));
        List<String> shown = Served.texts(center.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Currency messages", "3", "Phone verification")));
        assertFalse(shown.contains("Service messages"));
        assertTrue(Served.served("/api/MSG_CENTER_COUNTS", ""));
    }

    @Test
    public void currencyTradeListShowsItsMessages() throws Exception {
        Activity list = Served.start(new Intent(RuntimeEnvironment.getApplication(), CurrencyTradeMessageMainActivity.class));
        Served.waitFor(() -> shows(list, "Gold received"));
        assertTrue(Served.texts(list.getWindow().getDecorView()).toString(),
                shows(list, "Gold received", "Harbour Books sent you 20 gold", "Harbour Books", "Thanks for visiting"));
        assertTrue(Served.served("/api/CURRENCY_TRADE_MSG_LIST", "301"));
    }

    /** A refused count request shows the server's words and leaves the tabs without rows. */
    @Test
    public void refusedCountsShowTheServersWords() throws Exception {
        Served.serve(new File(DATA, "refused"));
        try {
            Activity center = Served.start(new Intent(RuntimeEnvironment.getApplication(), MessageCenterMainActivity.class));
            Served.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Messages are resting, try later", ShadowToast.getTextOfLatestToast());
            assertFalse(shows(center, "Currency messages"));
        } finally {
            Served.serve(DATA);
        }
    }

    /** Shows a tab as a tap does; drawing runs the pager's scroll to it. */
    static void showTab(BaseTabActivity center, int tab, String name) throws Exception {
        center.setCurrentTab(tab);
        for (int i = 0; i < 5; i++) {
            Served.picture(center, name);
            Served.waitFor(() -> false, 5);
        }
    }

    /** Back on the account tab after the user tab, its list still shows its kinds. */
    @Test
    public void tabsKeepTheirListsWhenRevisited() throws Exception {
        BaseTabActivity center = (BaseTabActivity) Served.start(new Intent(RuntimeEnvironment.getApplication(), MessageCenterMainActivity.class));
        Served.waitFor(() -> shows(center, "Currency messages"));
        showTab(center, 2, "message-center-user");
        showTab(center, 0, "message-center");
        assertTrue(Served.texts(center.getFragment(0).getView()).contains("Currency messages"));
    }

    /** MainActivity's message icon tapped, the message center's notices tab shown and pictured. */
    static BaseTabActivity noticesFromMain(String picture) throws Exception {
        Activity main = Served.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // the home tab's loading cover, over the message icon, goes with the HOME_MODULES reply
        Served.waitFor(() -> !((BaseTabActivity) main).getFragment(0).getView().findViewById(R.id.base_fragment_progress).isShown());
        Served.tap(main.findViewById(R.id.ap0));
        BaseTabActivity center = (BaseTabActivity) Served.next(main);
        Served.waitFor(() -> shows(center, "Currency messages"));
        showTab(center, 4, picture);
        return center;
    }

    /** MainActivity's message icon → the notices tab's kinds → a message swiped open: its action reads and does "Mark read". */
    @Test
    public void aReadMessageIsMarked() throws Exception {
        BaseTabActivity center = noticesFromMain("message-center-notices-mark-read");
        CircleTest.tapRow(center.getFragment(4).getView(), "Trade messages");
        Activity list = Served.next(center);
        View row = CircleTest.tapRow(list.getWindow().getDecorView(), "Order shipped");
        UserTextsTest.swipeLeft(row);
        Served.waitFor(() -> false, 25);
        Served.picture(list, "message-list");
        assertEquals("Mark read", ((TextView) row.findViewById(R.id.bim)).getText().toString());
        Served.tap(row.findViewById(R.id.bim));
        Served.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(Served.served("/api/MSG_READ", "9001"));
        assertTrue(Served.served("/api/MSG_READ", "111"));
        assertEquals("Marked as read", ShadowToast.getTextOfLatestToast());
    }

    /** MainActivity's message icon → the notices tab: a kind swiped open and its Delete deletes that kind's messages. */
    @Test
    public void aNoticeKindIsDeleted() throws Exception {
        BaseTabActivity center = noticesFromMain("message-center-notices-kind-delete");
        View tab = center.getFragment(4).getView();
        View row = Served.rowOf(tab, "Trade messages");
        UserTextsTest.swipeLeft(row);
        Served.waitFor(() -> false, 25);
        Served.picture(center, "notice-kind-delete");
        Served.tap(row.findViewById(R.id.bim));
        Served.waitFor(() -> Served.find(tab, "Trade messages") == null);
        assertTrue(Served.served("/api/MSG_DELETE_TYPES", "[111,112]"));
        assertEquals("Messages of this kind deleted", ShadowToast.getTextOfLatestToast());
    }

    /** MainActivity's message icon → Notices → Merchant pushes (a round unread badge) → a merchant: a push's Details (48dp) opens it. */
    @Test
    public void aMerchantsPushOpensFromDetails() throws Exception {
        BaseTabActivity center = noticesFromMain("message-center-notices-merchant-pushes");
        Served.tap(Served.rowOf(center.getFragment(4).getView(), "Merchant pushes"));
        Activity merchants = Served.next(center);
        View merchant = Served.rowOf(merchants.getWindow().getDecorView(), "Harbour Books");
        View badge = merchant.findViewById(R.id.a3_);
        assertTrue(badge.getWidth() >= 48 && badge.getHeight() >= 48); // a round 24dp unread badge
        Served.tap(merchant.findViewById(R.id.a38));
        Activity pushes = Served.next(merchants);
        View row = Served.rowOf(pushes.getWindow().getDecorView(), "New poetry shelf in the shop");
        Served.picture(pushes, "merchant-pushes");
        View details = row.findViewById(R.id.a3c);
        assertTrue(details.getHeight() >= 96);
        Served.tap(details);
        Intent open = shadowOf(pushes).getNextStartedActivity();
        assertEquals(CircleTrendsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(701, open.getLongExtra("tag_msg_code", 0));
    }

    /** A merchant's system message about its VIP, as the merchant kinds' row opens the list: View details opens the VIP screen. */
    @Test
    public void aVipMessageOpensTheVipScreen() throws Exception {
        Activity list = Served.start(new Intent(RuntimeEnvironment.getApplication(), MessageCenterListActivity.class)
                .putExtra(MessageCenterListActivity.TYPE, 7));
        View row = Served.rowOf(list.getWindow().getDecorView(), "Your merchant VIP ends soon");
        Served.waitFor(() -> false, 5);
        View details = row.findViewById(R.id.a36);
        assertTrue(details.isShown());
        Served.tap(details);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MerchantVipMainActivity.class.getName(), open.getComponent().getClassName());
    }
}
