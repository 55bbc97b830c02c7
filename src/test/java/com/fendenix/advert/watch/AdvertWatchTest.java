package com.fendenix.advert.watch;

import static com.fendenix.advert.Served.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.watch.collectads.AdvertCollectActivity;
import com.fendenix.advert.watch.lottery.AllLotteryActivity;
import com.fendenix.advert.watch.picksilver.WatchAdvertMainActivity;
import com.fendenix.advert.watch.redpacket.RedPacketHomeActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The advert-watching screens that the home tab's function grid opens. */
@RunWith(RobolectricTestRunner.class)
public class AdvertWatchTest {
    static final File DATA = new File("src/test/data/watch");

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

    @Test
    public void redPacketHomeListsUnreadAdvertsAndBalances() throws Exception {
        List<String> texts = shown(open(RedPacketHomeActivity.class), "Fresh bread every morning");
        assertTrue(texts.toString(), texts.contains("Fresh bread every morning") && texts.contains("Quick Wheels"));
        assertTrue(texts.toString(), texts.toString().contains("12.50"));
        assertTrue(Served.served("/api/RED_PACKET_LIST_URL", "RedbagStatus=1"));
    }

    @Test
    public void collectedAdvertsAreListed() throws Exception {
        List<String> texts = shown(open(AdvertCollectActivity.class), "Garden tools sale");
        assertTrue(texts.toString(), texts.contains("Half price coffee") && texts.contains("Green Hands"));
        // Delete belongs to the edit mode only
        assertFalse(texts.toString(), texts.contains("Delete"));
    }

    @Test
    public void pickSilverTabsComeFromTheServer() throws Exception {
        List<String> texts = shown(open(WatchAdvertMainActivity.class), "Bakeries");
        assertTrue(texts.toString(), texts.contains("Picked for you") && texts.contains("Close by"));
        assertTrue(Served.served("/api/CATEGORY_DETAIL", "-1"));
    }

    /** Categories dragged into a new order in the edit mode keep it when the panel's icon closes it before Done. */
    @Test
    public void reorderedCategoriesStayWhenThePanelClosesInEditMode() throws Exception {
        Activity main = open(WatchAdvertMainActivity.class);
        View tabs = main.findViewById(R.id.bfs);
        Served.waitFor(() -> Served.texts(tabs).contains("Cafes"));
        List<String> order = Served.texts(tabs);
        Served.tap(main.findViewById(R.id.aom));
        Served.waitFor(() -> false, 10);
        Served.tap(main.findViewById(R.id.aop));
        Served.waitFor(() -> false, 10);
        View panel = main.findViewById(R.id.bq1);
        // press Cafes, hold past the long press, move onto Bakeries and lift
        float[] from = centre(Served.find(panel, "Cafes")), to = centre(Served.find(panel, "Bakeries"));
        long t = SystemClock.uptimeMillis();
        View root = panel.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        Served.waitFor(() -> false, 10);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, to[0], to[1], 0));
        Served.waitFor(() -> false, 10);
        Served.tap(main.findViewById(R.id.aom));
        Served.waitFor(() -> false, 25);
        Collections.swap(order, order.indexOf("Cafes"), order.indexOf("Bakeries"));
        assertEquals(order, Served.texts(tabs));
    }

    static float[] centre(View v) {
        int[] at = new int[2], rootAt = new int[2];
        v.getLocationOnScreen(at);
        v.getRootView().getLocationOnScreen(rootAt);
        return new float[] { at[0] - rootAt[0] + v.getWidth() / 2f, at[1] - rootAt[1] + v.getHeight() / 2f };
    }

    /** With no categories from the server the screen asks again after 5 s, and no more once it is left. */
    @Test
    public void emptyCategoriesAreNotAskedForAfterTheScreenIsLeft() throws Exception {
        Served.serve(new File(DATA, "empty"));
        try {
            ActivityController<WatchAdvertMainActivity> screen = Robolectric.buildActivity(WatchAdvertMainActivity.class).setup();
            Served.waitFor(() -> categoryRequests() == 1);
            Served.waitFor(() -> false, 25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Served.waitFor(() -> categoryRequests() == 2);
            screen.get().onBackPressed();
            screen.pause().stop().destroy();
            Served.waitFor(() -> false, 25);
            Served.server.getRequests().clear();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            Served.waitFor(() -> categoryRequests() > 0, 50);
            assertEquals(0, categoryRequests());
        } finally {
            Served.serve(DATA);
        }
    }

    static long categoryRequests() {
        return Served.server.getRequests().stream().filter(r -> r.path.equals("/api/CATEGORY_LIST")).count();
    }

    /** A won ticket shows its silver prize; a waiting one shows its status text. */
    @Test
    public void lotteryTicketsShowPrizeByStatus() throws Exception {
        List<String> texts = shown(open(AllLotteryActivity.class), "20240521");
        assertTrue(texts.toString(), texts.contains("Draw 20240520 ticket") && texts.contains("120 silver"));
        assertTrue(Served.served("/api/GetUserPlayLottery_Url", "LotteryStatus=0"));
    }
}
