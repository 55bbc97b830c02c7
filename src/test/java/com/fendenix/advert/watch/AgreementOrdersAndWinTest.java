package com.fendenix.advert.watch;

import static com.fendenix.advert.Served.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.payment.ActivityBankofTransferTwoStep;
import com.fendenix.advert.watch.lottery.LotteryWinDialog;
import com.fendenix.advert.watch.order.ActivityApplyForRefund;
import com.fendenix.advert.watch.order.ActivityOrderDetail;
import com.fendenix.advert.watch.order.OrderActivity;
import com.fendenix.advert.watch.store.mine.order.ReturnOrderActivity;
import com.mz.mall.enterprise.productdetail.ConfirmOrderActivity;
import com.mz.mall.enterprise.productdetail.ProductDetailActivity;
import com.mz.platform.dialog.OptionDialog;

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
 * The agreement in the guide, the mall quantity and its order, the membership
 * order cards, a return's records and the lottery win dialog, as a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AgreementOrdersAndWinTest {
    static final File DATA = new File("src/test/data/agreementorders");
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

    /** The window rect of a view. */
    static Rect rect(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** Guide → "the user agreement" shows the page in its dialog, with room for it. */
    @Test
    public void agreementPageShowsInItsDialog() throws Exception {
        Activity guide = Served.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ViewPager pager = guide.findViewById(R.id.ay1);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        Served.waitFor(() -> guide.findViewById(R.id.ay5) != null && guide.findViewById(R.id.ay5).isShown(), 50);
        Served.tap(guide.findViewById(R.id.ay5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OptionDialog && dialog.isShowing());
        WebView page = dialog.findViewById(R.id.ap2);
        Served.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("you agree to watch adverts"));
        assertTrue(Served.served("/api/CONTENT_DETAIL", "c531582ab4612b1d58ff980c5782bfc7"));
        // the page gets most of the screen's height (Robolectric lays no web engine out, so its
        // measured height is what the dialog gave it); the title waits for the page's own
        int screen = guide.getWindow().getDecorView().getHeight();
        assertTrue("web view " + page.getMeasuredHeight(), page.getMeasuredHeight() > screen / 2);
        assertTrue(dialog.getWindow().getDecorView().getHeight() >= page.getMeasuredHeight());
        assertEquals("", ((TextView) dialog.findViewById(R.id.aou)).getText().toString());
        Served.picture(dialog.getWindow().getDecorView(), "agreement");
    }

    /** The spec popup's quantity goes up and down, and the order carries it. */
    @Test
    public void mallQuantityGoesUpAndDownAndTheOrderCarriesIt() throws Exception {
        Activity product = Served.start(new Intent(app, ProductDetailActivity.class).putExtra("product_code", 3101L));
        shown(product, "Ceramic tea cup");
        Served.tap(product.findViewById(R.id.exchange_btn));
        Dialog popup = ShadowDialog.getLatestDialog();
        View spec = popup.getWindow().getDecorView();
        Served.waitFor(() -> Served.find(spec, "White  12.50") != null, 20);
        Served.tap(Served.find(spec, "White  12.50"));
        View plus = spec.findViewById(R.id.spec_plus_btn), minus = spec.findViewById(R.id.spec_minus_btn);
        TextView num = spec.findViewById(R.id.spec_num);
        // minus, number and plus sit in one row, each with a size
        assertTrue(plus.getWidth() > 0 && plus.getHeight() > 0 && minus.getWidth() > 0);
        assertTrue(rect(minus).right <= rect(num).left && rect(num).right <= rect(plus).left);
        assertEquals(rect(minus).centerY(), rect(plus).centerY());
        Served.tap(plus);
        Served.tap(plus);
        assertEquals("3", num.getText().toString());
        Served.tap(minus);
        assertEquals("2", num.getText().toString());
        assertTrue(Served.texts(spec).toString(), Served.texts(spec).contains("In stock: 3"));
        Served.picture(spec, "spec");
        Served.tap(spec.findViewById(R.id.buy_right_now));
        // the chosen-spec row shows the way's flag beside the spec, clear of the quantity
        View flag = product.findViewById(R.id.product_select_exchange_ways);
        assertTrue(flag.isShown() && flag.getHeight() > 0);
        assertFalse(Rect.intersects(rect(flag), rect(product.findViewById(R.id.product_num))));
        Activity confirm = Served.next(product);
        assertEquals(ConfirmOrderActivity.class, confirm.getClass());
        List<String> texts = shown(confirm, "8 Harbour Street");
        assertTrue(texts.toString(), texts.contains("Price: 12.50 × 2") && texts.contains("25.00"));
        Served.picture(confirm, "confirm");
        Served.picture(product, "product");
        Served.tap(confirm.findViewById(R.id.sumbit_order_btn));
        Served.waitFor(() -> !ScreenStatesAndMessagesTest.sent("/api/SUBMIT_ORDER").isEmpty());
        String order = ScreenStatesAndMessagesTest.sent("/api/SUBMIT_ORDER");
        assertTrue(order, order.contains("\"Qty\":2") && order.contains("\"AddrCode\":64") && order.contains("\"ProductSpec\":\"White\""));
    }

    /** The card (list row) of the order whose number is shown in it. */
    static View card(ListView list, String number) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Served.find(list.getChildAt(i), number) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** Every membership order card shows its buttons whole, and each does its request. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp-xhdpi")
    public void membershipOrderCardsShowTheirButtonsAndEachWorks() throws Exception {
        // as UserVipActivity opens it
        Activity orders = Served.start(new Intent(app, OrderActivity.class).putExtra("OrderType", 5)
                .putExtra("OrderTitle", app.getString(R.string.ph)));
        shown(orders, "VIP20240106");
        Served.picture(orders, "orders");
        assertTrue(Served.served("/api/ORDER_LIST", "5"));
        ListView list = findList((ViewGroup) orders.findViewById(R.id.a_g));
        int[][] buttons = { { R.id.blv, R.id.bm0 }, { R.id.blx }, { R.id.bly }, { R.id.blv, R.id.bm0 }, { R.id.blz } };
        String[] numbers = { "VIP20240101", "VIP20240102", "VIP20240103", "VIP20240104", "VIP20240106" };
        for (int i = 0; i < numbers.length; i++) {
            View card = card(list, numbers[i]);
            assertNotNull(numbers[i], card);
            for (int id : buttons[i]) {
                View b = card.findViewById(id);
                assertTrue(numbers[i], b.isShown() && b.getHeight() > 0 && rect(card).contains(rect(b)));
            }
        }
        // unpaid: details, and cancelling asks the refund screen for a cancel
        Served.tap(card(list, numbers[0]).findViewById(R.id.blv));
        Intent details = shadowOf(orders).getNextStartedActivity();
        assertEquals(ActivityOrderDetail.class.getName(), details.getComponent().getClassName());
        // the details: each value beside its label, as on the card
        Activity detail = Served.start(details);
        shown(detail, "2024-01-01 10:00:00");
        Served.picture(detail, "order-detail");
        String[][] rows = { { "Item: ", "V3 membership, 1 year" }, { "Status: ", "Awaiting payment" }, { "Order number: ", "VIP20240101" },
                { "Merchant: ", "Advert platform" }, { "Quantity: ", "×1" }, { "Amount: ", "¥300.00" }, { "Ordered at: ", "2024-01-01 10:00:00" } };
        int[] values = { R.id.order_detail_info_title, R.id.order_detail_info_status, R.id.order_detail_info_number, R.id.order_detail_info_enterprise,
                R.id.order_detail_info_count, R.id.order_detail_info_amount, R.id.order_detail_info_time };
        for (int i = 0; i < rows.length; i++) {
            assertEquals(java.util.Arrays.asList(rows[i]), Served.texts((View) detail.findViewById(values[i]).getParent()));
        }
        Served.tap(card(list, numbers[0]).findViewById(R.id.bm0));
        assertTrue(shadowOf(orders).getNextStartedActivity().getBooleanExtra(ActivityApplyForRefund.UNPAY, false));
        // awaiting transfer: the transfer guide
        Served.tap(card(list, numbers[1]).findViewById(R.id.blx));
        assertEquals(ActivityBankofTransferTwoStep.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        // being processed: a call to customer service after asking
        Served.tap(card(list, numbers[2]).findViewById(R.id.bly));
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(Served.texts(call.getWindow().getDecorView()).contains(app.getString(R.string.qy)));
        Served.tap(call.findViewById(R.id.aeu));
        assertEquals(Intent.ACTION_CALL, shadowOf(orders).getNextStartedActivity().getAction());
        // paid: the refund is asked with a reason
        Served.tap(card(list, numbers[3]).findViewById(R.id.bm0));
        Activity refund = Served.start(shadowOf(orders).getNextStartedActivity());
        assertEquals(app.getString(R.string.r4), ((TextView) refund.findViewById(R.id.apm)).getText().toString());
        assertTrue(Served.texts(refund.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Order number", "VIP20240104", "Amount", "¥500.00")));
        Served.tap(refund.findViewById(R.id.refund_submit));
        assertEquals(app.getString(R.string.please_input_reason), ShadowToast.getTextOfLatestToast());
        Served.picture(refund, "refund");
        ((EditText) refund.findViewById(R.id.refund_reason)).setText("Bought the wrong level");
        Served.tap(refund.findViewById(R.id.refund_submit));
        Served.waitFor(() -> refund.isFinishing());
        assertTrue(ScreenStatesAndMessagesTest.sent("/api/ORDER_REFUND").contains("VIP20240104"));
        assertEquals(app.getString(R.string.qp), ShadowToast.getTextOfLatestToast());
        // awaiting payment from balance: paid after asking, and the card leaves the list
        Served.tap(card(list, numbers[4]).findViewById(R.id.blz));
        Dialog pay = ShadowDialog.getLatestDialog();
        Served.picture(pay.getWindow().getDecorView(), "balance-dialog");
        Served.tap(pay.findViewById(R.id.aeu));
        Served.waitFor(() -> card(findList((ViewGroup) orders.findViewById(R.id.a_g)), "VIP20240106") == null);
        assertTrue(ScreenStatesAndMessagesTest.sent("/api/ORDER_BALANCE_PAY").contains("VIP20240106"));
        assertEquals(app.getString(R.string.qr), ShadowToast.getTextOfLatestToast());
    }

    static ListView findList(ViewGroup in) {
        if (in instanceof ListView) return (ListView) in;
        for (int i = 0; i < in.getChildCount(); i++) {
            if (in.getChildAt(i) instanceof ViewGroup) {
                ListView list = findList((ViewGroup) in.getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** Store Mine → Returns → a return lists all its records, one under another. */
    @Test
    public void aReturnListsAllItsRecords() throws Exception {
        Activity returns = Served.start(new Intent(app, ReturnOrderActivity.class));
        List<String> listed = shown(returns, "Linen apron");
        Served.picture(returns, "returns");
        assertTrue(listed.toString(), listed.containsAll(java.util.Arrays.asList("Spec", "Grey", "Quantity", "X 2", "Total", "¥40.00")));
        View row = Served.find(returns.getWindow().getDecorView(), "Ceramic tea cup");
        Served.tap(row);
        Activity detail = Served.next(returns);
        List<String> texts = shown(detail, "SC7788990011");
        ViewGroup records = detail.findViewById(R.id.order_detail_process_base_container);
        // apply, system, agree, delivery, system
        assertEquals(5, records.getChildCount());
        for (int i = 1; i < records.getChildCount(); i++) {
            assertTrue(records.getChildAt(i).getTop() >= records.getChildAt(i - 1).getBottom());
            assertEquals(records.getWidth(), records.getChildAt(i).getWidth());
        }
        assertTrue(texts.toString(), texts.contains("The cup arrived cracked") && texts.contains("Swift Courier"));
        Served.picture(detail, "return-top");
        ScrollView scroll = (ScrollView) records.getParent();
        assertTrue(records.getHeight() > scroll.getHeight());
        scroll.scrollTo(0, records.getHeight());
        Served.waitFor(() -> false, 5);
        // the last record comes whole into view
        View last = records.getChildAt(4);
        assertTrue(last.getTop() >= scroll.getScrollY() && last.getBottom() <= scroll.getScrollY() + scroll.getHeight());
        Served.picture(detail, "return-bottom");
    }

    /** After a login with a lottery win, the win dialog shows its prize and shares it. */
    @Test
    public void winDialogShowsAndShares() throws Exception {
        Activity main = Served.start(new Intent(app, MainActivity.class));
        Served.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LotteryWinDialog);
        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(win.isShowing());
        View share = win.findViewById(R.id.b9d), close = win.findViewById(R.id.b9e);
        assertTrue(share.getWidth() > 0 && share.getHeight() > 0 && close.getWidth() > 0 && close.getHeight() > 0);
        Served.picture(win.getWindow().getDecorView(), "win");
        // transparent around the card: a corner of the full-screen window draws nothing
        android.graphics.Bitmap shot = android.graphics.BitmapFactory.decodeFile("target/screens/win.png");
        assertEquals(0, android.graphics.Color.alpha(shot.getPixel(2, 2)));
        Served.tap(share);
        Served.waitFor(() -> Served.served("/api/SHARE_CONTENT", "lottery_code"));
        assertTrue(Served.served("/api/SHARE_CONTENT", "88") && Served.served("/api/SHARE_CONTENT", "5021"));
        Served.tap(close);
        assertFalse(win.isShowing());
    }
}
