package com.fendenix.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.main.mine.MyBarterActivity;
import com.fendenix.advert.mine.trading.MyTradingCurrencyActivity;
import com.fendenix.advert.publish.postboard.recruitment.RecruitmentCommonListActivity;
import com.fendenix.advert.publish.postboard.recruitment.RecruitmentMainActivity;
import com.fendenix.advert.publish.postboard.recruitment.RecruitmentPublishActivity;
import com.fendenix.advert.publish.postboard.recruitment.RecruitmentSupplementActivity;
import com.fendenix.advert.update.DownloadService;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.postboard.details.AttractBusinessDetailActivity;
import com.fendenix.advert.watch.postboard.details.PostBoardComplainActivity;
import com.fendenix.advert.watch.redpacket.FavouriteDetailSetActivity;
import com.fendenix.advert.watch.redpacket.RedPacketFavouriteSetActivity;
import com.fendenix.advert.watch.store.productdetails.GoldProductDetailActivity;
import com.fendenix.advert.watch.store.productdetails.ProductConsultActivity;
import com.fendenix.advert.watch.store.productdetails.SilverConfirmOrderActivity;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailBean;
import com.google.gson.Gson;
import com.mz.mall.enterprise.business.MallConsulationActivity;
import com.mz.platform.common.MallConstants;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.consts.ExchangeWayConsts;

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
import java.util.Arrays;
import java.util.List;

/**
 * Numbered layouts and ids (the tab bar, My barter, the clicks of the gold product and
 * recruitment screens), and the title bar (it answers left_view,
 * right_view and right_image).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TitleBarAndIdsTest {
    static final File DATA = new File("src/test/data/titlebar");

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

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static List<String> shown(Activity a, String text) throws Exception {
        Served.waitFor(() -> Served.texts(a.getWindow().getDecorView()).contains(text));
        return Served.texts(a.getWindow().getDecorView());
    }

    /** Touches the screen at the middle of a view, as a finger does: the touch goes to what is clickable there. */
    static void touch(Activity a, int id) {
        View v = a.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = a.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and returns the screen that the tap started. */
    static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Each tab of MainActivity's bar (0x7f030152) is its button and dot; the dot shows what GET_HOME_FLAG says. */
    @Test
    public void tabBarShowsOnlyButtonsAndDots() throws Exception {
        Activity main = Served.start(intent(MainActivity.class));
        ViewGroup tabs = main.findViewById(R.id.h5);
        Served.waitFor(() -> tabs.getChildAt(3).findViewById(R.id.azc).isShown());
        assertEquals(Arrays.asList(main.getString(R.string.mu), main.getString(R.string.mv),
                main.getString(R.string.mw), main.getString(R.string.mx)), Served.texts(tabs));
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View dot = tabs.getChildAt(i).findViewById(R.id.azc);
            // child 2 is the hidden spacer; the Discovery tab is child 3
            if (dot != null) assertEquals("tab child " + i, i == 3, dot.isShown());
        }
        Served.picture(main, "titlebar-MainActivity-tabs");
    }

    /** The exchange agreement (ih.xml, which no longer stands for the tab item): Confirm waits for the tick. */
    @Test
    public void agreementConfirmWaitsForTheTick() throws Exception {
        SilverProductDetailBean bean = new Gson().fromJson("{\"ProductCode\":9101,\"Name\":\"Tea cup\",\"FirstPrice\":20,"
                + "\"Pictures\":[{\"PictureUrl\":\"\"}],\"EnterpriseInfo\":{\"Name\":\"Harbour Tea House\"}}", SilverProductDetailBean.class);
        bean.ExchangeWays = ExchangeWayConsts.POINT; // as ExchangeConfirmActivity sets the chosen way
        Activity order = Served.start(intent(SilverConfirmOrderActivity.class).putExtra("product_detail_bean", bean)
                .putExtra("exchange_number", 1));
        order.findViewById(R.id.ys).performClick();
        Served.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.azf) != null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        View confirm = agreement.findViewById(R.id.azf);
        assertFalse(confirm.isEnabled());
        agreement.findViewById(R.id.azd).performClick();
        assertTrue(confirm.isEnabled());
        assertEquals(null, agreement.findViewById(R.id.aza));
    }

    /** Mine tab, My barter (0x7f0300a2): the download entry alone, with its word, which asks for the mall app's address. */
    @Test
    public void myBarterShowsItsDownloadEntryAlone() throws Exception {
        Activity barter = Served.start(intent(MyBarterActivity.class));
        assertEquals(List.of(barter.getString(R.string.amz), barter.getString(R.string.n)), Served.texts(barter.getWindow().getDecorView()));
        Served.picture(barter, "titlebar-MyBarterActivity");
        barter.findViewById(R.id.a6s).performClick();
        Intent[] service = new Intent[1];
        Served.waitFor(() -> (service[0] = shadowOf(barter).getNextStartedService()) != null);
        assertTrue(Served.served("/api/DICTIONARY_URL", "yhappDownloadUrl"));
        assertEquals(DownloadService.class.getName(), service[0].getComponent().getClassName());
    }

    /** A gold product opened as the merchant page's gold list opens it: favourite, consult, shop and buy respond. */
    @Test
    public void goldProductButtonsRespond() throws Exception {
        Activity product = Served.start(intent(GoldProductDetailActivity.class)
                .putExtra(GoldProductDetailActivity.PRODUCT_ID_KEY, 7301));
        shown(product, "Jasmine tea gift box");
        Served.picture(product, "titlebar-GoldProductDetailActivity");

        product.findViewById(R.id.collect_cb).performClick();
        Served.waitFor(() -> Served.served("/api/QUERY_ITEM_BY_CODE", "7301"));
        assertTrue(Served.served("/api/QUERY_ITEM_BY_CODE", "7301"));
        assertEquals(ProductConsultActivity.class.getName(), tap(product, R.id.product_consult).getComponent().getClassName());
        Intent shop = tap(product, R.id.merchant_shop);
        assertEquals(BusinessDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(502L, shop.getLongExtra("enterprise_id", 0));

        product.findViewById(R.id.buy_now).performClick();
        assertEquals(product.getString(R.string.product_detail_choose_spec), ShadowToast.getTextOfLatestToast());
        ((ViewGroup) product.findViewById(R.id.spec_tab)).getChildAt(0).performClick(); // "Small box"
        product.findViewById(R.id.buy_now).performClick();
        Served.waitFor(() -> Served.served("/api/ORDER_URL", "Small box"));
        assertTrue(Served.served("/api/ORDER_URL", "7301"));
    }

    /** The recruitment entries (the screen PostboardPublishMainActivity opens) open their screens; the counts show. */
    @Test
    public void recruitmentEntriesOpenTheirScreens() throws Exception {
        Activity main = Served.start(intent(RecruitmentMainActivity.class));
        List<String> texts = shown(main, "99+");
        assertTrue(texts.toString(), texts.contains("3"));
        Served.picture(main, "titlebar-RecruitmentMainActivity");
        assertEquals(RecruitmentPublishActivity.class.getName(),
                tap(main, R.id.post_board_publish_recruitment_info_layout).getComponent().getClassName());
        int[] lists = { R.id.post_board_publish_recruitment_info_draft_box_layout,
                R.id.post_board_publish_recruitment_info_published_layout, R.id.post_board_publish_recruitment_info_end_layout,
                R.id.post_board_publish_recruitment_info_force_end_layout };
        int[] types = { 0, 1, 2, 99 };
        for (int i = 0; i < lists.length; i++) {
            Intent list = tap(main, lists[i]);
            assertEquals(RecruitmentCommonListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(types[i], list.getIntExtra("type", -1));
        }
        assertEquals(RecruitmentSupplementActivity.class.getName(),
                tap(main, R.id.post_board_publish_recruitment_info_supplement_layout).getComponent().getClassName());
        touch(main, R.id.apk);
        assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        touch(main, R.id.apf);
        assertTrue(main.isFinishing());
    }

    /**
     * The title bar's right action on a post-board detail (favourite) and on its complaint screen
     * (submit), and its back.
     */
    @Test
    public void postBoardTitleBarFavouritesAndComplains() throws Exception {
        Activity detail = Served.start(intent(AttractBusinessDetailActivity.class)
                .putExtra(AttractBusinessDetailActivity.ATTRACT_BUSINESS_ID, "ab-77"));
        shown(detail, "Tea shop partners wanted");
        touch(detail, R.id.apk);
        Served.waitFor(() -> Served.served("/api/QUERY_ITEM_BY_CODE", "7707"));
        assertTrue(Served.served("/api/QUERY_ITEM_BY_CODE", "7707"));

        detail.findViewById(R.id.complain).performClick();
        Activity complain = Served.next(detail);
        assertEquals(PostBoardComplainActivity.class, complain.getClass());
        shown(complain, "Spam");
        ListView reasons = complain.findViewById(R.id.reason_list);
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        touch(complain, R.id.apk);
        Served.waitFor(() -> Served.served("/api/SUBMIT_COMPLAIN", "R2"));
        assertTrue(Served.served("/api/SUBMIT_COMPLAIN", "ab-77"));
        Served.picture(complain, "titlebar-PostBoardComplainActivity");

        touch(detail, R.id.apf);
        assertTrue(detail.isFinishing());
    }

    /** The interest survey: the title bar's right button moves to the next question, then sends the answer and finishes. */
    @Test
    public void surveyTitleBarButtonMovesOnAndFinishes() throws Exception {
        Activity list = Served.start(intent(RedPacketFavouriteSetActivity.class));
        shown(list, "Which drinks do you like?");
        ListView questions = list.findViewById(R.id.red_packet_favourite_set_list);
        questions.performItemClick(questions.getChildAt(0), 0, 0);
        Activity survey = Served.next(list);
        assertEquals(FavouriteDetailSetActivity.class, survey.getClass());
        TextView right = survey.findViewById(R.id.apk);
        assertEquals(survey.getString(R.string.red_packet_favourite_set_next_question), right.getText().toString());
        Served.picture(survey, "titlebar-FavouriteDetailSetActivity");

        touch(survey, R.id.apk);
        assertTrue(shown(survey, "How do you travel to work?").contains("Bicycle"));
        assertEquals(survey.getString(R.string.common_finish), right.getText().toString());
        ListView options = survey.findViewById(R.id.red_packet_favourite_detail_set_list);
        options.performItemClick(options.getChildAt(1), 1, 1);
        touch(survey, R.id.apk);
        Served.waitFor(survey::isFinishing);
        assertTrue(Served.served("/api/RED_PACKET_ADD_ANSWER", "122"));
        assertEquals(Activity.RESULT_OK, shadowOf(survey).getResultCode());
    }

    /** Screens of the mine and mall areas that bind left_view: the title bar's back closes each. */
    @Test
    public void titleBarBackClosesScreensOfEveryArea() throws Exception {
        Intent[] screens = { intent(MyTradingCurrencyActivity.class),
                // as the mall product's consult button opens it
                intent(MallConsulationActivity.class).putExtra("consult_type", MallConstants.CONSULT_PRODUCT)
                        .putExtra("org_code_name", "Harbour Tea House").putExtra("official_number", "020-5550199")
                        .putExtra("org_product_code", 7301L) };
        for (Intent opened : screens) {
            Activity screen = Served.start(opened);
            touch(screen, R.id.apf);
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    /** Screens that bind the title bar's own apf keep their back: the other build's names do not take it from them. */
    @Test
    public void backStillWorksWhereTheScreenBindsApf() throws Exception {
        Activity barter = Served.start(intent(MyBarterActivity.class));
        touch(barter, R.id.apf);
        assertTrue(barter.isFinishing());
    }
}
