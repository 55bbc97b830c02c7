package com.fendenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.enterprise.activity.AdvertProductOrderActivity;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.advert.server.ApiServer;
import com.fendenix.advert.user.activity.AccountInfoActivity;
import com.fendenix.advert.user.activity.CheckstandAdvertDetailActivity;
import com.fendenix.advert.user.activity.DirectBuyDetailActivity;
import com.fendenix.advert.user.activity.WithdrawActivity;
import com.fendenix.advert.user.activity.WithdrawAuthenActivity;
import com.fendenix.dialog.ZditDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The other version's money screens: the account summary (AccountInfoActivity), as the
 * checkstand opens it, whose request the stand-in answers with {"Code":100}, a reply that holds
 * no figures; the withdrawal, as the account summary opens it with the balance; the direct-buy
 * goods page, as an advert's detail opens it with the goods; an advert's detail, as the
 * checkstand's lists open it with their flags.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMoneyScreensTest {

    static final File OTHER = new File("src/test/data/other");
    static final File WITHDRAW = new File("src/test/data/withdraw");
    static final File CHECKSTAND = new File("src/test/data/checkstand");

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(OTHER);
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    /**
     * A reply without the account's figures is not cached, so the screen opens again
     * (and asks the server again) instead of crashing on the cached reply.
     */
    @Test
    public void accountSummaryWithoutFiguresOpensAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity first = Served.start(new Intent(app, AccountInfoActivity.class));
        Served.tap(Served.find(Served.dialog().getWindow().getDecorView(), app.getString(R.string.sure)));
        assertTrue(first.isFinishing());

        Activity again = Served.start(new Intent(app, AccountInfoActivity.class));
        assertTrue(Served.dialog().isShowing());
        assertEquals(2, requests("/api/ad/v2.1/customer/accountSummary"));
        assertFalse(again.isFinishing());
    }

    /**
     * After a withdrawal the screen reloads; with the balance now under 10 the Withdraw
     * button is disabled again.
     */
    @Test
    public void withdrawIsDisabledWhenTheBalanceFallsUnderTen() throws Exception {
        Served.serve(WITHDRAW);
        try {
            Context app = RuntimeEnvironment.getApplication();
            Activity a = Served.start(new Intent(app, WithdrawActivity.class).putExtra(WithdrawActivity.REST_MONEY_NUM, 25.5));
            View withdraw = a.findViewById(R.id.request_withdraw_btn);
            Served.shown(a, "\u00A520.00");
            assertTrue(withdraw.isEnabled());
            Served.tap(withdraw);
            Intent authen = shadowOf(a).getNextStartedActivity();
            assertEquals(WithdrawAuthenActivity.class.getName(), authen.getComponent().getClassName());

            Served.serve(new File(WITHDRAW, "after"));
            shadowOf(a).receiveResult(authen, Activity.RESULT_OK, null);
            assertTrue(Served.shown(a, "\u00A50.00").contains("\u00A50.00"));
            assertFalse(withdraw.isEnabled());
        } finally {
            Served.serve(OTHER);
        }
    }

    /**
     * The withdrawal's account row opens the bank card edit: asking for a code and submitting the
     * card send the phone, the card details and the code in the body of a POST, not in the address.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen: the form's Submit lies below the default 470dp
    public void bankCardChangeSendsItsDetailsInTheBody() throws Exception {
        Served.serve(WITHDRAW);
        try {
            Context app = RuntimeEnvironment.getApplication();
            Activity a = Served.start(new Intent(app, WithdrawActivity.class).putExtra(WithdrawActivity.REST_MONEY_NUM, 25.5));
            Served.shown(a, "\u00A520.00");
            Served.tap(a.findViewById(R.id.edit_account_info_rl));
            Activity edit = Served.next(a);
            Served.tap(edit.findViewById(R.id.exchange_request_authen_num_btn_era));
            Served.tap(Served.find(Served.dialog().getWindow().getDecorView(), app.getString(R.string.sure)));
            ((EditText) edit.findViewById(R.id.bank_card_id_re_et)).setText("6222 0000 0000 1234");
            ((EditText) edit.findViewById(R.id.bank_auth_code_et)).setText("4821");
            Served.tap(edit.findViewById(R.id.bank_info_submit_btn));
            Served.waitFor(() -> requests("/Services/CustomerService/V2/UpdateCustomerBank") == 1);
            assertEquals(1, requests("/Services/CustomerService/V2/UpdateCustomerBank"));
            assertEquals(1, requests("/Services/CustomerService/V2/GetUpdateBankCode"));
            for (ApiServer.Request r : Served.server.getRequests()) {
                if (r.path.endsWith("BankCode") || r.path.endsWith("CustomerBank")) {
                    assertEquals("POST", r.method);
                    assertTrue(r.body, r.body.contains("currentPhone="));
                    assertEquals(r.path, null, r.query);
                    assertTrue(r.body, r.path.endsWith("BankCode")
                            || r.body.contains("accountNumber=6222") && r.body.contains("code=4821"));
                }
            }
        } finally {
            Served.serve(OTHER);
        }
    }

    /** After an order the page reloads these goods (id 55), not goods 0. */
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

    /**
     * An advert opened from the picked list can't be picked again, and one opened from the
     * favourites has no bottom bar.
     */
    @Test
    public void advertDetailFollowsTheFlagsItIsOpenedWith() throws Exception {
        // the screen readies its gold sound; Robolectric's player takes a sound only with media info
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Context app = RuntimeEnvironment.getApplication();
        Activity picked = Served.start(new Intent(app, CheckstandAdvertDetailActivity.class)
                .putExtra("has_survey_completed", false).putExtra("advert_id", 7).putExtra("has_picked", true));
        assertFalse(picked.findViewById(R.id.advert_pick_sliver).isEnabled());
        assertEquals(app.getString(R.string.checkstandmainactivity_picked_sliver),
                ((TextView) picked.findViewById(R.id.advert_pick_sliver)).getText().toString());

        Activity favourite = Served.start(new Intent(app, CheckstandAdvertDetailActivity.class)
                .putExtra("advert_id", 7).putExtra("has_bottom_view", false));
        assertEquals(View.GONE, favourite.findViewById(R.id.layout_bottom).getVisibility());
    }

    /**
     * The gold sound's player goes with the advert's detail: released when the screen closes, and
     * at once when the sound can't be set up.
     */
    @Test
    public void advertDetailReleasesItsGoldSound() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CheckstandAdvertDetailActivity.class).putExtra("advert_id", 7);
        Robolectric.buildActivity(CheckstandAdvertDetailActivity.class, open).setup().pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        DataSource.setFileDescriptorTransform((fd, offset) -> "gold_fall");
        ShadowMediaPlayer.addException(DataSource.toDataSource("gold_fall"), new IOException("unreadable"));
        Served.start(open);
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    /**
     * Back during the reward animation after a pick closes the advert's detail for good: the
     * reward dialog that follows the animation does not come up on the closed screen.
     */
    @Test
    public void backDuringThePickAnimationLeavesNoDialog() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Served.serve(CHECKSTAND);
        try {
            ActivityController<CheckstandAdvertDetailActivity> screen = Robolectric.buildActivity(CheckstandAdvertDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CheckstandAdvertDetailActivity.class).putExtra("advert_id", 7)).setup();
            Activity a = screen.get();
            Served.shown(a, "Morning coffee deal");
            Served.tap(a.findViewById(R.id.advert_pick_sliver));
            // the animation shows the points earned
            Served.waitFor(() -> ((TextView) a.findViewById(R.id.score_txt)).length() > 0);
            assertTrue(Served.served("/api/ad/v2.1/adinbox/read", "adId=7"));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(a.isFinishing());
            screen.pause().stop().destroy();
            Served.waitFor(() -> false, 150); // past the animation's 1800 ms
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                assertFalse(shown instanceof ZditDialog);
            }
        } finally {
            Served.serve(OTHER);
        }
    }

    static int requests(String path) {
        int n = 0;
        for (ApiServer.Request r : Served.server.getRequests()) {
            if (r.path.equals(path)) n++;
        }
        return n;
    }
}
