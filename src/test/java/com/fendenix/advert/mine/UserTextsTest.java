package com.fendenix.advert.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.main.mine.MyBarterActivity;
import com.fendenix.advert.mine.money.SurpriseRedpacketActivity;
import com.fendenix.advert.mine.money.WithdrawCashFinishActivity;
import com.fendenix.advert.mine.msgcenter.MessageCenterMainActivity;
import com.fendenix.advert.mine.thx.ThxActivity;
import com.fendenix.advert.mine.thx.ThxShareActivity;
import com.fendenix.advert.publish.consumerbank.SupplyRefereeActivity;
import com.fendenix.advert.update.DownloadService;
import com.fendenix.advert.watch.CircleTest;
import com.fendenix.advert.watch.circle.CircleHomeActivity;
import com.fendenix.advert.watch.consumerbank.ConsumeRecordActivity;
import com.fendenix.advert.watch.consumerbank.RewardRecordActivity;
import com.fendenix.advert.watch.picksilver.WatchAdvertMainActivity;
import com.fendenix.advert.watch.postboard.PostBoardFavoriteActivity;
import com.fendenix.advert.watch.postboard.details.AttractBusinessDetailActivity;
import com.fendenix.advert.watch.postboard.details.RecruitmentDetailActivity;
import com.fendenix.advert.watch.ranklist.HomeOfRankingListActivity;
import com.fendenix.advert.watch.store.mine.DeliveryAddressManageActivity;
import com.fendenix.advert.watch.store.mine.ProductHistoryActivity;
import com.fendenix.advert.watch.store.mine.SiteExchangeActivity;
import com.mz.mall.enterprise.productdetail.PayOrderActivity;
import com.mz.mall.mine.mailorder.MailOrderHomeActivity;
import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.common.WebViewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What a user reads on the screens of following, messages, money records,
 * delivery addresses, the store's Mine, rankings and post boards: no text made of a resource name,
 * messages that say what is wrong or done, and a label beside each value.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserTextsTest {
    static final File DATA = new File("src/test/data/usertexts");

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(DATA);
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    /** A user with a verified phone and a shop (enterprise status 4). */
    @Before
    public void login() throws Exception {
        Served.login(new File(DATA, "login.json"));
    }

    static Activity open(Class<?> screen) throws Exception {
        return Served.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static List<String> texts(Activity a) {
        return Served.texts(a.getWindow().getDecorView());
    }

    static Dialog dialog() throws Exception {
        Served.dialog();
        Served.waitFor(() -> false, 25); // the window's fade-in
        return ShadowDialog.getLatestDialog();
    }

    /** Swipes a list row to the left, as a finger does, to show its back (Delete). */
    public static void swipeLeft(View row) {
        View root = row.getRootView();
        int[] at = new int[2], rootAt = new int[2];
        row.getLocationOnScreen(at);
        root.getLocationOnScreen(rootAt);
        float x = at[0] - rootAt[0] + row.getWidth() * 0.8f, y = at[1] - rootAt[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - 40 * i, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
    }

    /** Circle → Follows: a followed person's button asks, by name, whether to stop following. */
    @Test
    public void unfollowingAsksByName() throws Exception {
        Activity circle = open(CircleHomeActivity.class);
        Served.waitFor(() -> false, 10);
        Served.tap(CircleTest.middleTab(circle, 2));
        // the row's follow button, once the list holds the followed person
        Served.waitFor(() -> circle.findViewById(R.id.b0n) != null && circle.findViewById(R.id.b0n).isShown());
        Served.picture(circle, "follows-unfollow-button");
        Served.tap(circle.findViewById(R.id.b0n));
        Dialog asked = dialog();
        Served.picture(asked.getWindow().getDecorView(), "unfollow-dialog");
        List<String> words = Served.texts(asked.getWindow().getDecorView());
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Unfollow", "Stop following Bob Stone?")));
        // the panel stays white after the list's loading overlay was made see-through
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) asked.findViewById(R.id.aem).getBackground()).getColor());
    }

    /**
     * A paid mall order → the mail orders, as ConfirmOrderActivity opens them → an order: each value beside
     * its label, the tabs named by what they list.
     */
    @Test
    public void mailOrderDetailLabelsItsValues() throws Exception {
        Activity orders = Served.start(new Intent(RuntimeEnvironment.getApplication(), MailOrderHomeActivity.class)
                .putExtra("tag_mail_order_type", 2));
        Served.waitFor(() -> Served.find(orders.getWindow().getDecorView(), "Linen notebook") != null);
        Served.picture(orders, "mail-orders");
        Served.tap(Served.find(orders.getWindow().getDecorView(), "Linen notebook"));
        Activity order = Served.next(orders);
        // the order progress comes with its own reply, apart from the detail's
        Served.waitFor(() -> texts(order).contains("Receiver: Carol King") && texts(order).contains("Shipped by Swift Courier"));
        Served.waitFor(() -> false, 10);
        Served.picture(order, "mail-order-detail");
        List<String> shown = texts(order);
        Served.tap(Served.find(order.getWindow().getDecorView(), "Logistics"));
        Served.waitFor(() -> false, 25);
        Served.picture(order, "mail-order-logistics");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Order details", "Receiver: Carol King",
                "Address: 12 Harbour Road, Eastbay", "Ships within: 5 days", "Quantity: 2", "Order progress", "Shipped by Swift Courier")));
        assertTrue(texts(order).toString(), texts(order).containsAll(Arrays.asList("Courier: Swift Courier", "Tracking number: SC20260501")));
    }

    /** The mail orders → an unpaid order's Pay: the payment screen opens with that order's price. */
    @Test
    public void mailOrderPayOpensThePayment() throws Exception {
        Activity orders = Served.start(new Intent(RuntimeEnvironment.getApplication(), MailOrderHomeActivity.class)
                .putExtra("tag_mail_order_type", 1));
        View row = Served.rowOf(orders.getWindow().getDecorView(), "Oat biscuits");
        Served.picture(orders, "mail-orders-pay");
        Served.tap(Served.scrolledTo(row.findViewById(R.id.mall_order_item_right_btn)));
        Activity pay = Served.next(orders);
        assertEquals(PayOrderActivity.class, pay.getClass());
        assertTrue(texts(pay).toString(), texts(pay).contains("6.00"));
    }

    /**
     * Message center → Business: a kind's Delete says the kind's messages are deleted; Online orders → a
     * message opens the merchant's order, each value beside its label and the button that its status names.
     */
    @Test
    public void messageKindsAreDeletedAndAnOrderMessageOpensTheOrder() throws Exception {
        BaseTabActivity center = (BaseTabActivity) open(MessageCenterMainActivity.class);
        MessageCenterTest.showTab(center, 1, "message-center-business-titles");
        ViewGroup titles = center.findViewById(R.id.gx);
        for (int i = 0; i < titles.getChildCount(); i++) {
            TextView title = titles.getChildAt(i).findViewById(R.id.bft);
            // no word is broken across lines: a one-word title keeps to one line beside its unread point
            for (int line = 0; line < title.getLineCount() - 1; line++) {
                assertEquals(title.getText().toString(), ' ', title.getText().charAt(title.getLayout().getLineEnd(line) - 1));
            }
        }
        View tab = center.getFragment(1).getView();
        Served.waitFor(() -> Served.find(tab, "In-store orders") != null);
        View row = Served.find(tab, "In-store orders");
        while (!(row.getParent() instanceof android.widget.AbsListView)) row = (View) row.getParent();
        swipeLeft(row);
        Served.waitFor(() -> false, 25);
        Served.picture(center, "message-kind-delete");
        Served.tap(row.findViewById(R.id.bim));
        Served.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Messages of this kind deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(Served.served("/api/MSG_DELETE_TYPES", "213"));

        Served.tap(Served.find(tab, "Online orders"));
        Activity orders = Served.next(center);
        Served.waitFor(() -> Served.find(orders.getWindow().getDecorView(), "New order") != null);
        Served.tap(Served.find(orders.getWindow().getDecorView(), "New order"));
        Activity order = Served.next(orders);
        Served.waitFor(() -> texts(order).contains("Receiver: Carol King"));
        Served.waitFor(() -> false, 10);
        Served.picture(order, "merchant-order");
        List<String> shown = texts(order);
        Served.tap(Served.find(order.getWindow().getDecorView(), "Delivery"));
        Served.waitFor(() -> false, 25);
        Served.picture(order, "merchant-order-delivery");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Status", "To ship", "Phone: ", "13900000002",
                "Shop", "Sunrise Bakery", "Visit the shop", "Ship")));
        assertFalse(shown.toString(), shown.contains("Left") || shown.contains("Right"));
    }

    /** Message center → Business → Advert messages: the tabs name the adverts that they list, no word broken. */
    @Test
    public void advertMessageTabsNameTheirAdverts() throws Exception {
        BaseTabActivity center = (BaseTabActivity) open(MessageCenterMainActivity.class);
        MessageCenterTest.showTab(center, 1, "message-center-business-before-adverts");
        View tab = center.getFragment(1).getView();
        Served.waitFor(() -> Served.find(tab, "Advert messages") != null);
        Served.tap(Served.find(tab, "Advert messages"));
        Activity adverts = Served.next(center);
        Served.waitFor(() -> texts(adverts).contains("Advert ended"));
        Served.picture(adverts, "advert-messages");
        assertTrue(texts(adverts).toString(), texts(adverts).containsAll(Arrays.asList("Advert messages", "Advert approved", "Advert ended")));
        for (String name : new String[] { "Silver adverts", "Red packet adverts", "Bidding" }) {
            TextView title = (TextView) Served.find(adverts.getWindow().getDecorView(), name);
            for (int line = 0; line < title.getLineCount() - 1; line++) {
                assertEquals(name, ' ', name.charAt(title.getLayout().getLineEnd(line) - 1));
            }
        }
        assertTrue(Served.served("/api/ADVERT_MSG_LIST", "231"));
    }

    /**
     * Mine → Share → Share and earn: one Help, the title bar's, which opens the help; the level table's
     * header names each value of its rows.
     */
    @Test
    public void shareAndEarnHasOneHelpAndAHeadingPerColumn() throws Exception {
        Activity thx = open(ThxActivity.class);
        Served.tap(thx.findViewById(R.id.amb));
        Activity share = Served.next(thx);
        Served.waitFor(() -> texts(share).contains("Money earned from fans") && texts(share).contains("5"));
        ViewGroup levels = share.findViewById(R.id.amv);
        Served.scrolledTo(levels);
        Served.picture(share, "share-and-earn-levels");
        assertEquals(Arrays.asList("Fans", "Verified", "Silver earned", "Money earned"),
                Served.texts((View) share.findViewById(R.id.amt).getParent()));
        assertEquals(Arrays.asList("5", "3", "100.00", "30.00"), Served.texts(levels.getChildAt(0)));
        // the last column ends 16dp inside the screen's edge, clear of the scroll bar, as its heading does
        int edge = levels.getWidth() - (int) (16 * share.getResources().getDisplayMetrics().density);
        assertEquals(edge, levels.getChildAt(0).findViewById(R.id.b63).getRight());
        assertEquals(edge, share.findViewById(R.id.amu).getRight());
        assertEquals(texts(share).toString(), 1, Collections.frequency(texts(share), "Help"));
        Served.tap(Served.find(share.getWindow().getDecorView(), "Help"));
        assertEquals(WebViewActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    /** Watching adverts: following and unfollowing the merchant say whom the user follows now; the unfollow goes out. */
    @Test
    public void followToastsNameTheMerchant() throws Exception {
        File watch = new File("src/test/data/watch");
        Served.serve(watch);
        try {
            Served.login(new File(watch, "login.json"));
            Activity main = open(WatchAdvertMainActivity.class);
            Served.waitFor(() -> Served.find(main.getWindow().getDecorView(), "Quick Wheels") != null);
            View follow = main.findViewById(R.id.bh3);
            Served.waitFor(() -> follow.isShown());
            Served.tap(follow);
            Served.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("You now follow Quick Wheels", ShadowToast.getTextOfLatestToast());
            Served.picture(main, "followed");
            Served.tap(follow);
            Served.waitFor(() -> ShadowToast.shownToastCount() == 2);
            assertEquals("You no longer follow Quick Wheels", ShadowToast.getTextOfLatestToast());
            assertTrue(Served.served("/api/CANCEL_FOLLOW", "602"));
        } finally {
            Served.serve(DATA);
        }
    }

    /** The month bar of a money record list: year/month, nothing after the month. */
    static String monthBar(Activity list) {
        return ((TextView) list.findViewById(R.id.au)).getText().toString();
    }

    /** The month bar's previous and next buttons each show their word whole, on one line, and say what they do. */
    public static void monthButtonsWhole(Activity list) {
        Button previous = list.findViewById(R.id.av), next = list.findViewById(R.id.aw);
        assertEquals(previous.getText().toString(), 1, previous.getLineCount());
        assertEquals(next.getText().toString(), 1, next.getLineCount());
        assertEquals("Previous month", previous.getContentDescription());
        assertEquals("Next month", next.getContentDescription());
    }

    /**
     * Surprise red packets, consume records and reward records show the month as 2026/12; a reward
     * record opens its detail, each value under its label, the merchant's name on its row.
     */
    @Test
    public void monthBarsAndARewardRecord() throws Exception {
        String month = new java.text.SimpleDateFormat("yyyy/M").format(new java.util.Date());
        Activity surprise = open(SurpriseRedpacketActivity.class);
        Served.picture(surprise, "surprise-red-packets");
        assertEquals(month, monthBar(surprise));
        monthButtonsWhole(surprise);
        Activity consumed = Served.start(new Intent(RuntimeEnvironment.getApplication(), ConsumeRecordActivity.class)
                .putExtra("consumer_year", 2026).putExtra("is_qualified", 1));
        Served.picture(consumed, "consume-records");
        assertTrue(monthBar(consumed), monthBar(consumed).matches("\\d{4}/\\d{1,2}"));
        monthButtonsWhole(consumed);

        Activity rewards = open(RewardRecordActivity.class);
        Served.waitFor(() -> Served.find(rewards.getWindow().getDecorView(), "Friend's purchase reward") != null);
        Served.picture(rewards, "reward-records");
        assertEquals(month, monthBar(rewards));
        monthButtonsWhole(rewards);
        Served.tap(Served.find(rewards.getWindow().getDecorView(), "Friend's purchase reward"));
        Activity detail = Served.next(rewards);
        Served.waitFor(() -> texts(detail).contains("Corner Cafe"));
        Served.picture(detail, "reward-record-detail");
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Reward", "Merchant takings reward", "Reason",
                "A merchant you recommended received a payment", "Amount received", "70.00", "Receiving account",
                "Corner Cafe", "Time", "2026/12/03 09:15:00")));

        // a friend's reward: the person's row, no merchant name, the spending labels
        Served.serve(new File(DATA, "member"));
        try {
            Activity friend = Served.start(new Intent(detail.getIntent()).putExtra("reward_id", "r72"));
            Served.waitFor(() -> texts(friend).contains("Bob Stone"));
            Served.picture(friend, "reward-record-detail-friend");
            assertFalse(friend.findViewById(R.id.ri).isShown());
            assertTrue(texts(friend).toString(), texts(friend).containsAll(Arrays.asList("Amount spent", "24.00",
                    "Paying account", "138****0002")));
        } finally {
            Served.serve(DATA);
        }
    }

    /**
     * Mine → Delivery addresses: adding and editing are titled so, each missing or wrong field is named,
     * and making an address the default says so.
     */
    @Test
    public void deliveryAddressFormsSayWhatIsMissing() throws Exception {
        Activity manage = open(DeliveryAddressManageActivity.class);
        Served.waitFor(() -> Served.find(manage.getWindow().getDecorView(), "13800000001") != null);
        Served.tap(manage.findViewById(R.id.ux));
        Activity add = Served.next(manage);
        Served.tap(add.findViewById(R.id.apk));
        assertEquals("Please choose the area", ShadowToast.getTextOfLatestToast());
        Served.picture(add, "address-add");
        assertTrue(texts(add).toString(), texts(add).contains("Add a delivery address"));

        Served.tap(Served.find(manage.getWindow().getDecorView(), "13800000001"));
        Activity check = Served.next(manage);
        Served.tap(check.findViewById(R.id.apk));
        Activity edit = Served.next(check);
        ((EditText) edit.findViewById(R.id.up)).setText("1380000");
        Served.tap(edit.findViewById(R.id.apk));
        assertEquals("Please enter an 11-digit phone number", ShadowToast.getTextOfLatestToast());
        Served.picture(edit, "address-edit");
        assertTrue(texts(edit).toString(), texts(edit).contains("Edit delivery address"));

        Served.tap(check.findViewById(R.id.uv));
        Served.waitFor(() -> "Set as the default address".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Set as the default address", ShadowToast.getTextOfLatestToast());
        assertTrue(Served.served("/api/SET_DEFAULT_DELIVERY_ADDRESS", "61"));
    }

    /** Store Mine: an empty history says so and links to the store; exchange records name their tabs and states. */
    @Test
    public void storeHistoryAndExchangeRecords() throws Exception {
        Activity history = open(ProductHistoryActivity.class);
        Served.waitFor(() -> false, 10);
        Served.picture(history, "history-empty");
        assertTrue(texts(history).toString(), texts(history).containsAll(Arrays.asList("Products I looked at",
                "You have not looked at any products in the last 7 days", "Go to the store")));

        Activity exchanges = open(SiteExchangeActivity.class);
        Served.waitFor(() -> Served.find(exchanges.getWindow().getDecorView(), "Rye loaf") != null);
        Served.waitFor(() -> false, 10);
        Served.picture(exchanges, "exchange-records");
        assertTrue(texts(exchanges).toString(), texts(exchanges).containsAll(Arrays.asList("Exchange records",
                "Waiting to exchange", "Exchanged", "Rolled back", "Rye loaf")));
    }

    /** Share and earn, the finished withdrawal and the mall's download have titles of words. */
    @Test
    public void titlesAreWords() throws Exception {
        Activity share = open(ThxShareActivity.class);
        Served.picture(share, "share-and-earn-title");
        assertTrue(texts(share).toString(), texts(share).contains("Share and earn"));

        Activity done = Served.start(new Intent(RuntimeEnvironment.getApplication(), WithdrawCashFinishActivity.class)
                .putExtra("order_number", "W-7788"));
        Served.picture(done, "withdrawal-submitted");
        assertTrue(texts(done).toString(), texts(done).containsAll(Arrays.asList("Withdrawal submitted", "Withdrawal number: W-7788")));

        Activity barter = open(MyBarterActivity.class);
        Served.tap(Served.find(barter.getWindow().getDecorView(), "Barter mall"));
        Intent[] service = new Intent[1];
        Served.waitFor(() -> (service[0] = shadowOf(barter).getNextStartedService()) != null);
        DownloadService download = Robolectric.buildService(DownloadService.class, service[0]).create().startCommand(0, 1).get();
        java.lang.reflect.Field id = DownloadService.class.getDeclaredField("downloadId");
        id.setAccessible(true);
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id.getLong(download)));
        assertEquals("Barter mall", request.getTitle().toString());
    }

    /** Rankings → history: the choices and values have labels, the query button its word, the choosers their titles. */
    @Test
    public void rankingHistoryQuery() throws Exception {
        Activity home = open(HomeOfRankingListActivity.class);
        // apj shows at once; the history screen reads its ranking from what the reply caches, which shows as "Silver ranking"
        Served.waitFor(() -> home.findViewById(R.id.apj).isShown() && texts(home).contains("Silver ranking"));
        Served.tap(home.findViewById(R.id.apj));
        Activity query = Served.next(home);
        Served.waitFor(() -> texts(query).contains("November 2026") && Served.served("/api/RANKLIST_WEEKS", ""));
        // the week reply shows nothing while Monthly is ticked: wait until the screen holds the week that it brings
        java.lang.reflect.Field week = query.getClass().getDeclaredField("weekText");
        week.setAccessible(true);
        Served.waitFor(() -> { try { return !"".equals(week.get(query)); } catch (IllegalAccessException e) { throw new IllegalStateException(e); } });
        Served.picture(query, "ranking-history");
        assertTrue(texts(query).toString(), texts(query).containsAll(Arrays.asList("Ranking history", "Customers", "Merchants",
                "Monthly", "Weekly", "Ranking", "Silver ranking", "Period", "November 2026", "Show the ranking")));
        Served.tap(query.findViewById(R.id.zg));
        assertTrue(texts(query).toString(), texts(query).contains("Week of 23 November 2026"));
        Served.tap(query.findViewById(R.id.zi));
        assertEquals("Choose a period", shadowOf(query).getNextStartedActivity().getStringExtra("titleName"));
        Served.tap(query.findViewById(R.id.ze));
        assertEquals("Choose a ranking", shadowOf(query).getNextStartedActivity().getStringExtra("titleName"));
    }

    /**
     * Post board → a job and a franchise: each value beside its label; a complaint without a reason asks
     * for one; the saved posts and the referee form have words.
     */
    @Test
    public void postBoardDetailsHaveLabels() throws Exception {
        Activity job = Served.start(new Intent(RuntimeEnvironment.getApplication(), RecruitmentDetailActivity.class)
                .putExtra(RecruitmentDetailActivity.RECRUITMENT_ID, "pb1"));
        Served.waitFor(() -> texts(job).contains("Sunrise Bakery"));
        Served.waitFor(() -> false, 10);
        Served.picture(job, "job");
        assertTrue(texts(job).toString(), texts(job).containsAll(Arrays.asList("Bakers wanted for early shifts",
                "Refreshed: 2026-12-08 07:30", "Published: 2026-12-01", "Company", "Sunrise Bakery", "Phone", "075512345678",
                "Address", "Openings", "3 people", "Education", "High school", "Experience", "1-3 years", "Gender", "Any",
                "Salary", "4000-5000 a month", "Duties", "Benefits", "Free breakfast")));
        View duties = job.findViewById(R.id.responsibility);
        while (!(duties instanceof android.widget.ScrollView)) duties = (View) duties.getParent();
        duties.scrollTo(0, 10000);
        Served.waitFor(() -> false, 5);
        Served.picture(job, "job-bottom");
        Served.tap(job.findViewById(R.id.complain));
        Activity complain = Served.next(job);
        Served.tap(complain.findViewById(R.id.right_view));
        assertEquals("Please choose a reason", ShadowToast.getTextOfLatestToast());
        Served.picture(complain, "complain");

        Activity franchise = Served.start(new Intent(RuntimeEnvironment.getApplication(), AttractBusinessDetailActivity.class)
                .putExtra(AttractBusinessDetailActivity.ATTRACT_BUSINESS_ID, "pb3"));
        Served.waitFor(() -> texts(franchise).contains("Morning Crust"));
        Served.waitFor(() -> false, 10);
        Served.picture(franchise, "franchise");
        assertTrue(texts(franchise).toString(), texts(franchise).containsAll(Arrays.asList("Morning Crust",
                "Open a Morning Crust bakery in your town", "Industry", "Food", "Refreshed", "Published", "2026-12-01",
                "Investment", "100,000-200,000 yuan", "About the brand", "Website", "www.morningcrust.example",
                "Company", "Phone", "Address")));

        Activity saved = open(PostBoardFavoriteActivity.class);
        Served.picture(saved, "saved-posts");
        assertTrue(texts(saved).toString(), texts(saved).contains("Favourites"));
        Activity referee = open(SupplyRefereeActivity.class);
        Served.tap(referee.findViewById(R.id.supply_referee_submit));
        assertEquals("Please enter the phone number", ShadowToast.getTextOfLatestToast());
        Served.picture(referee, "referee");
    }
}
