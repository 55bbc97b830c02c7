package com.fendenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.enterprise.activity.AccuracyDirectNewAdActivity;
import com.fendenix.advert.enterprise.activity.AdvertDisplayingDataAnalysisActivity;
import com.fendenix.advert.enterprise.activity.ExchangePointsManageActivity;
import com.fendenix.advert.enterprise.adapter.AdvertDisplayAnalysisAdapter;
import com.fendenix.contract.SystemBase;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The other version's enterprise screens: the exchange manager (ExchangeManagerActivity)
 * opens ExchangePointsManageActivity, the enterprise's exchange points loaded through the legacy
 * client.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseScreensTest {
    static final String POINTS = "/Services/CustomerService/V2/EnterpriseGetExchangeAddress";
    static final String STATISTICS = "/Services/CustomerService/V2/GetScreenAdvertDataAnalysis";
    static final String EDIT_DATA = "/api/ad/v2.1/directAd/getEditData";

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(new File("src/test/data/other"));
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    /** The enterprise manager's ids, as the other version's login keeps them. */
    @Before
    public void loggedInManager() {
        SystemBase.enterpriseId = 88;
        SystemBase.businessId = 5;
    }

    static Activity points() throws Exception {
        Activity screen = Served.start(new Intent(RuntimeEnvironment.getApplication(), ExchangePointsManageActivity.class));
        Served.waitFor(() -> Served.texts(screen.findViewById(R.id.query_exchange_points_list_epma)).contains("Station kiosk"));
        return screen;
    }

    @Test
    public void exchangePointsShowServedPoints() throws Exception {
        Activity screen = points();
        List<String> rows = Served.texts(screen.findViewById(R.id.query_exchange_points_list_epma));
        assertTrue(Served.served(POINTS, "enterpriseId=88"));
        assertTrue(Served.served(POINTS, "businessCardId=5"));
        // A point's workers are listed in brackets.
        assertTrue(rows.toString(), rows.containsAll(List.of("Harbour Road counter", "12 Harbour Road",
                "020-5550111", "9:00-18:00", "【Lily】【Tom】", "Station kiosk", "1 Station Square")));
    }

    @Test
    public void deletingAPointAsksThenSendsItAndReloads() throws Exception {
        Activity screen = points();
        int loads = Served.server.getRequests().size();
        View row = screen.findViewById(R.id.exchange_point_manage_name_btn_epmi);
        row.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Served.texts(ask.getWindow().getDecorView()).contains(screen.getString(R.string.delete_exchange_point_tip)));
        click(ask.getWindow().getDecorView(), screen.getString(R.string.sure));
        Served.waitFor(() -> Served.server.getRequests().size() >= loads + 2);
        assertTrue(Served.served("/Services/CustomerService/V2/DeleteProductExchangeAddress", "exchangeAddressId=31"));
        assertTrue(Served.server.getRequests().get(loads + 1).path.equals(POINTS));
    }

    /**
     * A displayed advert's analysis, as AdvertDisplayAnalysisAdapter opens it: the silver tab shows the
     * served figures. Left while the server is busy, the screen closes quietly when the reply comes.
     */
    @Test
    public void silverStatisticsShowAndLeavingBeforeTheReplyIsQuiet() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AdvertDisplayingDataAnalysisActivity.class)
                .putExtra(AdvertDisplayAnalysisAdapter.INTENT_PARAM, 7);
        Activity screen = Served.start(open);
        List<String> shown = Served.shown(screen, "Rice cooker");
        assertTrue(shown.toString(), shown.containsAll(List.of("Spring sale on the square screen", "500", "120", "380")));
        assertTrue(Served.served(STATISTICS, "screenAdvertId=7"));
        Served.picture(screen, "silver-consume-statistics");

        // the stand-in answers one request at a time: one whose body is still coming holds the next
        HttpURLConnection busy = (HttpURLConnection) new URL("http://127.0.0.1:" + Served.server.getPort() + "/busy").openConnection();
        busy.setDoOutput(true);
        busy.setFixedLengthStreamingMode(2);
        OutputStream body = busy.getOutputStream();
        body.write('{');
        body.flush();
        Robolectric.buildActivity(AdvertDisplayingDataAnalysisActivity.class, open).setup().pause().stop().destroy();
        body.write('}');
        body.close();
        busy.getResponseCode();
        Served.waitFor(() -> Served.server.getRequests().stream().filter(r -> r.path.equals(STATISTICS)).count() == 2);
        Served.waitFor(() -> false, 10);
    }

    /**
     * A new precise advert's form, as the precise advert home opens it, taken down and made again
     * by the system (a turn of the screen): it opens again on its first step.
     */
    @Test
    public void newPreciseAdvertFormOpensAgainWhenTheSystemRecreatesIt() throws Exception {
        ActivityController<AccuracyDirectNewAdActivity> form = Robolectric.buildActivity(AccuracyDirectNewAdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccuracyDirectNewAdActivity.class)).setup();
        Served.waitFor(() -> Served.texts(form.get().getWindow().getDecorView()).contains("Each advert reaches the users you aim it at."));
        Activity again = form.recreate().get();
        Served.waitFor(() -> Served.server.getRequests().stream().filter(r -> r.path.equals(EDIT_DATA)).count() == 2);
        Served.waitFor(() -> false, 10);
        ViewPager steps = again.findViewById(R.id.enterprise_view_pager);
        assertEquals(0, steps.getCurrentItem());
        assertTrue(steps.getChildAt(0).findViewById(R.id.next_step).isShown());
        assertFalse(again.isFinishing());
    }

    static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
