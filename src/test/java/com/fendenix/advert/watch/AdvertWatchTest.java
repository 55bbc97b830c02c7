package com.fendenix.advert.watch;

import static com.fendenix.advert.Served.shown;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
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

    /** A won ticket shows its silver prize; a waiting one shows its status text. */
    @Test
    public void lotteryTicketsShowPrizeByStatus() throws Exception {
        List<String> texts = shown(open(AllLotteryActivity.class), "20240521");
        assertTrue(texts.toString(), texts.contains("Draw 20240520 ticket") && texts.contains("120 silver"));
        assertTrue(Served.served("/api/GetUserPlayLottery_Url", "LotteryStatus=0"));
    }
}
