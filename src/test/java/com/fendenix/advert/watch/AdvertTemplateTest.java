package com.fendenix.advert.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.watch.collectads.AdvertCollectActivity;
import com.fendenix.advert.watch.lottery.BetCart;
import com.fendenix.advert.watch.lottery.ConfirmLotteryBean;
import com.fendenix.advert.watch.lottery.LotteryMainActivity;
import com.fendenix.advert.watch.picksilver.WatchAdvertMainActivity;
import com.fendenix.advert.watch.redpacket.BlessRedPacketDetailActivity;
import com.fendenix.advert.watch.redpacket.RedPacketFavouriteSetActivity;
import com.fendenix.advert.watch.redpacket.RedPacketHomeActivity;
import com.fendenix.advert.watch.store.productdetails.ProductConsultActivity;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.mz.platform.widget.video.WebVideoView;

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
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Watching adverts through the advert template, from the home tab's entries. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdvertTemplateTest {
    static final File DATA = AdvertWatchTest.DATA;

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
        Served.login(new File(DATA, "login.json"));
    }

    static Activity open(Class<?> screen) throws Exception {
        return Served.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static boolean shows(Activity a, String text) {
        return Served.texts(a.getWindow().getDecorView()).toString().contains(text);
    }

    /** Whether the view is shown and lies wholly on the screen, with room of its own. */
    static boolean onScreen(View v) {
        Rect r = new Rect();
        return v.isShown() && v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight() && r.width() > 0;
    }

    /** Taps the template's action bar, picks the core words in order and submits them. */
    static void readWithCoreWords(Activity template, String... words) throws Exception {
        View action = template.findViewById(R.id.bh7);
        assertTrue(action.isEnabled());
        action.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String word : words) {
            findButton(dialog.getWindow().getDecorView(), word).performClick();
        }
        dialog.findViewById(R.id.advert_template_submit).performClick();
    }

    /**
     * A picture once a started animation has run. An animation's clock is the frames' drawing
     * time, which no frame sets here, so each drawing gets the time a device's frame would have.
     */
    static void animatedPicture(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Field info = View.class.getDeclaredField("mAttachInfo");
        info.setAccessible(true);
        Object attached = info.get(root);
        Field time = attached.getClass().getDeclaredField("mDrawingTime");
        time.setAccessible(true);
        time.setLong(attached, SystemClock.uptimeMillis());
        Served.picture(a, name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        time.setLong(attached, SystemClock.uptimeMillis());
        Served.picture(a, name);
    }

    static Button findButton(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Taps the row that shows text, by its own click or as the list's item. */
    static void tapRow(Activity a, String text) {
        ListView list = listShowing(a.getWindow().getDecorView(), text);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Served.texts(row).contains(text)) {
                if (!row.performClick()) {
                    list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
                }
                return;
            }
        }
    }

    static ListView listShowing(View v, String text) {
        if (v instanceof ListView && v.isShown() && Served.texts(v).contains(text)) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView list = listShowing(((ViewGroup) v).getChildAt(i), text);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void redPacketIsTakenThroughTheTemplatesActionBar() throws Exception {
        Activity home = open(RedPacketHomeActivity.class);
        Served.waitFor(() -> shows(home, "Fresh bread every morning"));
        Served.picture(home, "red-packet-home");
        ListView unread = (ListView) ((ViewGroup) home.findViewById(R.id.h7)).getChildAt(0);
        unread.getChildAt(0).performClick();

        Activity firstImage = Served.next(home);
        Served.picture(firstImage, "red-packet-first-image");
        firstImage.findViewById(R.id.zn).performClick();

        Activity template = Served.next(firstImage);
        Served.waitFor(() -> shows(template, "Sourdough"));
        Served.picture(template, "red-packet-template");
        assertTrue(onScreen(template.findViewById(R.id.bh7)));
        assertTrue(Served.texts(template.getWindow().getDecorView()).contains("Open red packet"));
        // the video module shows the page of its video
        WebVideoView video = (WebVideoView) template.findViewById(R.id.bpw);
        String page = shadowOf(video).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("vid:'XMzE3Njg5MTIw'"));

        readWithCoreWords(template, "Fresh", "Bread");
        // the result layer shows the sum while its text fades in, then the screen closes
        Served.waitFor(() -> template.findViewById(R.id.ek).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        animatedPicture(template, "red-packet-opened");
        assertTrue(Served.served("/api/REDBAG_SLOGAN", "FreshBread"));
        assertEquals("You got 0.50 yuan", ((TextView) template.findViewById(R.id.eo)).getText().toString());
        assertEquals("Opened by 40 people, you were number 3", ((TextView) template.findViewById(R.id.en)).getText().toString());
    }

    @Test
    public void silverIsPickedThroughTheTemplatesActionBar() throws Exception {
        Activity main = open(WatchAdvertMainActivity.class);
        Served.waitFor(() -> shows(main, "Quick Wheels"));
        Served.picture(main, "pick-silver");
        main.findViewById(R.id.axx).performClick();

        Activity template = Served.next(main);
        Served.waitFor(() -> shows(template, "Punctures"));
        Served.picture(template, "silver-template");
        assertTrue(onScreen(template.findViewById(R.id.bh7)));

        readWithCoreWords(template, "Quick", "Fix");
        Served.waitFor(() -> shows(template, "You got 5 silver"));
        animatedPicture(template, "silver-picked");
        assertTrue(Served.served("/api/READ_ADVERT", "QuickFix"));
    }

    /** Taps, in a bet group, the number of a row (bis: first digit, bj3: second digit). */
    static void pick(Activity a, int group, int row, String digit) {
        ViewGroup line = (ViewGroup) a.findViewById(group).findViewById(row);
        for (int i = 0; i < line.getChildCount(); i++) {
            ViewGroup cells = (ViewGroup) line.getChildAt(i);
            for (int j = 0; j < cells.getChildCount(); j++) {
                TextView number = (TextView) ((ViewGroup) cells.getChildAt(j)).getChildAt(0);
                if (digit.contentEquals(number.getText())) {
                    number.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no number " + digit);
    }

    @Test
    public void betIsPickedAndConfirmedIntoPayment() throws Exception {
        BetCart.getInstance().clear();
        Activity lottery = open(LotteryMainActivity.class);
        Served.waitFor(() -> shows(lottery, "42 winners"));
        Served.picture(lottery, "lottery-last-draw");
        List<String> lastDraw = Served.texts(lottery.getWindow().getDecorView());
        assertTrue(lastDraw.toString(), lastDraw.contains("Draw 2024060") && lastDraw.contains("500 yuan")
                && lastDraw.contains("30 VIP points") && lastDraw.contains("20 silver each"));

        lottery.findViewById(R.id.bjf).performClick();
        Served.waitFor(() -> shows(lottery, "Draw 2024061"));
        pick(lottery, R.id.bk7, R.id.bis, "3");
        pick(lottery, R.id.bk7, R.id.bj3, "7");
        pick(lottery, R.id.bk8, R.id.bis, "0");
        pick(lottery, R.id.bk8, R.id.bj3, "5");
        pick(lottery, R.id.bk9, R.id.bis, "6");
        pick(lottery, R.id.bk9, R.id.bj3, "4");
        Served.picture(lottery, "lottery-picked");
        lottery.findViewById(R.id.bkb).performClick();

        Activity confirm = Served.next(lottery);
        Served.waitFor(() -> shows(confirm, "Your silver: 500"));
        Served.picture(confirm, "lottery-confirm");
        List<String> bets = Served.texts(confirm.getWindow().getDecorView());
        assertTrue(bets.toString(), bets.contains("37") && bets.contains("05") && bets.contains("64")
                && bets.contains("Bets: 1 × times: 1 = 10 silver"));
        confirm.findViewById(R.id.a08).performClick();

        Intent[] payment = new Intent[1];
        Served.waitFor(() -> (payment[0] = shadowOf(confirm).getNextStartedActivity()) != null);
        assertEquals(ActivityPaymentSelectMain.class.getName(), payment[0].getComponent().getClassName());
        assertEquals(10.0, payment[0].getDoubleExtra("payment_silver", 0), 0);
        ConfirmLotteryBean bean = (ConfirmLotteryBean) payment[0].getSerializableExtra("payment_lottery_bean");
        assertEquals("37", bean.BetNumber.get(0).LotteryNumber1);
        assertEquals("64", bean.BetNumber.get(0).LotteryNumber3);
        Served.picture(Served.start(payment[0]), "lottery-payment");
    }

    /** The edit menu's item marks the rows; a ticked row is removed with Delete, and the list leaves edit mode. */
    @Test
    public void collectedAdvertIsRemovedThroughTheEditMenu() throws Exception {
        Activity collect = open(AdvertCollectActivity.class);
        Served.waitFor(() -> shows(collect, "Half price coffee"));
        Served.picture(collect, "collected-adverts");
        // the title bar's right icon is as big as its back icon
        assertEquals(((android.widget.ImageView) collect.findViewById(R.id.apg)).getDrawable().getIntrinsicHeight(),
                ((android.widget.ImageView) collect.findViewById(R.id.apj)).getDrawable().getIntrinsicHeight());
        collect.findViewById(R.id.api).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = popup.getContentView().findViewById(R.id.apw);
        Served.waitFor(() -> menu.getChildCount() == 2);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        Served.waitFor(() -> false, 5);
        ListView rows = ((StickyListHeadersListView) ((PullToRefreshSwipeListView) collect.findViewById(R.id.ch))
                .getRefreshableView()).getWrappedList();
        View coffee = rows.getChildAt(rows.getHeaderViewsCount());
        assertTrue(coffee.findViewById(R.id.b2i).isShown());
        assertFalse(collect.findViewById(R.id.cg).isEnabled());
        rows.performItemClick(coffee, rows.getHeaderViewsCount(), 0);
        Served.waitFor(() -> false, 5);
        Served.picture(collect, "collected-edit");
        collect.findViewById(R.id.cg).performClick();
        Served.waitFor(() -> !shows(collect, "Half price coffee"));
        Served.picture(collect, "collected-removed");
        assertTrue(Served.served("/api/QUERY_ITEMS", "\"Code\":31"));
        assertTrue(shows(collect, "Garden tools sale"));
        assertFalse(collect.findViewById(R.id.cg).isShown());
        assertFalse(rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.b2i).isShown());
    }

    /** Closing the menu keeps the collected list pulling; leaving the edit mode with back lets it pull again. */
    @Test
    public void collectedListPullsAfterTheMenuAndTheEditMode() throws Exception {
        Activity collect = open(AdvertCollectActivity.class);
        Served.waitFor(() -> shows(collect, "Half price coffee"));
        PullToRefreshSwipeListView list = collect.findViewById(R.id.ch);
        collect.findViewById(R.id.api).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertNotEquals(RefreshMode.DISABLED, list.getMode());
        collect.findViewById(R.id.api).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.apw);
        Served.waitFor(() -> menu.getChildCount() == 2);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        assertEquals(RefreshMode.DISABLED, list.getMode());
        collect.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(RefreshMode.BOTH, list.getMode());
    }

    /** A blessing red packet (throw type 4) opens through its own detail screen with the core words. */
    @Test
    public void blessRedPacketIsOpenedFromItsDetail() throws Exception {
        Activity home = open(RedPacketHomeActivity.class);
        Served.waitFor(() -> shows(home, "Happy birthday, Grandma!"));
        tapRow(home, "Happy birthday, Grandma!");
        Activity firstImage = Served.next(home);
        firstImage.findViewById(R.id.zn).performClick();

        Activity bless = Served.next(firstImage);
        Served.waitFor(() -> shows(bless, "Open red packet"));
        Served.picture(bless, "bless-detail-birthday");
        assertTrue(Served.served("/api/REDBAG_DETAIL", "AdvertCode=91"));
        bless.findViewById(R.id.jc).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findButton(dialog.getWindow().getDecorView(), "Happy").performClick();
        findButton(dialog.getWindow().getDecorView(), "Birthday").performClick();
        dialog.findViewById(R.id.advert_template_submit).performClick();
        Served.waitFor(() -> bless.findViewById(R.id.em).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Served.picture(bless, "bless-opened-with-words");
        assertTrue(Served.served("/api/REDBAG_SLOGAN", "HappyBirthday") && Served.served("/api/REDBAG_SLOGAN", "t91"));
        assertEquals("You got 0.50 yuan", ((TextView) bless.findViewById(R.id.eo)).getText().toString());
        assertFalse(bless.findViewById(R.id.jc).isClickable());
        assertFalse(bless.findViewById(R.id.jd).isShown());
    }

    /** The blessing packet's publisher, followed from its detail, is unfollowed by a second tap on the button. */
    @Test
    public void blessPublisherIsUnfollowedFromTheDetail() throws Exception {
        Activity bless = Served.start(new Intent(RuntimeEnvironment.getApplication(), BlessRedPacketDetailActivity.class).putExtra("red_packet_id", 91L));
        Served.waitFor(() -> shows(bless, "Tom Green"));
        Served.tap(bless.findViewById(R.id.jb));
        Served.waitFor(() -> "You now follow Tom Green".equals(ShadowToast.getTextOfLatestToast()));
        Served.tap(bless.findViewById(R.id.jb));
        Served.waitFor(() -> "You no longer follow Tom Green".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Served.served("/api/CANCEL_FOLLOW", "2001"));
    }

    /** A read blessing packet's record lists who opened it, the user's own row marked with their place. */
    @Test
    public void blessRecordListsWhoOpenedIt() throws Exception {
        Activity home = open(RedPacketHomeActivity.class);
        Served.waitFor(() -> shows(home, "Happy birthday, Grandma!"));
        ((ViewGroup) home.findViewById(R.id.gx)).getChildAt(1).performClick();
        Served.waitFor(() -> listShowing(home.getWindow().getDecorView(), "¥0.0") != null);
        tapRow(home, "Happy birthday, Grandma!");

        Activity record = Served.next(home);
        Served.waitFor(() -> shows(record, "2 of 10 opened"));
        Served.picture(record, "bless-record");
        List<String> texts = Served.texts(record.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("*nn Lee(138*****234)") && texts.contains("Me") && texts.contains("No. 2"));
        // a VIP's badge beside the name is no taller than the name's line, so the row keeps its height
        TextView ann = (TextView) Served.find(record.getWindow().getDecorView(), "*nn Lee(138*****234)");
        assertTrue(ann.getCompoundDrawables()[2].getBounds().height() <= ann.getLineHeight());
        assertTrue(Served.served("/api/BLESS_RED_PACKET_RECORD", "DetailId=d91"));
        record.findViewById(R.id.agy).performClick();
        assertEquals(BlessRedPacketDetailActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
    }

    /** When the draw's numbers fail to load, the retry loads them and the number picker shows again. */
    @Test
    public void failedDrawIsLoadedAgainByTheRetry() throws Exception {
        BetCart.getInstance().clear();
        Activity lottery = open(LotteryMainActivity.class);
        Served.waitFor(() -> shows(lottery, "42 winners"));
        Served.serve(new File(DATA, "drawfails"));
        try {
            lottery.findViewById(R.id.bjf).performClick();
            Served.waitFor(() -> lottery.findViewById(R.id.as0).isShown());
        } finally {
            Served.serve(DATA);
        }
        Served.tap(lottery.findViewById(R.id.as0));
        Served.waitFor(() -> shows(lottery, "Draw 2024061") && !lottery.findViewById(R.id.gp).isShown());
        assertTrue(shows(lottery, "Draw 2024061"));
        assertFalse(lottery.findViewById(R.id.gp).isShown());
    }

    /** The lottery's More menu shows its items with their icons; My tickets leads to a ticket and its draw's winners. */
    @Test
    public void ticketIsOpenedFromTheLotteryMenu() throws Exception {
        BetCart.getInstance().clear();
        Activity lottery = open(LotteryMainActivity.class);
        Served.waitFor(() -> shows(lottery, "42 winners"));
        ListView menu = moreMenu(lottery);
        assertEquals(Arrays.asList("My tickets", "My wins", "Past draws", "How to play"), Served.texts(menu));
        TextView first = (TextView) menu.getChildAt(0);
        assertTrue(first.getCompoundDrawables()[0].getBounds().width() > 0);
        assertTrue(first.getLayout().getEllipsisCount(0) == 0 && ((TextView) menu.getChildAt(1)).getLayout().getEllipsisCount(0) == 0);
        menu.performItemClick(menu.getChildAt(0), 0, 0);

        Activity tickets = Served.next(lottery);
        Served.waitFor(() -> shows(tickets, "Draw 20240520 ticket"));
        tapRow(tickets, "Draw 20240520 ticket");
        Activity ticket = Served.next(tickets);
        Served.waitFor(() -> shows(ticket, "You won"));
        Served.picture(ticket, "lottery-ticket");
        List<String> texts = Served.texts(ticket.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Draw 20240520") && texts.contains("120") && texts.contains("2 bets")
                && texts.contains("VIP points +5"));
        ticket.findViewById(R.id.a0u).performClick();
        Activity winners = Served.next(ticket);
        Served.waitFor(() -> shows(winners, "42 winners"));
        Served.picture(winners, "lottery-winners");
        assertTrue(Served.served("/api/winPrizeListUrl", "LotteryCode=60"));
    }

    /** Past draws, from the lottery's More menu, list each draw with its weekday; their notices show the server's settings. */
    @Test
    public void pastDrawsOpenFromTheLotteryMenu() throws Exception {
        BetCart.getInstance().clear();
        Activity lottery = open(LotteryMainActivity.class);
        Served.waitFor(() -> shows(lottery, "42 winners"));
        ListView menu = moreMenu(lottery);
        menu.performItemClick(menu.getChildAt(2), 2, 2);

        Activity past = Served.next(lottery);
        Served.waitFor(() -> shows(past, "2024059"));
        Served.picture(past, "lottery-past-draws");
        List<String> texts = Served.texts(past.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Friday") && texts.contains("Thursday") && texts.contains("You will get a notice when you win"));
        past.findViewById(R.id.apk).performClick();
        Activity notices = Served.next(past);
        Served.waitFor(() -> ((CompoundButton) notices.findViewById(R.id.a1f)).isChecked());
        Served.picture(notices, "lottery-notices");
        assertFalse(((CompoundButton) notices.findViewById(R.id.a1d)).isChecked());
    }

    static ListView moreMenu(Activity lottery) throws InterruptedException {
        lottery.findViewById(R.id.apk).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.apw);
        Served.waitFor(() -> menu.getChildCount() == 4);
        return menu;
    }

    /** The survey shows its question above its options, each option with its mark. */
    @Test
    public void surveyShowsItsQuestionAboveItsMarkedOptions() throws Exception {
        Activity list = open(RedPacketFavouriteSetActivity.class);
        Served.waitFor(() -> shows(list, "How far do you travel to shop?"));
        tapRow(list, "Which kinds of shops do you visit most?");
        Activity survey = Served.next(list);
        Served.waitFor(() -> shows(survey, "Bakeries"));
        Served.picture(survey, "survey");
        View question = survey.findViewById(R.id.red_packet_favourite_detail_set_name);
        ListView options = survey.findViewById(R.id.red_packet_favourite_detail_set_list);
        assertTrue(question.getBottom() <= options.getTop());
        View chosen = options.getChildAt(0).findViewById(R.id.bcs);
        View other = options.getChildAt(1).findViewById(R.id.bcs);
        assertTrue(chosen.isShown() && chosen.getWidth() > 0 && other.isShown());
    }

    /** With nothing collected the list gives way to the not-found state. */
    @Test
    public void noCollectedAdvertsShowsTheEmptyState() throws Exception {
        Served.serve(new File(DATA, "empty"));
        try {
            Activity collect = open(AdvertCollectActivity.class);
            Served.waitFor(() -> shows(collect, "You have not collected any adverts yet"));
            Served.picture(collect, "collected-none");
            assertFalse(collect.findViewById(R.id.ch).isShown());
            assertFalse(shows(collect, "Delete"));
        } finally {
            Served.serve(DATA);
        }
    }

    /** Home → Pick silver → the Quick Wheels advert, by taps, once its template shows. */
    static Activity silverTemplate() throws Exception {
        Activity pick = Served.fromMain("Pick silver");
        Served.waitFor(() -> shows(pick, "Quick Wheels"));
        Served.waitFor(() -> false, 10);
        Served.tap(pick.findViewById(R.id.axx));
        Activity template = Served.next(pick);
        Served.waitFor(() -> shows(template, "Punctures"));
        return template;
    }

    /**
     * Home → Pick silver → an advert with a module of a kind the app does not know: the modules
     * after it and the merchant still show, and its two pictures, once turned to the second,
     * open the viewer at that picture.
     */
    @Test
    public void unknownModuleKeepsTheRestAndPicturesOpenWhereTapped() throws Exception {
        Activity pick = Served.fromMain("Pick silver");
        Served.waitFor(() -> shows(pick, "Quick Wheels"));
        Served.waitFor(() -> false, 10);
        Served.serve(new File(DATA, "modules"));
        try {
            Served.tap(pick.findViewById(R.id.axx));
            Activity template = Served.next(pick);
            Served.waitFor(() -> shows(template, "Punctures"));
            assertTrue(shows(template, "Punctures") && shows(template, "Quick Wheels"));
            ViewPager pictures = (ViewPager) ((ViewGroup) template.findViewById(R.id.bh9)).getChildAt(0);
            int first = pictures.getCurrentItem();
            // the pictures turn by themselves; drawing runs the turn
            for (int i = 0; i < 50 && pictures.getCurrentItem() == first; i++) {
                Served.waitFor(() -> false, 5);
            }
            for (int i = 0; i < 10; i++) {
                Served.picture(template, "template-pictures");
                Served.waitFor(() -> false, 5);
            }
            Served.tap(pictures);
            Activity viewer = Served.next(template);
            assertEquals("2/2", ((TextView) viewer.findViewById(R.id.image_view_index)).getText().toString());
        } finally {
            Served.serve(DATA);
        }
    }

    /** Home → Pick silver → an advert: Consult opens the merchant's consult screen; Favourite reloads the advert with the reply's IsCollect. */
    @Test
    public void consultAndFavouriteGoOnFromTheTemplate() throws Exception {
        Activity template = silverTemplate();
        Served.picture(template, "template");
        float dp = template.getResources().getDisplayMetrics().density;
        assertTrue(template.findViewById(R.id.bh6).getHeight() >= 48 * dp && ((TextView) template.findViewById(R.id.bgx)).getLayout().getEllipsisCount(0) == 0);
        Served.tap(Served.scrolledTo(template.findViewById(R.id.bh6)));
        Activity consult = Served.next(template);
        assertTrue(Served.served("/api/QUERY_ITEM_BY_CODE", "82"));
        assertEquals(ProductConsultActivity.class, consult.getClass());
        Served.shown(consult, "400-800-5678");
        Served.picture(consult, "consult");
        assertTrue(Served.served("/api/CONSULT_SNAP", "OrgCode=502"));

        assertTrue(shows(template, "Favourited"));
        Served.serve(new File(DATA, "uncollected"));
        try {
            Served.tap(Served.scrolledTo(template.findViewById(R.id.bh5)));
            Served.waitFor(() -> Served.served("/api/THROW_ADVERT_TYPE20_URL", "") && shows(template, "Puncture kit"));
            Served.waitFor(() -> false, 10);
            Served.picture(template, "favourite-reloaded");
            assertTrue(Served.served("/api/QUERY_ITEMS", "82"));
            assertEquals("Favourite", ((TextView) template.findViewById(R.id.bh5)).getText().toString());
        } finally {
            Served.serve(DATA);
        }
    }

    /** A Favourite that the server refuses shows why: its limit dialog for 2021, the server's words for another code. */
    @Test
    public void refusedFavouriteShowsWhy() throws Exception {
        Activity template = silverTemplate();
        try {
            Served.serve(new File(DATA, "limit"));
            Served.tap(Served.scrolledTo(template.findViewById(R.id.bh5)));
            Dialog dialog = Served.dialog();
            Served.picture(dialog.getWindow().getDecorView(), "favourite-limit");
            assertTrue(Served.texts(dialog.getWindow().getDecorView()).contains("You have reached your limit of 50. A higher VIP level raises it."));
            dialog.dismiss();
            Served.serve(new File(DATA, "refused"));
            Served.tap(Served.scrolledTo(template.findViewById(R.id.bh5)));
            Served.waitFor(() -> "This advert can no longer be favourited".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("This advert can no longer be favourited", ShadowToast.getTextOfLatestToast());
        } finally {
            Served.serve(DATA);
        }
    }
}
