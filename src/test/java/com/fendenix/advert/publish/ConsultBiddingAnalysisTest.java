package com.fendenix.advert.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.bidding.MyBiddingActivity;
import com.fendenix.advert.publish.consult.AdvertConsultActivity;
import com.fendenix.advert.publish.consult.MerchantConsultActivity;
import com.fendenix.advert.publish.consult.MerchantConsultDetailActivity;
import com.fendenix.advert.publish.consult.MerchantConsultMainActiviy;
import com.fendenix.advert.publish.dataanalysis.AdvertCommonDataStatisActivity;
import com.fendenix.advert.publish.dataanalysis.AdvertDataStatisDetailActivity;
import com.fendenix.advert.publish.dataanalysis.DataAnalysisHomeActivity;
import com.fendenix.advert.publish.dataanalysis.MyEnterpriseDetailActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The enterprise tab's consult, bidding and data-analysis entries. */
@RunWith(RobolectricTestRunner.class)
public class ConsultBiddingAnalysisTest {
    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(Publish.DATA);
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    @Before
    public void setUp() throws Exception {
        Publish.login();
    }

    @Test
    public void consultMainShowsCounts() throws Exception {
        Publish.open(MerchantConsultMainActiviy.class, new Intent(), "4", "6", "8");
    }

    @Test
    public void advertConsultsOpenTheirDetail() throws Exception {
        AdvertConsultActivity list = Publish.open(AdvertConsultActivity.class, new Intent(), "Bob Stone");
        Intent detail = Publish.clickRow(list, "Is the bread advert still running?");
        Publish.open(MerchantConsultDetailActivity.class, detail, "Bob Stone", "Is the bread advert still running?");
        assertTrue(Served.served("/api/CONSULT_DETAIL", "77"));
    }

    /** The reply form: empty text is refused, a reply is sent, a second within five minutes is not. */
    @Test
    public void consultReplyRules() throws Exception {
        MerchantConsultDetailActivity a = Publish.open(MerchantConsultDetailActivity.class,
                new Intent().putExtra(MerchantConsultDetailActivity.COUNSELID_KEY, 77L), "Bob Stone");
        a.findViewById(R.id.a26).performClick();
        assertEquals(Publish.text(R.string.a3k), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.a25)).setText("Yes, until Friday");
        a.findViewById(R.id.a26).performClick();
        // the reply's success clears the box and starts the five minutes
        Served.waitFor(() -> ((EditText) a.findViewById(R.id.a25)).length() == 0);
        assertTrue(Served.served("/api/CONSULT_REPLY", "77"));
        ((EditText) a.findViewById(R.id.a25)).setText("Second reply");
        a.findViewById(R.id.a26).performClick();
        Served.waitFor(() -> false, 20);
        assertFalse(Served.served("/api/CONSULT_REPLY", "Second reply"));
    }

    /** Merchant consults → Filter → a type → OK: the list is asked for that type. */
    @Test
    public void merchantConsultFilterSendsTheType() throws Exception {
        MerchantConsultActivity a = Publish.open(MerchantConsultActivity.class, new Intent(), "Bob Stone");
        Served.tap(a.findViewById(R.id.apk));
        Dialog filter = Served.dialog();
        Served.tap(filter.findViewById(R.id.bks));
        Served.tap(filter.findViewById(R.id.apq));
        Served.waitFor(() -> Served.served("/api/MERCHANT_CONSULT_LIST", "Type=4"));
        assertTrue(Served.served("/api/MERCHANT_CONSULT_LIST", "Type=4"));
    }

    @Test
    public void myBiddingShowsBids() throws Exception {
        Publish.open(MyBiddingActivity.class, new Intent(), "Morning rolls banner", "12.50");
    }

    /** On each tab of my bids, a price of only a decimal point is asked for again and the screen stays up. */
    @Test
    public void aBidOfOnlyAPointIsAskedForAgain() throws Exception {
        Served.serve(new File(Publish.DATA, "bidding-open"));
        try {
            MyBiddingActivity bidding = Publish.open(MyBiddingActivity.class, new Intent(), "Harbour sale banner");
            String[][] tabs = { { "Home banner", "Harbour sale banner" }, { "Start screen", "Harbour start screen" },
                    { "Merchant picks", "Harbour pick" } };
            for (int i = 0; i < tabs.length; i++) {
                ShadowToast.reset();
                Served.tap(Served.find(bidding.getWindow().getDecorView(), tabs[i][0]));
                for (int frame = 0; frame < 5; frame++) { // the pager scrolls while frames are drawn
                    Served.picture(bidding, "my-bids-tab");
                    Served.waitFor(() -> false, 5);
                }
                View tab = bidding.getFragment(i).getView();
                Served.tap(Served.find(Served.rowOf(tab, tabs[i][1]), bidding.getString(R.string.abs)));
                Dialog dialog = Served.dialog();
                ((EditText) dialog.findViewById(R.id.ad8)).setText(".");
                Served.tap(dialog.findViewById(R.id.apq));
                assertEquals(tabs[i][0], bidding.getString(R.string.abt), ShadowToast.getTextOfLatestToast());
                assertTrue(tabs[i][0], dialog.isShowing());
                dialog.dismiss();
            }
        } finally {
            Served.serve(Publish.DATA);
        }
    }

    @Test
    public void dataAnalysisShowsSortedItems() throws Exception {
        DataAnalysisHomeActivity a = Publish.open(DataAnalysisHomeActivity.class, new Intent(),
                "My enterprise", "88", "Silver adverts", "120");
        assertEquals(11, Publish.clickRow(a, "Silver adverts").getIntExtra("typeFromWhere", 0));
    }

    /** Silver adverts → Filter → Scheduled only, which has none: the filter button stays to change it back. */
    @Test
    public void filterStaysWhenTheFilteredListIsEmpty() throws Exception {
        Activity a = Publish.open(AdvertCommonDataStatisActivity.class,
                new Intent().putExtra("typeFromWhere", 11), "Fresh bread at dawn");
        Served.tap(a.findViewById(R.id.d2));
        Dialog filter = Served.dialog();
        Served.tap(Served.find(filter.getWindow().getDecorView(), "Scheduled"));
        Served.waitFor(() -> false, 10); // a list row's tap is taken a moment after the finger lifts
        Served.serve(new File(Publish.DATA, "nodata"));
        try {
            Served.tap(filter.findViewById(R.id.apq));
            Served.shown(a, Publish.text(R.string.iu));
            assertTrue(Served.served("/api/SILVER_ADVERT_STATIS_LIST", "type=1"));
            assertTrue(a.findViewById(R.id.d2).isShown());
        } finally {
            Served.serve(Publish.DATA);
        }
    }

    /** Business → Data analysis → Silver adverts → an advert → Who saw it: each viewer's account follows the name in brackets. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void viewersShowTheirAccountsAfterTheirNames() throws Exception {
        Activity home = MerchantTextsTest.entry(7);
        Served.shown(home, "Silver adverts");
        Activity adverts = MerchantTextsTest.tapTo(home, Served.find(home.getWindow().getDecorView(), "Silver adverts"));
        Served.shown(adverts, "Fresh bread at dawn");
        Activity detail = MerchantTextsTest.tapTo(adverts, Served.find(adverts.getWindow().getDecorView(), "Fresh bread at dawn"));
        Served.shown(detail, "Fresh bread at dawn");
        Activity viewers = MerchantTextsTest.tapTo(detail, detail.findViewById(R.id.tt));
        List<String> shown = Served.shown(viewers, "Jack Wu (13700004444)");
        Served.picture(viewers, "data-analysis-viewers");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ivy Sun (13700003333)", "Jack Wu (13700004444)")));
        assertTrue(Served.served("/api/SILVER_ADVERT_USER_LIST", "ThrowCode=901"));
    }

    /** A non-VIP merchant gets the page that leads to buying VIP; a VIP whose day pass is due (code 30066) gets the buy view. */
    @Test
    public void dataAnalysisVipRules() throws Exception {
        AppConfig.currentLogin.IsEnterpriseVip = false;
        DataAnalysisHomeActivity a = Publish.open(DataAnalysisHomeActivity.class, new Intent());
        a.findViewById(R.id.to).performClick();
        assertEquals("com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Publish.login();
        Served.serve(new File(Publish.DATA, "fail"));
        try {
            Publish.open(DataAnalysisHomeActivity.class, new Intent(), Publish.text(R.string.i2));
        } finally {
            Served.serve(Publish.DATA);
        }
    }

    /** Data analysis → My enterprise in a shop's first week, which has no earlier period to compare: the page shows, not the failed view. */
    @Test
    public void myEnterpriseShowsWithoutAnEarlierPeriod() throws Exception {
        Served.serve(new File(Publish.DATA, "firstweek"));
        try {
            Activity a = Publish.open(MyEnterpriseDetailActivity.class, new Intent(), "210", "12");
            assertFalse(a.findViewById(R.id.gp).isShown());
        } finally {
            Served.serve(Publish.DATA);
        }
    }

    /** Data analysis → direct adverts → one that has not played yet (no played or remaining time): its detail shows, not the failed view. */
    @Test
    public void directAdvertNotYetPlayedShowsItsDetail() throws Exception {
        Served.serve(new File(Publish.DATA, "firstweek"));
        try {
            Activity a = Publish.open(AdvertDataStatisDetailActivity.class,
                    new Intent().putExtra("id", 902L).putExtra("typeFromWhere", 12), "Rye loaf at noon");
            assertFalse(a.findViewById(R.id.gp).isShown());
        } finally {
            Served.serve(Publish.DATA);
        }
    }
}
