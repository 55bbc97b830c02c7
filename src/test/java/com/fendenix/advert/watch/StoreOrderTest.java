package com.fendenix.advert.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.watch.store.StoreMainActivity;
import com.fendenix.advert.watch.store.mine.DeliveryAddressAddActivity;
import com.fendenix.advert.watch.store.mine.DeliveryAddressManageActivity;
import com.fendenix.advert.watch.store.mine.ShippingAddressBean;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Issue 12: the store (home grid's silver shop, goods modules) and the delivery addresses of the mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StoreOrderTest {
    static final File DATA = new File("src/test/data/watch");
    Context APP;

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
        APP = RuntimeEnvironment.getApplication();
        Served.login(new File(DATA, "login.json"));
    }

    static List<String> shown(Activity a, String text) throws Exception {
        Served.waitFor(() -> Served.texts(a.getWindow().getDecorView()).toString().contains(text));
        return Served.texts(a.getWindow().getDecorView());
    }

    @Test
    public void storeOpensOnTheSilverShopList() throws Exception {
        Intent intent = new Intent(APP, StoreMainActivity.class).putExtra("tabPosition", 0).putExtra("tabShopPosition", 1);
        List<String> texts = shown(Served.start(intent), "Folding umbrella");
        assertTrue(texts.toString(), texts.contains("Green tea, 250 g") && texts.contains("1200"));
    }

    @Test
    public void silverProductDetailShowsPriceAndMerchant() throws Exception {
        Intent intent = new Intent(APP, SilverProductDetailActivity.class).putExtra("product_id_key", 11L).putExtra("silver_type_key", true);
        List<String> texts = shown(Served.start(intent), "Sunrise Bakery");
        assertTrue(texts.toString(), texts.contains("Green tea, 250 g") && texts.contains("300") && texts.contains("40"));
        assertTrue(Served.served("/api/SILVER_PRODUCT_DETAIL_URL", "11"));
    }

    @Test
    public void deliveryAddressesAreListed() throws Exception {
        List<String> texts = shown(Served.start(new Intent(APP, DeliveryAddressManageActivity.class)), "13800000001");
        assertTrue(texts.toString(), texts.toString().contains("Alice Walker") && texts.toString().contains("12 Garden Road"));
    }

    /** The address form refuses a phone number that is not eleven digits and saves a good one. */
    @Test
    public void addressFormChecksThePhone() throws Exception {
        ShippingAddressBean address = new ShippingAddressBean();
        address.Province = "Guangdong";
        Activity form = Served.start(new Intent(APP, DeliveryAddressAddActivity.class)
                .putExtra(DeliveryAddressAddActivity.DELIVERY_ADDRESS_KEY, address));
        ((EditText) form.findViewById(R.id.ui)).setText("12 Garden Road");
        ((EditText) form.findViewById(R.id.ul)).setText("Alice Walker");
        ((EditText) form.findViewById(R.id.up)).setText("1380000");
        form.findViewById(R.id.apk).performClick();
        assertEquals(APP.getString(R.string.aa9), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.up)).setText("13800000001");
        form.findViewById(R.id.apk).performClick();
        Served.waitFor(() -> Served.served("/api/SAVE_DELIVERY_ADDRESS", "13800000001"));
        assertTrue(Served.served("/api/SAVE_DELIVERY_ADDRESS", "12 Garden Road"));
        assertFalse(Served.served("/api/SAVE_DELIVERY_ADDRESS", "\"1380000\""));
    }
}
