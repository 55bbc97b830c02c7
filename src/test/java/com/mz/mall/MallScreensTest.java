package com.mz.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.mz.platform.util.Preferences;
import com.fendenix.advert.account.LoginHelper;
import com.fendenix.advert.watch.store.mine.ProductHistoryDao;
import com.fendenix.advert.watch.store.mine.ProductHistoryItemBean;
import com.mz.mall.enterprise.business.MallConsulationActivity;
import com.mz.mall.enterprise.productdetail.ConfirmOrderActivity;
import com.mz.mall.enterprise.productdetail.ProductDetailActivity;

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
import java.util.List;

/**
 * The mall screens: the home tab's mall goods (UserMallGoodsView, item type 3) open
 * ProductDetailActivity with the product code, which loads and shows the product.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MallScreensTest {
    static final File DATA = new File("src/test/data/other");

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(DATA);
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    /** Logged in, as the home tab that opens the mall goods is: the cached login reply. */
    @Before
    public void login() {
        Preferences.getInstance(RuntimeEnvironment.getApplication()).commitString("login",
                "{\"Code\":100,\"Data\":{\"UserName\":\"13800000001\",\"NickName\":\"Amy\"}}");
        LoginHelper.getCachedLogin(RuntimeEnvironment.getApplication());
    }

    /** As UserMallGoodsView builds it for a goods item of type 3 (ContentParamsBean.Id is a long). */
    static Intent productIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("product_code", 5301L);
    }

    /** MainActivity → the home's mall goods → "Garden chair": its product page, loaded. */
    static Activity fromHome() throws Exception {
        Activity product = Served.fromMain("Garden chair");
        assertEquals(ProductDetailActivity.class, product.getClass());
        Served.waitFor(() -> Served.texts(product.getWindow().getDecorView()).contains("Folds flat for storage"));
        Served.waitFor(() -> false, 10);
        return product;
    }

    @Test
    public void productDetailShowsTheServedProduct() throws Exception {
        Activity screen = Served.start(productIntent());
        List<String>[] shown = new List[1];
        Served.waitFor(() -> (shown[0] = Served.texts(screen.getWindow().getDecorView())).contains("Garden chair"));
        assertTrue(Served.served("/api/PRODUCT_DETAIL", "ProductCode=5301"));
        assertTrue(shown[0].toString(), shown[0].containsAll(List.of("Garden chair", "12.00~20.00",
                "Folds flat for storage", "Green Home Shop")));
        // The sold count is the sum of the specs' TransQty.
        assertTrue(shown[0].toString(), shown[0].contains(screen.getString(R.string.sold_out, 6)));
        // The viewed product goes to the browsing history.
        ProductHistoryItemBean seen = ProductHistoryDao.loadRecent(screen).get(0);
        assertEquals(5301, seen.ProductId);
        assertEquals("Garden chair", seen.ProductName);
    }

    @Test
    public void errorReplyShowsItsDescription() throws Exception {
        Served.serve(new File(DATA, "error"));
        try {
            Activity screen = Served.start(productIntent());
            String desc = "This product is no longer offered";
            Served.waitFor(() -> desc.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(desc, ShadowToast.getTextOfLatestToast());
            assertFalse(Served.texts(screen.getWindow().getDecorView()).contains("Garden chair"));
        } finally {
            Served.serve(DATA);
        }
    }

    /** The product tab's clicks reach their views: favourite, then a spec chosen and exchanged. */
    @Test
    public void productTabCollectsChoosesASpecAndExchanges() throws Exception {
        Activity screen = Served.start(productIntent());
        Served.waitFor(() -> Served.texts(screen.getWindow().getDecorView()).contains("Garden chair"));
        assertFalse(screen.findViewById(R.id.product_has_selected).isShown());
        Served.picture(screen, "mall-ProductDetailActivity");
        // Consult and Shop have an icon above their word as Favourite has
        for (int id : new int[] { R.id.consult_btn, R.id.store_btn }) {
            assertEquals(((TextView) screen.findViewById(R.id.collect_btn)).getCompoundDrawables()[1].getBounds(),
                    ((TextView) screen.findViewById(id)).getCompoundDrawables()[1].getBounds());
        }
        // the shop row below: its title and VIP marks are 16dp beside the shop's name, no mark takes room unset
        Served.picture(Served.scrolledTo(screen.findViewById(R.id.product_merchant_store)).getRootView(), "mall-product-shop");
        assertEquals(32, screen.findViewById(R.id.product_merchant_tittle).getHeight());
        assertEquals(32, screen.findViewById(R.id.product_merchant_vip).getHeight());
        assertEquals(0, screen.findViewById(R.id.product_merchant_batter).getWidth());
        screen.findViewById(R.id.collect_btn).performClick();
        Served.waitFor(() -> Served.served("/api/QUERY_ITEM_BY_CODE", "5301"));
        assertTrue(Served.served("/api/QUERY_ITEM_BY_CODE", "5301"));

        screen.findViewById(R.id.exchange_btn).performClick();
        Dialog spec = ShadowDialog.getLatestDialog();
        Served.waitFor(() -> spec.isShowing());
        TextView exchange = spec.findViewById(R.id.buy_right_now);
        assertEquals(screen.getString(R.string.sure), exchange.getText().toString());
        ViewGroup specs = spec.findViewById(R.id.color_spec_list);
        Served.waitFor(() -> specs.getChildCount() == 2);
        specs.getChildAt(1).findViewById(R.id.mall_spec_item_name).performClick(); // "Red"
        exchange.performClick();
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        Served.waitFor(() -> screen.findViewById(R.id.product_has_selected).isShown());
        assertEquals("Red", ((TextView) screen.findViewById(R.id.product_select)).getText().toString());
    }

    /** The product page whose load failed: Exchange opens no spec sheet and the page stays. */
    @Test
    public void exchangeBeforeTheProductLoadedDoesNothing() throws Exception {
        Served.serve(new File(DATA, "error"));
        try {
            Activity screen = Served.start(productIntent());
            Served.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(screen.findViewById(R.id.exchange_btn).isShown());
            Served.tap(screen.findViewById(R.id.exchange_btn));
            Dialog latest = ShadowDialog.getLatestDialog();
            assertTrue(latest == null || latest.findViewById(R.id.buy_right_now) == null);
            assertFalse(screen.isFinishing());
        } finally {
            Served.serve(DATA);
        }
    }

    /**
     * The product → Consult, the server knowing no mall hotline: the hotline's phone icon
     * dials nothing and the screen stays.
     */
    @Test
    public void consultWithoutHotlinesDialsNothing() throws Exception {
        Activity product = Served.start(productIntent());
        Served.waitFor(() -> Served.texts(product.getWindow().getDecorView()).contains("Garden chair"));
        Served.tap(product.findViewById(R.id.consult_btn));
        Activity consult = Served.next(product);
        assertEquals(MallConsulationActivity.class, consult.getClass());
        Served.waitFor(() -> Served.served("/api/SERVICE_HOT_LINES", ""));
        Served.waitFor(() -> false, 10);
        assertTrue(consult.findViewById(R.id.call_mall_number_one_img).getHeight() > 0);
        Served.tap(consult.findViewById(R.id.call_mall_number_one_img));
        assertNull(shadowOf(consult).getNextStartedActivity());
        assertFalse(consult.isFinishing());
    }

    /**
     * Home mall goods → the product → Exchange: taps on the sheet's price and on its locked Mail box keep
     * it open, with the product page showing around it (to be dimmed); a tap around the sheet closes it.
     */
    @Test
    public void exchangeSheetTakesItsOwnTapsAndClosesOnATapAround() throws Exception {
        Activity product = fromHome();
        Served.tap(product.findViewById(R.id.exchange_btn));
        Dialog sheet = ShadowDialog.getLatestDialog();
        Served.waitFor(() -> sheet.isShowing());
        Served.waitFor(() -> false, 10);
        Served.tap(sheet.findViewById(R.id.spec_price));
        Served.waitFor(() -> false, 5);
        assertTrue(sheet.isShowing());
        assertFalse(sheet.findViewById(R.id.mail_exchange_img).isClickable());
        Served.tap(sheet.findViewById(R.id.mail_exchange_img));
        Served.waitFor(() -> false, 5);
        assertTrue(sheet.isShowing());
        // around the sheet nothing is painted: the page shows there, dimmed behind the window
        View around = sheet.getWindow().getDecorView();
        Served.picture(around, "mall-exchange-sheet");
        Bitmap drawn = Bitmap.createBitmap(around.getWidth(), around.getHeight(), Bitmap.Config.ARGB_8888);
        around.draw(new Canvas(drawn));
        assertEquals(0, Color.alpha(drawn.getPixel(around.getWidth() / 2, 20)));
        long t = SystemClock.uptimeMillis();
        around.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, around.getWidth() / 2f, 20, 0));
        around.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, around.getWidth() / 2f, 20, 0));
        Served.waitFor(() -> !sheet.isShowing());
        assertFalse(sheet.isShowing());
    }

    /** Home mall goods → the product → After-sales service: the sheet's title stands at its top, its page has room. */
    @Test
    public void afterSalesSheetShowsItsTitleOnTopAndItsPage() throws Exception {
        Activity product = fromHome();
        Served.tap(Served.scrolledTo(product.findViewById(R.id.product_has_sold)));
        Dialog sheet = ShadowDialog.getLatestDialog();
        Served.waitFor(() -> sheet.isShowing());
        Served.waitFor(() -> false, 10);
        Served.picture(sheet.getWindow().getDecorView(), "mall-after-sales-sheet");
        // the title heads the sheet, over its words and its page; the page takes the room below them
        int[] title = new int[2], words = new int[2], web = new int[2];
        sheet.findViewById(R.id.web_tittle).getLocationInWindow(title);
        TextView content = sheet.findViewById(R.id.businessman_after_sales_service_conten);
        content.getLocationInWindow(words);
        View page = sheet.findViewById(R.id.bater_mall_intro_web);
        page.getLocationInWindow(web);
        assertTrue(title[1] < words[1] && words[1] < web[1]);
        assertEquals("Returns within 7 days of delivery", content.getText().toString());
        View window = sheet.getWindow().getDecorView();
        // the WebView leaves its frame to the engine (none under Robolectric): its measure is the room it gets
        assertTrue(page.getMeasuredHeight() + " of " + window.getHeight(), page.getMeasuredHeight() > window.getHeight() / 3);
    }
}
