package com.fendenix.advert.publish;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.publish.shopmgr.gold.GoldTransactionConmmonActivity;
import com.fendenix.advert.publish.shopmgr.gold.GoldTransactionOrderDetailActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The merchant's gold order detail, as the gold order list opens it for an order waiting to ship. */
@RunWith(RobolectricTestRunner.class)
public class GoldTransactionOrderTest {
    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(new File(Publish.DATA, "goldorder"));
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    @Before
    public void setUp() throws Exception {
        Publish.login();
    }

    /** Issue 68: Agree to refund, confirmed, asks the server to agree (OperateType 12). */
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
}
