package com.fendenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.enterprise.activity.AdvertProductOrderActivity;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.advert.user.activity.DirectBuyDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The other version's direct-buy goods page, as an advert's detail opens it with the goods. */
@RunWith(RobolectricTestRunner.class)
public class DirectBuyScreenTest {

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(new File("src/test/data/other"));
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    /** Issue 68: after an order the page reloads these goods (id 55), not goods 0. */
    @Test
    public void afterAnOrderTheSameGoodsReload() throws Exception {
        DirectGoodsBean goods = new DirectGoodsBean();
        goods.Id = 55;
        goods.Name = "Garden chair";
        goods.Stock = 3;
        goods.UnitPrice = 25;
        Activity a = Served.start(new Intent(RuntimeEnvironment.getApplication(), DirectBuyDetailActivity.class)
                .putExtra(DirectBuyDetailActivity.DIRECT_GOODS_BEAN, goods));
        Served.shown(a, "Garden chair");
        Served.tap(a.findViewById(R.id.direct_buy));
        View count = Served.dialog().getWindow().getDecorView();
        Served.tap(count.findViewById(R.id.binding_dialog_ok));
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(AdvertProductOrderActivity.class.getName(), order.getComponent().getClassName());

        shadowOf(a).receiveResult(order, Activity.RESULT_OK, null);
        Served.waitFor(() -> Served.served("/api/adv23-enterprise-directbuyProductDetail", "buyProductId"));
        assertTrue(Served.served("/api/adv23-enterprise-directbuyProductDetail", "buyProductId=55"));
    }
}
