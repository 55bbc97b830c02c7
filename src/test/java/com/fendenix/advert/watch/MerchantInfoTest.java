package com.fendenix.advert.watch;

import static com.fendenix.advert.Served.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.mine.categoryinfo.CategoryInfoPublishActivity;
import com.fendenix.advert.mine.UserTextsTest;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.categorydetail.CategoryInfoDetailActivity;
import com.fendenix.advert.watch.categoryinfo.CategoryInfoRepository;
import com.fendenix.advert.watch.categoryinfo.CategoryInfoSearchActivity;
import com.fendenix.advert.watch.categoryinfo.CategorySelectBean;
import com.fendenix.advert.watch.consumerbank.ConsumerBankActivity;
import com.fendenix.advert.watch.ranklist.HomeOfRankingListActivity;
import com.fendenix.advert.watch.searchmerchant.SearchMerchantActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * A merchant's page, info and qualifications, merchant search, the consumer bank's
 * records, rankings, and publishing and searching category posts, as a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MerchantInfoTest {
    static final File DATA = new File("src/test/data/merchant");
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


    /** Taps the nearest clickable view holding the text, as a finger on it would. */
    static void tap(Activity a, String text) throws Exception {
        shown(a, text);
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tab(Activity a, int index) {
        ((LinearLayout) a.findViewById(R.id.gx)).getChildAt(index).performClick();
    }

    /** A consumer bank merchant opens on its consumer bank tab; map and call work, the other tabs list. */
    @Test
    public void merchantPageShowsItsTabs() throws Exception {
        Activity page = Served.start(new Intent(app, BusinessDetailActivity.class).putExtra("enterprise_id", 501L).putExtra("comefrom", 0));
        List<String> texts = shown(page, "Products(3)");
        assertTrue(texts.toString(), texts.contains("02088880000") && texts.contains("Adverts(2)") && texts.contains("8 Mill Street, Futian"));
        Served.picture(page, "merchant-page-consumer-bank");
        page.findViewById(R.id.ua).performClick();
        assertEquals("MapSelectActivity", shadowOf(page).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        page.findViewById(R.id.b_5).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals("tel:02088880000", call.getDataString());

        tab(page, 0);
        assertTrue(shown(page, "Cream cake").contains("Rye loaf"));
        Served.picture(page, "merchant-page-products");
        tab(page, 1);
        assertTrue(shown(page, "Weekend cake offer").contains("Fresh bread every morning"));
    }

    /** Merchant page, info: contact, phone (which calls) and qualifications on screen; the exchange tab shows its certificate. */
    @Test
    public void merchantInfoAndQualifications() throws Exception {
        Activity page = Served.start(new Intent(app, BusinessDetailActivity.class).putExtra("enterprise_id", 501L).putExtra("comefrom", 0));
        shown(page, "Merchant info");
        page.findViewById(R.id.kf).performClick();
        Activity info = Served.next(page);
        shown(info, "3 certificates");
        Served.picture(info, "merchant-info");
        for (int id : new int[] {R.id.km, R.id.ko}) {
            int[] at = new int[2];
            info.findViewById(id).getLocationInWindow(at);
            assertTrue("row " + id + " on screen", at[1] + info.findViewById(id).getHeight() <= info.getWindow().getDecorView().getHeight());
        }
        info.findViewById(R.id.km).performClick();
        assertEquals("tel:02088880000", shadowOf(info).getNextStartedActivity().getDataString());

        info.findViewById(R.id.ko).performClick();
        Activity quals = Served.next(info);
        Served.waitFor(() -> Served.served("/api/ENTERPRISE_BUSINESS_RES", "EnterpriseId=501"));
        tab(quals, 1);
        // the exchange tab was built before the reply came
        assertTrue(shown(quals, "Exchange commitment").toString(), Served.texts(quals.getWindow().getDecorView()).contains("Exchange commitment"));
        Served.picture(quals, "merchant-qualifications-exchange");
    }

    /** Merchant page → follow → the same button again → OK: the unfollow goes out for the merchant's user. */
    @Test
    public void unfollowingAMerchantSendsTheUnfollow() throws Exception {
        Activity page = Served.start(new Intent(app, BusinessDetailActivity.class).putExtra("enterprise_id", 501L).putExtra("comefrom", 0));
        shown(page, "Products(3)");
        View action = null;
        for (View v : page.findViewById(R.id.kc).getTouchables()) {
            if (v instanceof ImageView) action = v;
        }
        Served.tap(action);
        Served.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        Served.waitFor(() -> false, 10);
        Served.tap(action);
        Served.tap(Served.find(Served.dialog().getWindow().getDecorView(), page.getString(R.string.o)));
        Served.waitFor(() -> Served.served("/api/CANCEL_FOLLOW", "7001"));
        assertTrue(Served.served("/api/CANCEL_FOLLOW", "7001") && !Served.served("/api/REPLY", ""));
    }

    /** Merchant search: a keyword lists the merchants found under a header naming it. */
    @Test
    public void keywordSearchListsMerchants() throws Exception {
        Activity search = Served.start(new Intent(app, SearchMerchantActivity.class));
        ((EditText) search.findViewById(R.id.aj1)).setText("Sunrise");
        search.findViewById(R.id.aj0).performClick();
        Activity results = Served.next(search);
        List<String> texts = shown(results, "Sunrise Flowers");
        assertTrue(texts.toString(), texts.contains("Sunrise Bakery") && texts.contains("Results for: Sunrise") && texts.contains("2 merchants found"));
        assertTrue(Served.served("/api/SEARCH_MERCHANT_LIST", "SearchWord=Sunrise"));
        Served.picture(results, "merchant-search");
    }

    /** Consumer bank: reward records, and a year's consumption opening the month's records with their status. */
    @Test
    public void consumerBankRecords() throws Exception {
        Activity bank = Served.start(new Intent(app, ConsumerBankActivity.class));
        tap(bank, "Reward records");
        Activity rewards = Served.next(bank);
        assertTrue(shown(rewards, "Recommend reward").contains("Reward amount: 12.50"));
        Served.picture(rewards, "consumer-bank-rewards");

        tap(bank, "Consumption records");
        Activity years = Served.next(bank);
        // each year heads its row; the years in a row follow their label, which a row without them does not show
        List<String> yearTexts = shown(years, "120.00");
        Served.picture(years, "consumer-bank-years");
        assertTrue(yearTexts.toString(), yearTexts.contains("2024") && yearTexts.contains("2023"));
        assertEquals(yearTexts.toString(), yearTexts.indexOf("Years in a row: ") + 1, yearTexts.indexOf("2"));
        View unqualified = Served.find(years.getWindow().getDecorView(), "120.00");
        while (unqualified.findViewById(R.id.s3_label) == null) unqualified = (View) unqualified.getParent();
        assertEquals(0, unqualified.findViewById(R.id.s3_label).getHeight());
        tap(years, "320.50");
        Activity month = Served.next(years);
        List<String> texts = shown(month, "Birthday cake");
        assertTrue(texts.toString(), texts.contains("Sunrise Bakery") && texts.contains("Paid") && texts.contains("Points: 5.04"));
        Served.picture(month, "consumer-bank-month");
        UserTextsTest.monthButtonsWhole(month);
    }

    /** Rankings: a user ranking opens from the rankings home with its rows and the user's own rank. */
    @Test
    public void userRankingOpens() throws Exception {
        Activity home = Served.start(new Intent(app, HomeOfRankingListActivity.class));
        shown(home, "Silver ranking");
        GridView rankings = (GridView) home.findViewById(R.id.bou);
        rankings.performItemClick(rankings.getChildAt(0), 0, 0);
        Activity ranking = Served.next(home);
        List<String> texts = shown(ranking, "1200 silver");
        assertTrue(texts.toString(), texts.contains("You rank 12th of all users"));
        Served.picture(ranking, "user-ranking");
    }

    /** Category info search: a record removed with its delete icon is gone when the search opens again. */
    @Test
    public void aRemovedSearchRecordStaysRemoved() throws Exception {
        CategoryInfoRepository.saveSearchRecord(app, "Used bicycle", 2);
        Activity search = Served.start(new Intent(app, CategoryInfoSearchActivity.class));
        shown(search, "Used bicycle");
        Served.tap(Served.rowOf(search.getWindow().getDecorView(), "Used bicycle").findViewById(R.id.b0c));
        Activity again = Served.start(new Intent(app, CategoryInfoSearchActivity.class));
        shown(again, "Second-hand");
        assertFalse(Served.texts(again.getWindow().getDecorView()).contains("Used bicycle"));
    }

    /** Classifieds → another organisation's post (as the list opens it): the badge shows that organisation's level, not the viewer's. */
    @Test
    public void anOrganisationsPostShowsItsOwnLevel() throws Exception {
        Served.serve(new File(DATA, "orgpost"));
        try {
            Activity post = Served.start(new Intent(app, CategoryInfoDetailActivity.class)
                    .putExtra("where_from", 1).putExtra("product_code", 802L));
            shown(post, "Riverside Books");
            Served.picture(post, "category-org-post");
            assertEquals(post.getResources().getColor(R.color.cb), ((TextView) post.findViewById(R.id.ly)).getCurrentTextColor());
            assertEquals(View.VISIBLE, post.findViewById(R.id.lz).getVisibility());
        } finally {
            Served.serve(DATA);
        }
    }

    /** Classifieds → publish, a title typed before the config's reply is taken in: it is still an edit, so closing asks first. */
    @Test
    public void aTitleTypedBeforeTheConfigStillAsksBeforeClosing() throws Exception {
        CategorySelectBean parent = new CategorySelectBean();
        parent.Code = 2;
        parent.Name = "Second-hand";
        ActivityController<CategoryInfoPublishActivity> form = Robolectric.buildActivity(CategoryInfoPublishActivity.class,
                new Intent(app, CategoryInfoPublishActivity.class).putExtra("category_info_category_bean", parent).putExtra("where_from_publish", 2)).create();
        ((EditText) form.get().findViewById(R.id.n8)).setText("Used phone for sale");
        Activity publish = form.start().postCreate(null).resume().visible().get();
        shown(publish, "7 days");
        Served.waitFor(() -> false, 10);
        Served.tap(publish.findViewById(R.id.apf));
        assertFalse(publish.isFinishing());
        assertTrue(Served.texts(Served.dialog().getWindow().getDecorView()).contains(publish.getString(R.string.avj)));
    }

    /** A category post filled in but for its area is refused before anything is sent. */
    @Test
    public void categoryPostWithoutAreaIsRefused() throws Exception {
        CategorySelectBean parent = new CategorySelectBean();
        parent.Code = 2;
        parent.Name = "Second-hand";
        Activity publish = Served.start(new Intent(app, CategoryInfoPublishActivity.class)
                .putExtra("category_info_category_bean", parent).putExtra("where_from_publish", 2));
        shown(publish, "7 days");
        // the picker lists the sub-categories that the screen asked for
        Served.waitFor(() -> Served.served("/api/ik", ""));
        Served.waitFor(() -> false, 10);
        ((EditText) publish.findViewById(R.id.n8)).setText("Used phone for sale");
        publish.findViewById(R.id.n_).performClick();
        Dialog categories = ShadowDialog.getLatestDialog();
        categories.findViewById(R.id.of).performClick();
        ((EditText) publish.findViewById(R.id.nc)).setText("Ben");
        ((EditText) publish.findViewById(R.id.nf)).setText("13900000009");
        ((EditText) publish.findViewById(R.id.np)).setText("A two-year-old phone in good shape.");
        assertEquals("Second-hand phones", ((TextView) publish.findViewById(R.id.na)).getText().toString());
        int asked = Served.server.getRequests().size();
        publish.findViewById(R.id.o1).performClick();
        Served.waitFor(() -> false, 10);
        assertEquals(asked, Served.server.getRequests().size());
        // the area is the item marked missing, and the incomplete-post dialog tells so
        int warning = publish.getResources().getColor(R.color.y);
        assertEquals(warning, ((TextView) publish.findViewById(R.id.ni)).getCurrentHintTextColor());
        assertFalse(warning == ((TextView) publish.findViewById(R.id.nn)).getCurrentHintTextColor());
        assertTrue(ShadowDialog.getLatestDialog() != categories && ShadowDialog.getLatestDialog().isShowing());
        Served.picture(publish, "category-post-refused");
    }
}
