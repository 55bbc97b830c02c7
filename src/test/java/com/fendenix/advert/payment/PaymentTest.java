package com.fendenix.advert.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.server.ApiServer;
import com.fendenix.advert.mine.ConfirmPaymentPwdActivity;
import com.fendenix.advert.mine.MessageCenterTest;
import com.fendenix.advert.watch.uservip.OrderApi;
import com.fendenix.advert.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.Base64;

/** The payment screen that order screens open (as UserVipActivity does) and WeChat's pay callback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaymentTest {

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(MessageCenterTest.DATA);
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    @Before
    public void login() throws Exception {
        new MessageCenterTest().login();
    }

    /** The order the server answered to a membership purchase, as the app hands it on. */
    static Intent orderIntent() {
        BeanOrder order = new BeanOrder();
        order.OrderType = 5;
        order.CurrencyType = 1;
        order.EnterpriseName = "Harbour Books";
        order.ProductName = "Gold membership, one year";
        order.UnitPrice = 30;
        order.ShowCount = 2;
        order.ItemCount = 2;
        order.OrderSerialNo = "SN-2026-0042";
        return new Intent(RuntimeEnvironment.getApplication(), ActivityPaymentSelectMain.class)
                .putExtra(ActivityPaymentSelectMain.ORDER_BEAN_KEY, order);
    }

    /** The body of the last request for path, as the app sends it (base64 JSON). */
    static String sent(String path) {
        String body = "";
        for (ApiServer.Request r : Served.server.getRequests()) {
            if (r.path.equals(path)) body = new String(Base64.getDecoder().decode(r.body.trim()), StandardCharsets.UTF_8);
        }
        return body;
    }

    @Test
    public void paymentScreenShowsTheOrderAndItsTotal() throws Exception {
        Activity pay = Served.start(orderIntent());
        // the screen fills its price text by MessageFormat: two at 30.00 plus no postage
        String total = MessageFormat.format(pay.getString(R.string.u_), "60.00");
        Served.waitFor(() -> MessageCenterTest.shows(pay, total));
        assertTrue(Served.texts(pay.getWindow().getDecorView()).toString(),
                MessageCenterTest.shows(pay, "Harbour Books", "Gold membership, one year", total));
    }

    /** Alipay is picked first; its payment is submitted, and as Alipay answers cancelled nothing is paid. */
    @Test
    public void alipayPaymentIsSubmittedAndLeftUnpaidWhenAlipayCancels() throws Exception {
        assertEquals("6001", PayTask.resultStatus);
        Activity pay = Served.start(orderIntent());
        // the rows come with the account reply; the screen picks Alipay once they are laid out
        Served.waitFor(() -> MessageCenterTest.shows(pay, "Harbour Books"));
        pay.findViewById(R.id.bn3).performClick();
        Served.waitFor(() -> pay.getString(R.string.vg).equals(ShadowToast.getTextOfLatestToast()));
        String sent = sent("/api/SUBMIT_PAYMENT");
        assertTrue(sent, sent.contains("\"PaymentType\":2") && sent.contains("\"OrderSerialNo\":\"SN-2026-0042\""));
        assertEquals(pay.getString(R.string.vg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    /** WeChat's cancelled payment comes back to the payment screen, which opens no result screen. */
    @Test
    public void wechatCallbackReturnsToThePaymentScreenUnpaid() throws Exception {
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WXPayEntryActivity.class).putExtra("wxapi_type", 5)).setup().get();
        Intent back = shadowOf(entry).getNextStartedActivity();
        assertEquals(ActivityPaymentSelectMain.class.getName(), back.getComponent().getClassName());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, back.getIntExtra("ERRCODE", 0));
        assertTrue(entry.isFinishing());

        ActivityController<ActivityPaymentSelectMain> pay = Robolectric.buildActivity(ActivityPaymentSelectMain.class, orderIntent()).setup();
        Served.waitFor(() -> MessageCenterTest.shows(pay.get(), "Harbour Books")); // WeChat returns to a loaded screen
        pay.newIntent(back);
        assertEquals(pay.get().getString(R.string.vn), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay.get()).getNextStartedActivity());
    }

    /**
     * A gold order, as a gold product's order reply hands it on, is paid with the payment password:
     * the payment goes out and the result screen opens.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void goldOrderIsPaidWithThePaymentPassword() throws Exception {
        File store = new File("src/test/data/store");
        Served.serve(store);
        try {
            Served.login(new File(store, "login.json"));
            BeanOrder order = OrderApi.parseOrder(new String(Files.readAllBytes(new File(store, "api/ORDER_URL.json").toPath()), StandardCharsets.UTF_8));
            Activity pay = Served.start(new Intent(RuntimeEnvironment.getApplication(), ActivityPaymentSelectMain.class).putExtra("order_bean_key", order));
            Served.waitFor(() -> MessageCenterTest.shows(pay, pay.getString(R.string.v5)));
            Served.picture(pay, "gold-payment");
            pay.findViewById(R.id.bn3).performClick();
            Activity password = Served.next(pay);
            assertEquals(ConfirmPaymentPwdActivity.FLAG_SELECTMAIN_GOLD, password.getIntent().getIntExtra("typeFlag", 0));
            ((EditText) password.findViewById(R.id.r0)).setText("246810");
            Served.picture(password, "gold-password");
            password.findViewById(R.id.fc).performClick();
            Served.waitFor(password::isFinishing);
            String sent = sent("/api/SUBMIT_PAYMENT_PARAMS");
            assertTrue(sent, sent.contains("\"ProductId\":31") && sent.contains("246810"));
            assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
            shadowOf(pay).receiveResult(password.getIntent(), shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
            Activity result = Served.next(pay);
            assertEquals(ActivityPaymentResult.class, result.getClass());
            Served.waitFor(() -> false, 5);
            Served.picture(result, "gold-result");
            assertTrue(Served.texts(result.getWindow().getDecorView()).toString(), MessageCenterTest.shows(result, result.getString(R.string.tq)));
        } finally {
            Served.serve(MessageCenterTest.DATA);
        }
    }

    /** An enterprise's cash order also offers the bank and POS transfers; a transfer is made on its own screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void enterpriseOrderOffersTheTransfersOnTheirOwnScreen() throws Exception {
        File store = new File("src/test/data/store");
        Served.login(new File(store, "login.json"));
        Activity pay = Served.start(orderIntent());
        Served.waitFor(() -> MessageCenterTest.shows(pay, pay.getString(R.string.v7), pay.getString(R.string.v3)));
        Served.picture(pay, "enterprise-payment");
        android.view.ViewGroup ways = pay.findViewById(R.id.bn2);
        for (int i = 0; i < ways.getChildCount(); i++) {
            if (Served.texts(ways.getChildAt(i)).contains(pay.getString(R.string.v7))) ways.getChildAt(i).performClick();
        }
        pay.findViewById(R.id.bn3).performClick();
        Activity transfer = Served.next(pay);
        assertEquals(ActivityBankofTransferOneStep.class, transfer.getClass());
        assertEquals(1, transfer.getIntent().getIntExtra("type", 0));
        Served.waitFor(() -> false, 5);
        Served.picture(transfer, "bank-transfer");
        transfer.findViewById(R.id.gc).performClick();
        Activity details = Served.next(transfer);
        Served.picture(details, "bank-transfer-details");
    }

    /** The transfer's trade time: date, then time, both confirmed as offered, give this hour (the time picker opens on it). */
    @Test
    public void transferTimeOpensOnThisHour() throws Exception {
        Activity details = Served.start(new Intent(RuntimeEnvironment.getApplication(), ActivityBankofTransferTwoStep.class)
                .putExtra(ActivityBankofTransferTwoStep.TYPE, ActivityBankofTransferTwoStep.TYPE_BANK));
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        Served.tap(details.findViewById(R.id.gi));
        Served.tap(Served.dialog().findViewById(R.id.aqp)); // the date as offered
        Served.tap(Served.dialog().findViewById(R.id.aqp)); // the time as offered
        String time = ((android.widget.TextView) details.findViewById(R.id.gi)).getText().toString();
        assertTrue(time, time.contains(" " + hour + ":"));
    }

    /** A silver order, as its confirm screen hands it on: a refused limit lookup on paying is said once, not sent again by itself. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRefusedLimitLookupIsSaidAndNotResent() throws Exception {
        File store = new File("src/test/data/store");
        Served.serve(new File(store, "limit-refused"));
        try {
            Served.login(new File(store, "login.json"));
            java.util.ArrayList<Long> orders = new java.util.ArrayList<Long>();
            orders.add(7001L);
            Activity pay = Served.start(new Intent(RuntimeEnvironment.getApplication(), ActivityPaymentSelectMain.class)
                    .putExtra("where_from", 8).putExtra("pay_code", 0).putExtra("payment_type", 3)
                    .putExtra("order_codes", orders).putExtra("product_exchange_type", 1)
                    .putExtra("payment_silver", 300.0).putExtra("payment_cash", 0.0).putExtra("product_id_key", 31L));
            Served.waitFor(() -> MessageCenterTest.shows(pay, "Silver account"));
            Served.picture(pay, "silver-payment");
            Served.tap(pay.findViewById(R.id.bn3));
            Served.waitFor(() -> "The payment limit cannot be read now".equals(ShadowToast.getTextOfLatestToast()));
            Served.waitFor(() -> false, 25);
            assertEquals(1, Served.server.getRequests().stream().filter(r -> r.path.equals("/api/dictionary")).count());
            assertEquals("The payment limit cannot be read now", ShadowToast.getTextOfLatestToast());
        } finally {
            Served.serve(MessageCenterTest.DATA);
        }
    }
}
