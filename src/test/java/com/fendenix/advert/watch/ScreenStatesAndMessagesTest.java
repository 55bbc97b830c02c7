package com.fendenix.advert.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.mine.ConfirmPaymentPwdActivity;
import com.fendenix.advert.mine.money.MyMoneyHomeActivity;
import com.fendenix.advert.server.ApiServer;
import com.fendenix.advert.watch.redpacket.RedPacketHomeActivity;
import com.fendenix.advert.watch.store.StoreMainActivity;
import com.mz.platform.widget.datapicker.view.TextWheelPicker;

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
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Placeholders read back as data, views in the wrong starting state, messages that mislead. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenStatesAndMessagesTest {
    static final File DATA = new File("src/test/data/screenstates");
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

    static boolean shows(Activity a, String text) {
        return Served.texts(a.getWindow().getDecorView()).contains(text);
    }

    static Activity shown(Activity a, String text) throws Exception {
        Served.waitFor(() -> shows(a, text));
        assertTrue(text + " in " + Served.texts(a.getWindow().getDecorView()), shows(a, text));
        return a;
    }

    /** The shown view whose text is text. */
    static View view(View root, String text) {
        return view(root, text, false);
    }

    /** The shown view whose text is text, or starts with it. */
    static View view(View root, String text, boolean start) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && (start ? ((TextView) root).getText().toString().startsWith(text)
                : text.equals(((TextView) root).getText().toString()))) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = view(((ViewGroup) root).getChildAt(i), text, start);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the list row that shows text, as the list hands a tap on. */
    static void tapRow(Activity a, String text) {
        View row = view(a.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** What the app sent to path: each request's query and its (base64) body, decoded. */
    static String sent(String path) {
        StringBuilder all = new StringBuilder();
        for (ApiServer.Request r : Served.server.getRequests()) {
            if (!r.path.equals(path)) continue;
            all.append(r.query).append('\n');
            try {
                all.append(new String(Base64.getDecoder().decode(r.body.trim()), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException notBase64) {
                all.append(r.body);
            }
            all.append('\n');
        }
        return all.toString();
    }

    static int requests(String path) {
        int n = 0;
        for (ApiServer.Request r : Served.server.getRequests()) if (r.path.equals(path)) n++;
        return n;
    }

    /** Store → mine → waiting payment: the unpaid order offers no refund or dispute, and its row pays it. */
    @Test
    public void unpaidStoreOrderOffersNoRefundAndIsPaidFromItsRow() throws Exception {
        Activity orders = storeEntry(R.id.waiting_pay_item_container, "Oolong tea, 100 g");
        Served.picture(orders, "store-orders");
        tapRow(orders, "Oolong tea, 100 g");
        Activity detail = shown(Served.next(orders), "SO-3101");
        Served.picture(detail, "store-order-unpaid");
        assertFalse(detail.findViewById(R.id.apply_rejected_order).isShown());
        assertFalse(detail.findViewById(R.id.issue_judge).isShown());
        assertFalse(detail.findViewById(R.id.close_reason_tip).isShown());

        view(orders.getWindow().getDecorView(), app.getString(R.string.order_pay)).performClick();
        Intent payIntent = shadowOf(orders).getNextStartedActivity();
        Activity pay = Served.start(payIntent);
        ((EditText) pay.findViewById(R.id.r0)).setText("135790");
        Served.picture(pay, "store-order-pay");
        pay.findViewById(R.id.fc).performClick();
        Served.waitFor(pay::isFinishing);
        assertTrue(sent("/api/PRODUCT_ORDER_PAY"), sent("/api/PRODUCT_ORDER_PAY").contains("SO-3101"));
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        int loads = requests("/api/STORE_ORDER_LIST");
        shadowOf(orders).receiveResult(payIntent, Activity.RESULT_OK, null);
        Served.waitFor(() -> requests("/api/STORE_ORDER_LIST") > loads);
        assertTrue(requests("/api/STORE_ORDER_LIST") > loads);
    }

    /** Store Mine → to receive → an order → Dispute: under the reason, the words say what the count is. */
    @Test
    public void disputeSaysHowManyCharactersAreLeft() throws Exception {
        Activity orders = storeEntry(R.id.waiting_receive_product_item_container, "Tea cups, set of 4");
        Served.serve(new File(DATA, "received"));
        try {
            tapRow(orders, "Tea cups, set of 4");
            Activity detail = shown(Served.next(orders), "PAY-88123");
            Served.tap(detail.findViewById(R.id.issue_judge));
            Served.tap(ShadowDialog.getLatestDialog().findViewById(R.id.aeu));
            Activity dispute = Served.next(detail);
            ((EditText) dispute.findViewById(R.id.reject_return_good_edit)).setText("Two cups broken");
            Served.picture(dispute, "dispute");
            assertTrue(Served.texts(dispute.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Characters left: ", "1985")));
        } finally {
            Served.serve(DATA);
        }
    }

    /** A paid order's refund form refuses a refund without a reason; a return's delivery form one without a company. */
    @Test
    public void returnsWithoutReasonOrCompanyAreRefused() throws Exception {
        Activity orders = storeEntry(R.id.waiting_post_product_item_container, "Tea cups, set of 4");
        Served.serve(new File(DATA, "paid"));
        try {
            tapRow(orders, "Tea cups, set of 4");
            Activity detail = shown(Served.next(orders), "PAY-88123");
            detail.findViewById(R.id.apply_rejected_order).performClick();
            Activity refund = Served.next(detail);
            Served.picture(refund, "refund-form");
            refund.findViewById(R.id.right_view).performClick();
            assertEquals(app.getString(R.string.choose_return_money_reason), ShadowToast.getTextOfLatestToast());
            assertEquals("", sent("/api/APPLY_RETURN_MONEY"));
        } finally {
            Served.serve(DATA);
        }

        Activity returns = storeEntry(R.id.rejected_order_item_container, "Green tea, 250 g");
        view(returns.getWindow().getDecorView(), app.getString(R.string.input_logistics_info)).performClick();
        Activity delivery = Served.next(returns);
        Served.picture(delivery, "return-delivery");
        ((EditText) delivery.findViewById(R.id.delivery_code)).setText("SF1234567");
        delivery.findViewById(R.id.cofirm).performClick();
        assertEquals(app.getString(R.string.please_select_delivery_company), ShadowToast.getTextOfLatestToast());
        assertEquals("", sent("/api/RETURN_LOGISTICS"));
    }

    /** Store → mine → exchanges: a waiting exchange can be cancelled, a done one cannot. */
    @Test
    public void pickupDetailOffersCancelOnlyWhileWaiting() throws Exception {
        Activity exchanges = storeEntry(R.id.exchange_area, "Canvas bag");
        tapRow(exchanges, "Canvas bag");
        Activity waiting = shown(Served.next(exchanges), "EX-5101");
        // the exchange code comes with the list's row; the detail reply brings the status
        Served.waitFor(() -> shows(waiting, "Processing"));
        Served.picture(waiting, "pickup-waiting");
        assertTrue(waiting.findViewById(R.id.rollback_exchange).isShown());
        assertFalse(waiting.findViewById(R.id.contact).isShown());

        tapRow(exchanges, "Water bottle");
        Activity done = shown(Served.next(exchanges), "EX-5102");
        assertFalse(done.findViewById(R.id.rollback_exchange).isShown());
    }

    /** Red packets → third tab → a blessing packet: opening it plays the animation, then shows the amount alone. */
    @Test
    public void blessDetailHidesItsAnimationAfterOpening() throws Exception {
        Activity home = redPacketTab(R.string.fi);
        Served.picture(home, "red-packets-third-tab");
        assertFalse(home.findViewById(R.id.bd6).isShown());
        tap(view(home.getWindow().getDecorView(), "Happy spring from Hill Tea"));
        Activity bless = Served.next(home);
        Served.waitFor(() -> requests("/api/REDBAG_DETAIL") > 0 && shows(bless, "Hill Tea House"));
        Served.picture(bless, "bless-detail-no-animation");
        assertFalse(bless.findViewById(R.id.ja).isShown());
        assertFalse(bless.findViewById(R.id.em).isShown());

        bless.findViewById(R.id.jc).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.advert_template_reject).performClick();
        Served.waitFor(() -> bless.findViewById(R.id.je).isShown());
        assertTrue(bless.findViewById(R.id.je).isShown());
        Served.picture(bless, "bless-opening");
        Served.waitFor(() -> false, 150);
        Served.picture(bless, "bless-opened-amount-alone");
        assertFalse(bless.findViewById(R.id.je).isShown());
        assertTrue(bless.findViewById(R.id.em).isShown());
        assertTrue(shows(bless, app.getString(R.string.ep, "1.50")));
    }

    /** Mine → money → withdraw → add account: the holder is chosen between the enterprise and the user. */
    @Test
    public void alipayAccountHolderIsChosen() throws Exception {
        Activity money = Served.start(new Intent(app, MyMoneyHomeActivity.class));
        money.findViewById(R.id.a7b).performClick();
        Activity withdraw = Served.next(money);
        Served.waitFor(() -> ((AdapterView<?>) withdraw.findViewById(R.id.withdraw_account_lv)).getAdapter() != null);
        withdraw.findViewById(R.id.withdraw_add_account).performClick();
        Activity add = Served.next(withdraw);
        assertEquals("Hill Tea House", ((TextView) add.findViewById(R.id.bb)).getText().toString());
        add.findViewById(R.id.ba).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TextWheelPicker) picker.findViewById(R.id.aqq)).setCurrentItem(1);
        picker.findViewById(R.id.aqp).performClick();
        ((EditText) add.findViewById(R.id.bc)).setText("grace@example.com");
        Served.picture(add, "alipay-account");
        assertEquals("Grace Hill", ((TextView) add.findViewById(R.id.bb)).getText().toString());
    }

    /** Mine → gold → office buy: only a verified enterprise may submit an amount. */
    @Test
    public void officeBuyNeedsAVerifiedEnterprise() throws Exception {
        List<Integer> colours = new ArrayList<>();
        for (String login : new String[] { "unverified.json", "login.json" }) {
            Served.login(new File(DATA, login));
            Activity gold = Served.start(new Intent(app, com.fendenix.advert.mine.gold.GoldActivity.class));
            // Buy reads the balance that the gold reply (AREA_LIST_URL) brings
            Served.waitFor(() -> "45.50".contentEquals(((TextView) gold.findViewById(R.id.y7)).getText()));
            gold.findViewById(R.id.y9).performClick();
            Activity buy = Served.next(gold);
            Served.waitFor(() -> view(buy.getWindow().getDecorView(), "10000") != null);
            EditText amount = (EditText) view(buy.getWindow().getDecorView(), "10000");
            amount.setText("20000");
            View submit = ((View) amount.getParent()).findViewById(R.id.a_f);
            Served.waitFor(() -> false, 30); // the balance comes half a second later
            Served.picture(buy, "office-buy-" + login.replace(".json", ""));
            assertEquals(login, login.equals("login.json"), submit.isEnabled());
            assertTrue(submit.getHeight() >= Math.round(48 * app.getResources().getDisplayMetrics().density)); // a finger's Buy
            // the "Large purchase" mark is 16dp as marks are, its tab as high as the other
            ViewGroup tabs = buy.findViewById(R.id.gx);
            TextView large = tabs.getChildAt(0).findViewById(R.id.bft);
            assertEquals(Math.round(16 * app.getResources().getDisplayMetrics().density), large.getCompoundDrawables()[2].getBounds().height());
            assertEquals(large.getHeight(), ((View) tabs.getChildAt(1).findViewById(R.id.bft)).getHeight());
            colours.add(((android.graphics.drawable.GradientDrawable) submit.getBackground().getCurrent()).getColor().getDefaultColor());
        }
        // a disabled Buy looks other than an enabled one
        assertNotEquals(colours.get(0), colours.get(1));
    }

    /** Mine → gold → office buy: an amount too long for an order sends none, and the screen stays. */
    @Test
    public void officeBuySendsNoOrderForAnAmountTooLong() throws Exception {
        Activity gold = Served.start(new Intent(app, com.fendenix.advert.mine.gold.GoldActivity.class));
        Served.waitFor(() -> "45.50".contentEquals(((TextView) gold.findViewById(R.id.y7)).getText()));
        gold.findViewById(R.id.y9).performClick();
        Activity buy = Served.next(gold);
        Served.waitFor(() -> view(buy.getWindow().getDecorView(), "10000") != null);
        EditText amount = (EditText) view(buy.getWindow().getDecorView(), "10000");
        amount.setText("12345678901");
        View submit = ((View) amount.getParent()).findViewById(R.id.a_f);
        Served.waitFor(() -> false, 30);
        assertTrue(submit.isEnabled());
        Served.tap(submit);
        Served.waitFor(() -> false, 10);
        assertFalse(Served.served("/api/ORDER_URL", ""));
        assertFalse(buy.isFinishing());
    }

    /** Settings → change password, and setting the payment password: each refusal says what is wrong. */
    @Test
    public void passwordMessagesSayWhatIsWrong() throws Exception {
        com.mz.platform.util.Preferences.getInstance(app).commitString("userPwd", "secret-1");
        Activity settings = Served.start(new Intent(app, com.fendenix.advert.mine.CommonSettingActivity.class));
        settings.findViewById(R.id.qg).performClick();
        Activity reset = Served.next(settings);
        Served.picture(reset, "change-password");
        assertFalse(reset.findViewById(R.id.aia).isShown());
        ((EditText) reset.findViewById(R.id.h9)).setText("4321");
        ((EditText) reset.findViewById(R.id.aib)).setText("secret-1");
        reset.findViewById(R.id.aid).performClick();
        assertEquals("The new password must differ from the current one", ShadowToast.getTextOfLatestToast());

        Activity payPwd = Served.start(new Intent(app, com.fendenix.advert.mine.SetPaymentPwdActivity.class)
                .putExtra("SecurityCode", "S-1").putExtra("is_first_set", true));
        ((EditText) payPwd.findViewById(R.id.r0)).setText("123456");
        ((EditText) payPwd.findViewById(R.id.ajn)).setText("123465");
        payPwd.findViewById(R.id.a6c).performClick();
        assertEquals("The two passwords differ", ShadowToast.getTextOfLatestToast());
        ((EditText) payPwd.findViewById(R.id.ajn)).setText("123456");
        ((EditText) payPwd.findViewById(R.id.r0)).setText("12345");
        ((EditText) payPwd.findViewById(R.id.ajn)).setText("12345");
        payPwd.findViewById(R.id.a6c).performClick();
        assertEquals("The payment password has six digits", ShadowToast.getTextOfLatestToast());
    }

    /** A record's date reads month/day, a report without a reason asks for one, registration opens with its terms. */
    @Test
    public void datesReasonsAndTermsReadRight() throws Exception {
        Activity home = redPacketTab(R.string.fh);
        tap(view(home.getWindow().getDecorView(), "Happy spring from Hill Tea"));
        Activity record = shown(Served.next(home), "06/01 12:30");
        Served.picture(record, "red-packet-record");

        Activity report = Served.start(new Intent(app, com.mz.platform.common.activity.AdvertComplainActivity.class)
                .putExtra("advert_code", 601L).putExtra("advert_type", 21));
        shown(report, "Misleading content");
        Served.picture(report, "report");
        report.findViewById(R.id.ac4).performClick();
        assertEquals("Please choose a reason", ShadowToast.getTextOfLatestToast());
        assertEquals("", sent("/api/ADVERT_COMPLAIN"));

        Activity regist = Served.start(new Intent(app, com.fendenix.advert.account.RegistStepOneActivity.class));
        Served.picture(regist, "registration");
        assertTrue(shows(regist, app.getString(R.string.regist_des)));
    }

    /** Opens the store's mine tab and one of its entries; returns the screen once it shows text. */
    Activity storeEntry(int entry, String text) throws Exception {
        Activity store = Served.start(new Intent(app, StoreMainActivity.class).putExtra(StoreMainActivity.TAB_POSITION_KEY, 2));
        Served.waitFor(() -> store.findViewById(entry) != null);
        store.findViewById(entry).performClick();
        return shown(Served.next(store), text);
    }

    /** Opens the red packets and the tab titled by the string title. */
    Activity redPacketTab(int title) throws Exception {
        Activity home = shown(Served.start(new Intent(app, RedPacketHomeActivity.class)), "Happy spring from Hill Tea");
        tap(view(home.getWindow().getDecorView(), app.getString(title), true));
        Served.waitFor(() -> false, 25);
        return shown(home, "Happy spring from Hill Tea");
    }

    /** Taps a view as a finger would: the nearest one that listens for taps. */
    static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** A product picked up at exchange points: the order's "see the exchange points" lists each point with its hours, and Close shuts the list. */
    @Test
    public void exchangePointsOfAProductAreListed() throws Exception {
        Activity detail = Served.start(new Intent(app, com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity.class)
                .putExtra("product_id_key", 21L).putExtra("silver_type_key", true));
        shown(detail, "Lakeside Goods");
        detail.findViewById(R.id.ale).performClick();
        Activity confirm = Served.next(detail);
        confirm.findViewById(R.id.bev).performClick();
        Activity order = Served.next(confirm);
        order.findViewById(R.id.zb).performClick();
        Dialog places = ShadowDialog.getLatestDialog();
        Served.waitFor(() -> Served.texts(places.getWindow().getDecorView()).contains("3 Park Road"));
        java.util.List<String> texts = Served.texts(places.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Lakeside Goods, Harbour shop", "3 Park Road", "周六,周日 10:00-16:00")));
        places.findViewById(R.id.b_u).performClick();
        assertFalse(places.isShowing());
    }
}
