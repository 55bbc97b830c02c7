package com.fendenix.advert.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.publish.exchangeplace.ExchangeManagerAddActivity;
import com.fendenix.advert.publish.exchangeplace.ExchangePlaceSettingActivity;
import com.fendenix.advert.publish.ordermgr.OrderManagerActivity;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MerchantExchangeOrderHomeActivity;
import com.fendenix.advert.publish.ordermgr.postorder.MerchantMailOrderDetailActivity;
import com.fendenix.advert.publish.ordermgr.postorder.MerchantPostOrderActivity;
import com.fendenix.advert.publish.shopmgr.gold.GoldTransactionConmmonActivity;
import com.fendenix.advert.publish.shopmgr.gold.GoldTransactionOrderDetailActivity;
import com.mz.platform.util.async.ApiCallback;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

/** The enterprise tab's order, exchange-place and exchange-manager entries, and the gold order detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderShopExchangeTest {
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

    /** Taps an entry of the order manager and returns the Intent that it starts. */
    static Intent orderEntry(int id) throws Exception {
        OrderManagerActivity a = Publish.open(OrderManagerActivity.class, new Intent());
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void postOrdersShowTheMallsCounts() throws Exception {
        Intent post = orderEntry(R.id.a_h);
        assertEquals(501L, post.getLongExtra("org_code", 0));
        Publish.open(MerchantPostOrderActivity.class, post, "2", "9", "14", "6");
        assertTrue(Served.served("/api/POST_ORDER_LIST_EXCHANGE", "OrgCode=501"));
    }

    /** Post orders, then the screen made anew (a turn of the phone): one order list shows, not two. */
    @Test
    public void postOrdersMadeAnewShowOneList() throws Exception {
        Intent post = orderEntry(R.id.a_h);
        ActivityController<MerchantPostOrderActivity> screen = Robolectric.buildActivity(MerchantPostOrderActivity.class,
                post.setClass(RuntimeEnvironment.getApplication(), MerchantPostOrderActivity.class)).setup();
        Served.waitFor(() -> Served.texts(screen.get().getWindow().getDecorView()).contains("14"));
        screen.recreate();
        Served.waitFor(() -> Served.texts(screen.get().getWindow().getDecorView()).contains("14"));
        ViewGroup lists = screen.get().findViewById(R.id.af_);
        int shown = 0;
        for (int i = 0; i < lists.getChildCount(); i++) {
            if (lists.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        }
        assertEquals(1, shown);
    }

    @Test
    @Config(qualifiers = "h1400dp") // the placeholder layout's texts leave its order pager no room on a phone
    public void exchangeOrdersShowCountsAndOrders() throws Exception {
        Publish.open(MerchantExchangeOrderHomeActivity.class, orderEntry(R.id.a_i),
                "11", "21", "Carol King");
    }

    @Test
    public void exchangePlacesAreListed() throws Exception {
        Publish.open(ExchangePlaceSettingActivity.class, new Intent(), "Market Street counter", "020-5550101");
    }

    @Test
    public void exchangeManagersAreListedAndAnEmptyPhoneIsRefused() throws Exception {
        ExchangeManagerAddActivity a = Publish.open(ExchangeManagerAddActivity.class, new Intent(), "Dan Brown");
        a.findViewById(R.id.x2).performClick();
        assertEquals(Publish.text(R.string.n9), ShadowToast.getTextOfLatestToast());
        assertFalse(Served.served("/api/EXCHANGE_MANAGER_VALIDATE", ""));
    }

    /** The other mall's post orders go to its own list; its -10 reply shows the server's message. */
    @Test
    public void otherMallsPostOrdersShowTheServersError() throws Exception {
        // ApiCallback shows one error dialog at a time; one that an earlier test left open would hold it back
        Field showing = ApiCallback.class.getDeclaredField("dialogShowing");
        showing.setAccessible(true);
        showing.set(null, false);
        Served.serve(new File(Publish.DATA, "fail"));
        try {
            Publish.open(MerchantPostOrderActivity.class, orderEntry(R.id.a_j));
            assertTrue(Publish.dialogTexts().contains("Orders are being settled, try again later"));
        } finally {
            Served.serve(Publish.DATA);
        }
    }

    /**
     * The gold order detail, as the gold order list opens it for a refund asked; Agree to
     * refund, confirmed, asks the server to agree (OperateType 12).
     */
    @Test
    public void agreeingToARefundSendsTheAgreeOperation() throws Exception {
        Intent list = new Intent().putExtra("order_number_key", 7001)
                .putExtra(GoldTransactionConmmonActivity.GOLD_TRANSACTION_ORDER_TYPE, 2);
        GoldTransactionOrderDetailActivity a = Publish.open(GoldTransactionOrderDetailActivity.class, list,
                Publish.text(R.string.user_apply_refund), "Arrived broken");
        Served.tap(Served.scrolledTo(a.findViewById(R.id.gold_tr_gray_top)));
        View dialog = Served.dialog().getWindow().getDecorView();
        assertTrue(Served.texts(dialog).contains(Publish.text(R.string.wheather_agree_refund)));
        Served.tap(Served.find(dialog, Publish.text(R.string.agree)));
        Served.waitFor(() -> Served.served("/api/GOLD_ORDER_OPERATE", "OperateType"));
        assertTrue(Served.served("/api/GOLD_ORDER_OPERATE", "\"OperateType\":12"));
    }

    /** A finished sign-up order's detail, as its list opens it: Delete order, confirmed, deletes it and closes the detail. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void finishedOrderDetailDeletesTheOrder() throws Exception {
        Served.start(orderEntry(R.id.a_h));
        Served.serve(new File(Publish.DATA, "finished"));
        try {
            Intent detail = new Intent().putExtra("order_code", 7501L).putExtra("tag_order_detail_user_type", 2);
            MerchantMailOrderDetailActivity a = Publish.open(MerchantMailOrderDetailActivity.class, detail,
                    "13900000010", Publish.text(R.string.aok));
            Served.picture(a, "merchant-mail-order-finished");
            Served.tap(a.findViewById(R.id.a5e));
            View dialog = Served.dialog().getWindow().getDecorView();
            assertTrue(Served.texts(dialog).contains(Publish.text(R.string.apk)));
            Served.tap(Served.find(dialog, Publish.text(R.string.apm)));
            Served.waitFor(a::isFinishing);
            assertTrue(Served.served("/api/EXCHANGE_STATUS_EXCHANGE", "7501"));
            assertEquals(MerchantMailOrderDetailActivity.RESULT_CODE_DELETE_OK, shadowOf(a).getResultCode());
        } finally {
            Served.serve(Publish.DATA);
        }
    }
}
