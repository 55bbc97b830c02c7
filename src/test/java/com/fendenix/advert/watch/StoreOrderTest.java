package com.fendenix.advert.watch;

import static com.fendenix.advert.Served.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.mine.order.MyOrderHomeActivity;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.payment.PaymentDialogActivity;
import com.fendenix.advert.server.ApiServer;
import com.fendenix.advert.watch.store.ProductSearchResultActivity;
import com.fendenix.advert.watch.store.StoreMainActivity;
import com.fendenix.advert.watch.store.mine.DeliveryAddressAddActivity;
import com.fendenix.advert.watch.store.mine.DeliveryAddressManageActivity;
import com.fendenix.advert.watch.store.mine.ProductHistoryDao;
import com.fendenix.advert.watch.store.mine.ProductHistoryItemBean;
import com.fendenix.advert.watch.store.mine.ShippingAddressBean;
import com.fendenix.advert.watch.store.mine.order.ProductOrderActivity;
import com.fendenix.advert.watch.searchmerchant.SearchDataHelper;
import com.fendenix.advert.watch.searchmerchant.SearchResultActivity;
import com.fendenix.advert.watch.store.productdetails.GoldProductDetailActivity;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.database.AppDatabaseHelper;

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
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;

/** The store (home grid's silver shop, goods modules) and the delivery addresses of the mine tab. */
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

    /** The address form refuses a phone number that is not eleven digits and saves a good one, closing when the reply holds no address code. */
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
        Served.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    static final File STORE = new File("src/test/data/store");

    /** The body of the last request for path (the app posts most bodies in base64). */
    static String sent(String path) {
        String body = "";
        for (ApiServer.Request r : Served.server.getRequests()) {
            if (r.path.equals(path)) body = r.body.trim().startsWith("{") ? r.body : new String(Base64.getDecoder().decode(r.body.trim()), StandardCharsets.UTF_8);
        }
        return body;
    }

    /** The address row (its container ap9) under a view that shows text. */
    static View row(View view, String text) {
        if (view.getId() == R.id.ap9 && Served.texts(view).toString().contains(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = row(((ViewGroup) view).getChildAt(i), text);
            if (row != null) return row;
        }
        return null;
    }

    /** From a silver product's Exchange to its order screen, which shows the default address. */
    Activity exchangeToOrder(String name) throws Exception {
        Served.serve(STORE);
        Served.login(new File(STORE, "login.json"));
        Activity detail = Served.start(new Intent(APP, SilverProductDetailActivity.class).putExtra("product_id_key", 21L).putExtra("silver_type_key", true));
        shown(detail, "Lakeside Goods");
        if (name != null) Served.picture(detail, name + "-product");
        detail.findViewById(R.id.ale).performClick();
        Activity confirm = Served.next(detail);
        if (name != null) Served.picture(confirm, name + "-exchange");
        confirm.findViewById(R.id.bev).performClick();
        Activity order = Served.next(confirm);
        shown(order, "8 Harbour Street");
        return order;
    }

    /** From a silver product's Exchange through the order to the payment screen; the order's address is picked by tapping its row. Pictures are saved under name unless it is null. */
    Activity exchangeToPayment(String name) throws Exception {
        Activity order = exchangeToOrder(name);
        order.findViewById(R.id.yy).performClick();
        Activity selector = Served.next(order);
        shown(selector, "30 Office Tower");
        row(selector.getWindow().getDecorView(), "30 Office Tower").performClick();
        Served.waitFor(() -> false, 5);
        if (name != null) Served.picture(selector, name + "-addresses");
        selector.findViewById(R.id.apf).performClick();
        shadowOf(order).receiveResult(selector.getIntent(), shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        if (name != null) Served.picture(order, name + "-order");
        order.findViewById(R.id.ys).performClick();
        Activity pay = Served.next(order);
        Served.waitFor(() -> ((ViewGroup) pay.findViewById(R.id.bn2)).getChildCount() > 0);
        Served.waitFor(() -> false, 5);
        if (name != null) Served.picture(pay, name);
        return pay;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void exchangeSendsTheAddressPickedByItsRowAndStacksThePayWays() throws Exception {
        try {
            Activity pay = exchangeToPayment("store-payment");
            assertTrue(sent("/api/SILVER_EXCHANGE_URL").contains("\"AddressCode\":72"));
            ViewGroup ways = pay.findViewById(R.id.bn2);
            List<String> texts = Served.texts(ways);
            for (int title : new int[] {R.string.v1, R.string.vo, R.string.v9, R.string.ux, R.string.uz}) {
                assertTrue(texts.toString(), texts.contains(APP.getString(title)));
            }
            for (int i = 1; i < ways.getChildCount(); i++) {
                assertTrue(ways.getChildAt(i).getTop() >= ways.getChildAt(i - 1).getBottom());
                assertTrue(ways.getChildAt(i).getWidth() > ways.getWidth() / 2);
            }
            assertTrue(pay.findViewById(R.id.bn3).getHeight() > 0);
        } finally {
            Served.serve(DATA);
        }
    }

    /**
     * My orders (as the Mine tab's goods management opens it) → To pay: two orders are ticked, then a third one
     * is cancelled and the list reloads. The ticks do not pass to other orders: Pay asks for two again, and the
     * two ticked anew are the ones sent to the payment screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ordersTickedForCombinedPayAreTheOnesPaidAfterAReload() throws Exception {
        File orders = new File(DATA, "mailorders");
        try {
            Served.serve(orders);
            Activity home = Served.start(new Intent(APP, MyOrderHomeActivity.class).putExtra("mall_type_tag", 1));
            Served.waitFor(() -> home.findViewById(R.id.a5p) != null);
            Served.tap(home.findViewById(R.id.a5p));
            for (int i = 0; i < 5; i++) { // frames drawn run the pager's scroll to the tab
                Served.picture(home, "post-orders-to-pay");
                Served.waitFor(() -> false, 5);
            }
            // the pager keeps the other lists beside the one shown, which the stand-in fills with the same orders
            View toPay = pageShown(home.findViewById(R.id.a64));
            Served.waitFor(() -> Served.find(toPay, "Book nook") != null);
            Served.waitFor(() -> false, 10);
            Served.tap(Served.rowOf(toPay, "Corner bakery").findViewById(R.id.bba));
            Served.tap(Served.rowOf(toPay, "Flower stall").findViewById(R.id.bba));
            Served.tap(Served.rowOf(toPay, "Tea house").findViewById(R.id.bbk));
            Served.serve(new File(orders, "cancelled"));
            Served.tap(Served.find(Served.dialog().getWindow().getDecorView(), APP.getString(R.string.o)));
            Served.waitFor(() -> Served.served("/api/EXCHANGE_MALL_MAIL_ORDER_LIST", "") && Served.find(toPay, "Tea house") == null
                    && Served.find(toPay, "Book nook") != null);
            Served.waitFor(() -> false, 10);
            Served.picture(home, "post-orders-reloaded");
            Served.tap(home.findViewById(R.id.a66));
            assertEquals(APP.getString(R.string.ap8), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
            Served.tap(Served.rowOf(toPay, "Corner bakery").findViewById(R.id.bba));
            Served.tap(Served.rowOf(toPay, "Flower stall").findViewById(R.id.bba));
            Served.tap(home.findViewById(R.id.a66));
            Intent pay = shadowOf(home).getNextStartedActivity();
            assertEquals(ActivityPaymentSelectMain.class.getName(), pay.getComponent().getClassName());
            List<?> codes = (List<?>) pay.getSerializableExtra("order_codes");
            assertEquals(new HashSet<>(Arrays.asList(402L, 403L)), new HashSet<>(codes));
        } finally {
            Served.serve(DATA);
        }
    }

    /**
     * My orders → Exchange orders → To pay: two orders are ticked, then a third one, opened, is deleted on its
     * detail screen, and the list reloads on the return. Pay asks for two again; the two ticked anew are paid.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exchangeOrdersTickedForCombinedPayAreTheOnesPaidAfterAReload() throws Exception {
        File orders = new File(DATA, "mailorders");
        try {
            Served.serve(orders);
            Activity home = Served.start(new Intent(APP, MyOrderHomeActivity.class).putExtra("mall_type_tag", 1));
            View screen = home.getWindow().getDecorView();
            Served.waitFor(() -> false, 10);
            Served.tap(home.findViewById(R.id.a7t));
            Served.waitFor(() -> home.findViewById(R.id.a3i) != null && home.findViewById(R.id.a3i).isShown());
            Served.waitFor(() -> false, 10);
            Served.tap(home.findViewById(R.id.a3i));
            Served.waitFor(() -> Served.find(screen, "Book nook") != null);
            Served.waitFor(() -> false, 10);
            Served.tap(Served.rowOf(screen, "Corner bakery").findViewById(R.id.bba));
            Served.tap(Served.rowOf(screen, "Flower stall").findViewById(R.id.bba));
            Served.tap(Served.rowOf(screen, "Tea house").findViewById(R.id.bbf));
            Intent detail = shadowOf(home).getNextStartedActivity();
            Served.serve(new File(orders, "cancelled"));
            shadowOf(home).receiveResult(detail, 294, null); // the detail screen's delete
            Served.waitFor(() -> Served.served("/api/EXCHANGE_ORDER_LIST_URL", "") && Served.find(screen, "Tea house") == null
                    && Served.find(screen, "Book nook") != null);
            Served.waitFor(() -> false, 10);
            Served.picture(home, "exchange-orders-reloaded");
            Served.tap(home.findViewById(R.id.a66));
            assertEquals(APP.getString(R.string.ap8), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
            Served.tap(Served.rowOf(screen, "Corner bakery").findViewById(R.id.bba));
            Served.tap(Served.rowOf(screen, "Flower stall").findViewById(R.id.bba));
            Served.tap(home.findViewById(R.id.a66));
            Intent pay = shadowOf(home).getNextStartedActivity();
            assertEquals(ActivityPaymentSelectMain.class.getName(), pay.getComponent().getClassName());
            assertEquals(new HashSet<>(Arrays.asList(502L, 503L)), new HashSet<>((List<?>) pay.getSerializableExtra("order_codes")));
        } finally {
            Served.serve(DATA);
        }
    }

    /** The pager's page that is on the screen, or null while none is. */
    static View pageShown(ViewGroup pager) {
        int[] at = new int[2];
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).getLocationInWindow(at);
            if (at[0] == 0 && pager.getChildAt(i).getWidth() > 0) return pager.getChildAt(i);
        }
        return null;
    }

    /** Taps the pay way whose row shows title, then Pay. */
    static void payWith(Activity pay, int title) {
        ViewGroup ways = pay.findViewById(R.id.bn2);
        for (int i = 0; i < ways.getChildCount(); i++) {
            if (Served.texts(ways.getChildAt(i)).contains(pay.getString(title))) ways.getChildAt(i).performClick();
        }
        pay.findViewById(R.id.bn3).performClick();
    }

    /** Each pay way can be chosen: the cash account asks for the payment password; Alipay, WeChat and UnionPay answer unpaid and the app says so. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void eachPayWayCanBeChosenAndTheStandInsLeaveTheOrderUnpaid() throws Exception {
        try {
            Activity pay = exchangeToPayment(null);
            payWith(pay, R.string.vo);
            Activity password = Served.next(pay);
            assertEquals(PaymentDialogActivity.class, password.getClass());
            Served.picture(password, "cash-password");
            payWith(pay, R.string.v9);
            Served.waitFor(() -> APP.getString(R.string.vg).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(APP.getString(R.string.vg), ShadowToast.getTextOfLatestToast());
            assertTrue(sent("/api/SUBMIT_PAYMENT_PARAMS").contains("\"PaymentType\":2"));
            payWith(pay, R.string.ux);
            Served.waitFor(() -> APP.getString(R.string.uw).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(APP.getString(R.string.uw), ShadowToast.getTextOfLatestToast());
            payWith(pay, R.string.uz);
            Activity unionPay = Served.next(pay);
            shadowOf(pay).receiveResult(unionPay.getIntent(), shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
            assertEquals(APP.getString(R.string.vf), ShadowToast.getTextOfLatestToast());
            assertTrue(sent("/api/SUBMIT_PAYMENT_PARAMS").contains("\"PaymentType\":1"));
            assertFalse(pay.isFinishing());
        } finally {
            Served.serve(DATA);
        }
    }

    /** A store search (as the store's search box opens it) counts the served results and lists them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void productSearchCountsAndListsTheResults() throws Exception {
        Served.serve(STORE);
        try {
            Activity result = Served.start(new Intent(APP, ProductSearchResultActivity.class)
                    .putExtra("keySearchTypeWord", 5).putExtra("keySearchWord", "steel"));
            List<String> texts = shown(result, "Steel lunch box");
            Served.picture(result, "product-search");
            assertTrue(texts.toString(), texts.contains("2" + APP.getString(R.string.a_g)) && texts.contains("Steel thermos, 500 ml"));
        } finally {
            Served.serve(DATA);
        }
    }

    /** A lowest price of a lone decimal point is refused with a prompt, and the filter stays open. */
    @Test
    public void productFilterRefusesALonePoint() throws Exception {
        Served.serve(STORE);
        try {
            Activity result = Served.start(new Intent(APP, ProductSearchResultActivity.class)
                    .putExtra("keySearchTypeWord", 5).putExtra("keySearchWord", "steel"));
            shown(result, "Steel lunch box");
            result.findViewById(R.id.bfb).performClick();
            Dialog filter = ShadowDialog.getLatestDialog();
            ((EditText) filter.findViewById(R.id.bo2)).setText(".");
            filter.findViewById(R.id.apq).performClick();
            assertEquals(APP.getString(R.string.a_h), ShadowToast.getTextOfLatestToast());
            assertTrue(filter.isShowing());
        } finally {
            Served.serve(DATA);
        }
    }

    /** A gold product whose detail has no picture list still shows its name and merchant. */
    @Test
    public void goldProductWithoutPicturesShowsItsDetail() throws Exception {
        Served.serve(new File(STORE, "nopictures"));
        try {
            Activity detail = Served.start(new Intent(APP, GoldProductDetailActivity.class).putExtra(GoldProductDetailActivity.PRODUCT_ID_KEY, 31));
            List<String> texts = shown(detail, "Merchant: Bright Homes");
            assertTrue(texts.toString(), texts.contains("Desk lamp"));
        } finally {
            Served.serve(DATA);
        }
    }

    /** Exchanging a product worth 100 or more without real-name verification asks for it first, in a dialog with its two buttons only. */
    @Test
    public void dearExchangeAsksForRealNameVerificationFirst() throws Exception {
        Served.serve(new File(STORE, "dear"));
        try {
            Served.login(new File(STORE, "login.json"));
            Activity detail = Served.start(new Intent(APP, SilverProductDetailActivity.class).putExtra("product_id_key", 23L).putExtra("silver_type_key", true));
            shown(detail, "Lakeside Goods");
            detail.findViewById(R.id.ale).performClick();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals(Arrays.asList(APP.getString(R.string.a61), APP.getString(R.string.qd), APP.getString(R.string.ah), APP.getString(R.string.qe)),
                    Served.texts(dialog));
            assertNull(shadowOf(detail).getNextStartedActivity());
        } finally {
            Served.serve(DATA);
        }
    }

    /** With 500 silver for a 300-silver product, raising the count to two disables Confirm. */
    @Test
    public void exchangeCountBeyondTheBalanceDisablesConfirm() throws Exception {
        Served.serve(new File(STORE, "short"));
        try {
            Served.login(new File(STORE, "login.json"));
            Activity detail = Served.start(new Intent(APP, SilverProductDetailActivity.class).putExtra("product_id_key", 21L).putExtra("silver_type_key", true));
            shown(detail, "Lakeside Goods");
            detail.findViewById(R.id.ale).performClick();
            Activity confirm = Served.next(detail);
            assertTrue(confirm.findViewById(R.id.bev).isEnabled());
            Served.tap(confirm.findViewById(R.id.plus_reduce_edittext_plus));
            assertFalse(confirm.findViewById(R.id.bev).isEnabled());
        } finally {
            Served.serve(DATA);
        }
    }

    /** Saves a dialog's window to target/screens/name.png. */
    static void picture(Dialog dialog, String name) throws Exception {
        Served.picture(dialog.getWindow().getDecorView(), name);
    }

    static int requests(String path) {
        int count = 0;
        for (ApiServer.Request r : Served.server.getRequests()) if (r.path.equals(path)) count++;
        return count;
    }

    /** A silver order that the server answers 5101 opens the agreement; its confirm waits for the tick, then sends the order again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void silverOrderAgreementIsTickedBeforeItsConfirmSendsAgain() throws Exception {
        try {
            Activity order = exchangeToOrder(null);
            Served.serve(new File(STORE, "agree"));
            order.findViewById(R.id.ys).performClick();
            Served.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.azf) != null);
            Dialog agreement = ShadowDialog.getLatestDialog();
            assertFalse(agreement.findViewById(R.id.azf).isEnabled());
            agreement.findViewById(R.id.azd).performClick();
            Served.waitFor(() -> false, 5);
            picture(agreement, "silver-agreement");
            assertTrue(((CheckedTextView) agreement.findViewById(R.id.azd)).isChecked());
            assertTrue(agreement.findViewById(R.id.azf).isEnabled());
            agreement.findViewById(R.id.azf).performClick();
            Served.waitFor(() -> requests("/api/SILVER_EXCHANGE_URL") == 2);
            assertEquals(2, requests("/api/SILVER_EXCHANGE_URL"));
        } finally {
            Served.serve(DATA);
        }
    }

    /** A gold product shows its sales, stock and merchant; an order the server leaves unplaced asks for the agreement, whose tick box enables Submit. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void goldProductShowsItsCountsAndItsAgreementTickEnablesSubmit() throws Exception {
        Served.serve(STORE);
        try {
            Served.login(new File(STORE, "login.json"));
            Activity detail = Served.start(new Intent(APP, GoldProductDetailActivity.class).putExtra(GoldProductDetailActivity.PRODUCT_ID_KEY, 31));
            List<String> texts = shown(detail, "Bright Homes");
            Served.picture(detail, "gold-product");
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Sold: 3", "In stock: 9", "Merchant: Bright Homes", "Introduction", "Service terms")));
            ((RadioGroup) detail.findViewById(R.id.spec_tab)).check(0);
            Served.serve(new File(STORE, "agree"));
            detail.findViewById(R.id.buy_now).performClick();
            Served.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.submit) != null);
            Dialog agreement = ShadowDialog.getLatestDialog();
            assertFalse(agreement.findViewById(R.id.submit).isEnabled());
            agreement.findViewById(R.id.already_read_check).performClick();
            Served.waitFor(() -> false, 5);
            picture(agreement, "gold-agreement");
            assertTrue(agreement.findViewById(R.id.submit).isEnabled());
            agreement.findViewById(R.id.submit).performClick();
            Served.waitFor(() -> sent("/api/ORDER_URL").contains("\"IsAgreement\":true"));
            assertTrue(sent("/api/ORDER_URL").contains("\"IsAgreement\":true"));
        } finally {
            Served.serve(DATA);
        }
    }

    /** The store's Mine page (the store has no title bar) goes back by its own control and opens the orders waiting for payment. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void storeMinePageGoesBackAndOpensTheOrdersToPay() throws Exception {
        Activity store = Served.start(new Intent(APP, StoreMainActivity.class).putExtra("tabPosition", 2));
        Served.waitFor(() -> store.findViewById(R.id.waiting_pay_item_container) != null);
        Served.waitFor(() -> false, 5);
        Served.picture(store, "store-mine");
        store.findViewById(R.id.waiting_pay_item_container).performClick();
        Intent orders = shadowOf(store).getNextStartedActivity();
        assertEquals(ProductOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("order_type", -1));
        store.findViewById(R.id.c4).findViewById(R.id.left_view).performClick();
        assertTrue(store.isFinishing());
    }

    /** Store Mine → Favourites: the list that the row opens is titled as the row is. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void favouritesAreTitledAsTheirRow() throws Exception {
        Activity store = Served.start(new Intent(APP, StoreMainActivity.class).putExtra("tabPosition", 2));
        Served.waitFor(() -> store.findViewById(R.id.favorite_area) != null);
        Served.waitFor(() -> false, 5);
        TextView row = store.findViewById(R.id.favorite_area);
        Served.tap(Served.scrolledTo(row));
        Activity favourites = Served.next(store);
        List<String> shown = Served.shown(favourites, "Paper silver 10 g");
        Served.picture(favourites, "store-favourites");
        assertEquals("Favourites", row.getText().toString());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Favourites", "Silver bar 50 g", "Paper silver 10 g")));
    }

    /** Store → Search tab: a record removed with its delete icon is gone when the tab opens again. */
    @Test
    public void aRemovedStoreSearchRecordStaysRemoved() throws Exception {
        SearchDataHelper.saveSearchRecord(APP, "Silver bar", 5);
        Activity store = Served.start(new Intent(APP, StoreMainActivity.class).putExtra("tabPosition", 1));
        Served.shown(store, "Silver bar");
        Served.tap(Served.rowOf(store.getWindow().getDecorView(), "Silver bar").findViewById(R.id.b0c));
        Activity again = Served.start(new Intent(APP, StoreMainActivity.class).putExtra("tabPosition", 1));
        Served.shown(again, APP.getResources().getStringArray(R.array.x)[0]);
        assertFalse(Served.texts(again.getWindow().getDecorView()).contains("Silver bar"));
    }

    /** The store as the home tab's store entry opens it (showMoreSilver: shop page, silver mall). */
    Activity store(int shop) throws Exception {
        Served.serve(STORE);
        Served.login(new File(STORE, "login.json"));
        return Served.start(new Intent(APP, StoreMainActivity.class).putExtra("tabPosition", 0).putExtra("tabShopPosition", shop));
    }

    /** The popup that the screen shows last, once it shows. */
    static PopupWindow popup() throws Exception {
        Served.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the row of a popup's list that shows text. */
    static void choose(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Served.texts(list.getChildAt(i)).contains(text)) list.performItemClick(list.getChildAt(i), i, i);
        }
    }

    /** The silver mall lists its products under the filter bar; a category from the bar's drop-down reloads the list with it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void silverMallFilterPicksACategoryAndReloadsTheList() throws Exception {
        try {
            Activity store = store(1);
            List<String> texts = shown(store, "Steel lunch box");
            Served.picture(store, "store-silver-mall");
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("All types", "All categories", "All prices", "Silver price", "300", "1.2 km")));
            store.findViewById(R.id.bfh).performClick();
            PopupWindow categories = popup();
            Served.picture(categories.getContentView(), "store-categories");
            assertEquals(Arrays.asList("All categories", "Kitchen", "Outdoors", "Close"), Served.texts(categories.getContentView()));
            choose(categories.getContentView().findViewById(R.id.bnq), "Kitchen");
            Served.waitFor(() -> Served.served("/api/SILVER_SHOP_LIST", "CategoryId=3"));
            assertTrue(Served.served("/api/SILVER_SHOP_LIST", "CategoryId=3"));
            assertEquals("Kitchen", ((android.widget.TextView) store.findViewById(R.id.bfh)).getText().toString());
        } finally {
            Served.serve(DATA);
        }
    }

    /** The points exchange lists its products with their silver and cash price. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pointsExchangeListsItsProductsWithTheirPrice() throws Exception {
        try {
            Activity store = store(0);
            List<String> texts = shown(store, "Bamboo cutting board");
            Served.picture(store, "store-points-exchange");
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("All points", "Shop price", "32.00", "Exchange price", "120 silver + ¥15.50", "800 m")));
        } finally {
            Served.serve(DATA);
        }
    }

    /** The store's search tab searches the kind chosen from its drop-down for the word typed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void searchTabSearchesTheChosenKind() throws Exception {
        try {
            Activity store = store(1);
            shown(store, "Steel lunch box");
            store.findViewById(R.id.alo).performClick();
            Served.waitFor(() -> store.findViewById(R.id.b7z) != null && store.findViewById(R.id.b7z).isShown());
            assertEquals("Exchange mall", ((android.widget.TextView) store.findViewById(R.id.b7z)).getText().toString());
            store.findViewById(R.id.b7z).performClick();
            PopupWindow kinds = popup();
            assertEquals(Arrays.asList("Exchange mall", "Points exchange", "Merchants"), Served.texts(kinds.getContentView()));
            choose(kinds.getContentView().findViewById(R.id.apw), "Merchants");
            ((EditText) store.findViewById(R.id.b80)).setText("tea");
            Served.waitFor(() -> false, 5);
            Served.picture(store, "store-search");
            store.findViewById(R.id.b12).performClick();
            Intent result = shadowOf(store).getNextStartedActivity();
            assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
            assertEquals("tea", result.getStringExtra("keySearchWord"));
        } finally {
            Served.serve(DATA);
        }
    }

    /** Home → Silver exchange → More → the store's Mine → Browsing history: when each product was looked at reads in words. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void browsingHistoryTimesReadInWords() throws Exception {
        try {
            Served.serve(STORE);
            Served.login(new File(STORE, "login.json"));
            // looked at yesterday at 10:00, five minutes ago and now
            long now = System.currentTimeMillis();
            long[] times = { DateUtil.parseDateMillis(DateUtil.format(now - DateUtils.DAY_IN_MILLIS, "yyyy-MM-dd")) + 10 * DateUtils.HOUR_IN_MILLIS,
                    now - 5 * DateUtils.MINUTE_IN_MILLIS, now };
            String[] names = { "Steel lunch box", "Steel thermos, 500 ml", "Bamboo cutting board" };
            for (int i = 0; i < names.length; i++) {
                ProductHistoryItemBean seen = new ProductHistoryItemBean();
                seen.ProductId = 21 + i;
                seen.ProductName = names[i];
                ProductHistoryDao.saveRecent(APP, seen);
                ContentValues time = new ContentValues();
                time.put("Time", times[i]);
                AppDatabaseHelper.getInstance(APP).update2("ProductHistoryTable", time, "ProductId=?", new String[] { "" + seen.ProductId });
            }
            Activity main = Served.start(new Intent(APP, MainActivity.class));
            Served.waitFor(() -> Served.find(main.getWindow().getDecorView(), "Silver exchange") != null);
            Served.waitFor(() -> false, 10);
            Served.tap(main.findViewById(R.id.b8y));
            Activity store = Served.next(main);
            Served.waitFor(() -> false, 10);
            Served.tap(store.findViewById(R.id.alp));
            Served.waitFor(() -> store.findViewById(R.id.history_area) != null);
            Served.waitFor(() -> false, 5);
            Served.tap(Served.scrolledTo(store.findViewById(R.id.history_area)));
            Activity history = Served.next(store);
            List<String> texts = shown(history, "Steel lunch box");
            Served.picture(history, "browsing-history");
            assertEquals(Arrays.asList("Products I looked at", "Bamboo cutting board", "Just now", "Steel thermos, 500 ml", "5 minutes ago",
                    "Steel lunch box", "Yesterday 10:00", "Clear the history"), texts);
        } finally {
            Served.serve(DATA);
        }
    }
    /**
     * Home's exchange goods: a cell without Params opens nothing, "Look at others" works again after
     * its page fails, and a next page that holds a banner shows its goods.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeExchangeGoodsKeepWorking() throws Exception {
        File goods = new File(STORE, "goods");
        try {
            Served.serve(goods);
            Served.login(new File(STORE, "login.json"));
            Activity main = Served.start(new Intent(APP, MainActivity.class));
            Served.waitFor(() -> Served.find(main.getWindow().getDecorView(), "Gift box") != null && !main.findViewById(R.id.go).isShown());
            Served.waitFor(() -> false, 10);
            Served.tap(Served.find(main.getWindow().getDecorView(), "Gift box"));
            Served.waitFor(() -> false, 10);
            assertNull(shadowOf(main).getNextStartedActivity());
            View more = main.findViewById(R.id.b8y);
            Served.tap(more);
            Served.waitFor(() -> Served.served("/api/EXCHANGE_PAGE", "PageIndex=1") && more.isEnabled());
            assertTrue(more.isEnabled());
            Served.serve(new File(goods, "next"));
            Served.tap(more);
            List<String> texts = shown(main, "Tea tin");
            Served.picture(main, "home-exchange-goods");
            assertTrue(texts.toString(), texts.contains("Tea tin") && !texts.contains("Gift box"));
        } finally {
            Served.serve(DATA);
        }
    }
}
