package com.fendenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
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

import java.io.File;
import java.util.List;

/**
 * Issue 25, the other version's user screens: the ranking home (HomeOfRankingListActivity) opens
 * a list of type 300 and up as DishonestMerchantActivity, which loads it through the legacy client.
 */
@RunWith(RobolectricTestRunner.class)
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
}
