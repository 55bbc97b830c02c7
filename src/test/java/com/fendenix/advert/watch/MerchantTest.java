package com.fendenix.advert.watch;

import static com.fendenix.advert.Served.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.server.ApiServer;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.postboard.PostBoardMainActivity;
import com.fendenix.advert.watch.searchmerchant.SearchMerchantHomeActivity;
import com.fendenix.advert.watch.searchmerchant.SearchResultActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/** Merchants, opened from the home modules (enterprise view, "more merchants") and the function grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MerchantTest {
    static final File DATA = new File("src/test/data/watch");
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


    Intent merchant() {
        return new Intent(app, BusinessDetailActivity.class).putExtra("enterprise_id", 501L).putExtra("comefrom", 0);
    }

    @Test
    public void businessDetailShowsTheMerchant() throws Exception {
        List<String> texts = shown(Served.start(merchant()), "Sunrise Bakery");
        assertTrue(texts.toString(), texts.toString().contains("Sunrise Bakery"));
        assertTrue(Served.served("/api/MERCHANT_INFO", "OrgCode=501"));
    }

    @Test
    public void recommendedMerchantsAreListed() throws Exception {
        List<String> texts = shown(Served.start(new Intent(app, SearchResultActivity.class)), "Quick Wheels");
        // the recommended list names no distance (no location asked)
        assertTrue(texts.toString(), texts.contains("Sunrise Bakery") && !texts.contains("800 m"));
    }

    /** A merchant with gold products only shows each of them, once. */
    @Test
    public void merchantRowShowsEachGoldProduct() throws Exception {
        Served.serve(new File(DATA, "gold"));
        try {
            List<String> texts = shown(Served.start(new Intent(app, SearchResultActivity.class)), "Bright Homes");
            assertTrue(texts.toString(), texts.contains("Desk lamp") && texts.contains("Floor lamp"));
        } finally {
            Served.serve(DATA);
        }
    }

    /** Nearby merchants and the post board wait for a location fix. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nearbyMerchantsAndPostBoardOnceLocated() throws Exception {
        System.setProperty("baidu.location.latitude", "22.54");
        System.setProperty("baidu.location.longitude", "114.05");
        try {
            List<String> texts = shown(Served.start(new Intent(app, SearchMerchantHomeActivity.class)), "Green Hands");
            assertTrue(texts.toString(), texts.contains("Corner Cafe") && texts.contains("300 m"));
            Intent board = new Intent(app, PostBoardMainActivity.class).putExtra("tabPosition", 0);
            Activity list = Served.start(board);
            texts = shown(list, "Twenty percent off all cakes");
            // a refreshed item shows its refresh day; industry and region join in one line
            assertTrue(texts.toString(), texts.contains("2024-05-20") && texts.contains("Food  Futian"));
            // the board's own Back / Favourites / Search row stands in place of the title bar
            Served.picture(list, "post-board");
            assertFalse(list.findViewById(com.fendenix.advert.R.id.gl).isShown());
            assertTrue(texts.toString(), texts.indexOf("Back") + 2 == texts.indexOf("Search"));
            // a discount says from when to when it runs
            Served.tap(Served.find(list.getWindow().getDecorView(), "Twenty percent off all cakes"));
            Activity discount = Served.next(list);
            texts = shown(discount, "2024-05-01 to 2024-06-30");
            Served.picture(discount, "post-board-discount");
            assertTrue(texts.toString(), texts.indexOf("Runs") + 1 == texts.indexOf("2024-05-01 to 2024-06-30"));
        } finally {
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
        }
    }

    /** Merchants → area tab, before the areas are kept, when the server has none (no AREA_LIST reply): they are asked for once. */
    @Test
    public void areaTabAsksOnceWhenTheServerHasNoAreas() throws Exception {
        Activity home = Served.start(new Intent(app, SearchMerchantHomeActivity.class));
        long asked = areaRequests();
        Served.tap(home.findViewById(R.id.aj9));
        Served.waitFor(() -> false, 50);
        assertEquals(asked + 1, areaRequests());
    }

    static long areaRequests() {
        return Served.server.getRequests().stream().filter(r -> r.path.equals("/api/AREA_LIST")).count();
    }

    /** A reply without the merchant shows the failed view; its retry asks again. */
    @Test
    public void unreadableMerchantOffersRetry() throws Exception {
        Served.serve(new File(DATA, "errors"));
        try {
            Activity detail = Served.start(merchant());
            assertFalse(shown(detail, "Retry").toString().contains("Sunrise Bakery"));
            int asked = Served.server.getRequests().size();
            View retry = null;
            for (View v : detail.getWindow().getDecorView().getTouchables()) {
                if (v instanceof TextView && "Retry".contentEquals(((TextView) v).getText())) {
                    retry = v;
                }
            }
            retry.performClick();
            Served.waitFor(() -> Served.server.getRequests().size() > asked);
            ApiServer.Request again = Served.server.getRequests().get(asked);
            assertTrue(again.path, again.path.equals("/api/MERCHANT_INFO"));
        } finally {
            Served.serve(DATA);
        }
    }
}
