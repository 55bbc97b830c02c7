package com.fendenix.advert.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.publish.advertmanagepublish.NewBindExchangeGoodActivity;
import com.fendenix.advert.publish.advertmgr.SilverThrowListActivity;
import com.fendenix.advert.publish.advertmgr.ThrowTargetBean;
import com.fendenix.advert.publish.advertmgr.create.AdvertSetTargetActivity;
import com.fendenix.advert.publish.createmerchants.EditEnterpriseStepOneActivity;
import com.fendenix.advert.publish.createmerchants.EditEnterpriseStepTwoActivity;
import com.fendenix.advert.publish.createmerchants.EnterpriseInfoBean;
import com.fendenix.advert.publish.ordermgr.postorder.MerchantPostOrderDetailActivity;
import com.fendenix.advert.publish.merchantsinfo.BusinessPlaceActivity;
import com.fendenix.advert.publish.merchantsinfo.EnterpriseBaseOfInfoActivity;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;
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
import java.nio.file.Files;
import java.util.List;

/** MainActivity's Business tab and the screens it opens, as a merchant sees them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BusinessTabTest {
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
        AppConfig.CustomerInfo.EnterpriseLogoUrl = System.getProperty("advert.api.host") + "/pic/banner.png";
    }

    /** MainActivity with its Business tab shown. */
    static Activity businessTab() throws Exception {
        Activity main = Served.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewGroup tabs = main.findViewById(R.id.h5);
        int n = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View button = tabs.getChildAt(i).findViewById(R.id.aza);
            if (button != null && n++ == 1) button.performClick();
        }
        Served.waitFor(() -> false, 25);
        // the tab first shows the login's status under a cover that takes taps; the status reply lifts it (and rebuilds the tab)
        Served.waitFor(() -> ((MainActivity) main).getFragment(1).getView() != null
                && ((MainActivity) main).getFragment(1).getView().findViewById(R.id.base_fragment_progress).getVisibility() != View.VISIBLE);
        // as does the screen's own cover go, which the server time's reply lifts
        Served.waitFor(() -> !main.findViewById(R.id.go).isShown());
        return main;
    }

    /** Taps the grid entry at position and returns the Intent that it starts. */
    static Intent entry(Activity main, int position) {
        GridView grid = main.findViewById(R.id.b75);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts the screen and waits until it shows every wanted text. */
    static Activity open(Intent intent, String... want) throws Exception {
        Activity a = Served.start(intent);
        Served.waitFor(() -> Served.texts(a.getWindow().getDecorView()).containsAll(List.of(want)));
        assertTrue(Served.texts(a.getWindow().getDecorView()).toString(),
                Served.texts(a.getWindow().getDecorView()).containsAll(List.of(want)));
        return a;
    }

    /** The approved merchant's header shows its name and opens its info; the grid names its entries. */
    @Test
    public void businessTabShowsTheMerchantAndItsEntries() throws Exception {
        Activity main = businessTab();
        Served.picture(main, "business-tab");
        List<String> shown = Served.texts(main.findViewById(R.id.b75));
        assertTrue(shown.toString(), shown.containsAll(List.of("Consumer bank", "Adverts", "Products", "Orders")));
        main.findViewById(R.id.kc).performClick();
        assertEquals(EnterpriseBaseOfInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("com.fendenix.advert.publish.dataanalysis.DataAnalysisHomeActivity",
                entry(main, 7).getComponent().getClassName());
    }

    /** A merchant that is not a member sees the VIP icon in the header; its tap offers membership, which opens the VIP page. */
    @Test
    public void nonMemberVipIconOffersMembership() throws Exception {
        Served.login(new File(Publish.DATA, "nonmember/loginUrl.json"));
        Activity main = businessTab();
        View vip = main.findViewById(R.id.b6x);
        assertTrue(vip.isShown() && vip.getWidth() > 0);
        Served.picture(main, "business-tab-nonmember");
        Served.tap(vip);
        Dialog offer = Served.dialog();
        assertTrue(Served.texts(offer.getWindow().getDecorView()).contains(Publish.text(R.string.nc)));
        Served.tap(offer.findViewById(R.id.aeu));
        Activity page = Served.next(main);
        assertEquals(MerchantVipMainActivity.class, page.getClass());
        // the name comes from the login; the VIP reply brings the expiry beside it
        Served.shown(page, "VIP until 2027-03-31");
        Served.waitFor(() -> false, 10);
        Served.picture(page, "merchant-vip");
        // the logo is a square, not a strip across the screen; the words keep off the left edge
        View logo = page.findViewById(R.id.a2g);
        assertTrue(logo.getHeight() + "x" + logo.getWidth(), logo.getHeight() > 0 && logo.getWidth() == logo.getHeight());
        for (int id : new int[] { R.id.a2h, R.id.a2j, R.id.blh }) {
            int[] at = new int[2];
            page.findViewById(id).getLocationInWindow(at);
            assertTrue(at[0] + page.findViewById(id).getPaddingLeft() > 0);
        }
    }

    /** Not yet a merchant: "Create enterprise" follows the agreement box; under review it offers publishing. */
    @Test
    public void statusViewsFollowTheEnterpriseStatus() throws Exception {
        Served.serve(new File(Publish.DATA, "newcomer"));
        try {
            Activity main = businessTab();
            Served.picture(main, "business-tab-newcomer");
            View create = main.findViewById(R.id.b5b);
            CheckBox agree = main.findViewById(R.id.b5f);
            assertEquals(agree.isChecked(), create.isEnabled());
            agree.setChecked(false);
            assertFalse(create.isEnabled());
            assertFalse(main.findViewById(R.id.b5c).isShown());
            Served.serve(new File(Publish.DATA, "pending"));
            Activity pending = businessTab();
            Served.picture(pending, "business-tab-pending");
            assertFalse(pending.findViewById(R.id.b5e).isShown());
            assertFalse(pending.findViewById(R.id.b5c).isShown());
            assertTrue(pending.findViewById(R.id.b5b).isEnabled());
        } finally {
            Served.serve(Publish.DATA);
        }
    }

    @Test
    public void dataAnalysisRowsShowCountsAndOpenTheirDetail() throws Exception {
        Activity home = open(entry(businessTab(), 7), "Silver adverts");
        Activity list = open(Publish.clickRow(home, "Silver adverts"), "Fresh bread at dawn", "240", "1200");
        Served.picture(list, "data-analysis-silver-list");
        Intent detail = Publish.clickRow(list, "Fresh bread at dawn");
        assertEquals(901L, detail.getLongExtra("id", 0));
        Activity d = open(detail, "Fresh bread at dawn", "240", "Views", "61", "Clicks");
        assertTrue(Served.served("/api/ANALYSIS_HOME_WITH_PARAMS", "ThrowCode=901"));
        Served.picture(d, "data-analysis-silver-detail");
    }

    /**
     * A new advert from the manager: step one asks for the name first, then is submitted with a valid phone;
     * step two buys the gold its products need (the pay step), sets who sees it and sends it out.
     */
    @Test
    public void newAdvertIsWrittenPaidForAndSentOut() throws Exception {
        Activity manager = open(entry(businessTab(), 1));
        manager.findViewById(R.id.acm).performClick();
        Activity add = Served.start(shadowOf(manager).getNextStartedActivity());
        Served.waitFor(() -> add.findViewById(R.id.as5) != null && add.findViewById(R.id.as5).isShown());
        assertTrue(add.findViewById(R.id.asc).isShown());
        assertFalse(add.findViewById(R.id.as6).isShown());
        Served.picture(add, "advert-add-step-one");
        add.findViewById(R.id.by).performClick();
        assertEquals(Publish.text(R.string.afx, Publish.text(R.string.af8)), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.as8)).setText("Fresh bread");
        ((EditText) add.findViewById(R.id.asb)).setText("bread");
        ((EditText) add.findViewById(R.id.asq).findViewById(R.id.at2)).setText("Baked at dawn");
        ((EditText) add.findViewById(R.id.asu)).setText("13800138000");
        add.findViewById(R.id.bx).performClick();
        confirm(null);
        Served.waitFor(() -> Served.served("/api/SAVE_ADVERT_DRAFT", "\"SaveType\":1"));
        confirm(Publish.text(R.string.af7));
        Served.waitFor(() -> add.findViewById(R.id.au_) != null && add.findViewById(R.id.au_).isShown());
        Served.picture(add, "advert-add-step-two");

        // products worth 100 gold against 60 in the account: the pay step buys gold
        add.findViewById(R.id.aua).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        Activity products = Served.start(pick);
        Served.waitFor(() -> Served.texts(products.getWindow().getDecorView()).contains("Rye loaf"));
        View rye = Publish.row(products, "Rye loaf");
        ((CheckBox) rye.findViewById(R.id.adc)).setChecked(true);
        ((EditText) rye.findViewById(R.id.adi)).setText("100");
        Served.waitFor(() -> false, 5);
        Served.picture(products, "advert-products");
        products.findViewById(R.id.ak7).performClick();
        confirm(Publish.text(R.string.a29, 100000, "100"));
        Intent buyGold = shadowOf(products).getNextStartedActivity();
        Activity officeBuy = Served.start(buyGold);
        Served.waitFor(() -> false, 30);
        Served.picture(officeBuy, "advert-buy-gold");
        officeBuy.findViewById(R.id.a_f).performClick();
        Served.waitFor(() -> shadowOf(officeBuy).peekNextStartedActivity() != null);
        Intent pay = shadowOf(officeBuy).getNextStartedActivity();
        Activity payment = Served.start(pay);
        assertEquals("com.fendenix.advert.payment.ActivityPaymentSelectMain", payment.getComponentName().getClassName());
        Served.picture(payment, "advert-gold-payment");
        // the payment is done (a payment stand-in answers unpaid, so the test says so) and the gold goes back
        shadowOf(officeBuy).receiveResult(pay, Activity.RESULT_OK, null);
        officeBuy.findViewById(R.id.apf).performClick();
        returned(products, buyGold, officeBuy);
        products.findViewById(R.id.ak7).performClick();
        returned(add, pick, products);

        // who sees it: the whole country
        add.findViewById(R.id.auj).performClick();
        Intent who = shadowOf(add).getNextStartedActivity();
        Activity target = Served.start(who);
        target.findViewById(R.id.cn).performClick();
        Intent where = shadowOf(target).getNextStartedActivity();
        Activity area = Served.start(where);
        area.findViewById(R.id.fq).performClick();
        area.findViewById(R.id.apf).performClick();
        returned(target, where, area);
        Served.picture(target, "advert-target");
        target.findViewById(R.id.ck).performClick();
        returned(add, who, target);

        ((EditText) add.findViewById(R.id.auf)).setText("2");
        ((EditText) add.findViewById(R.id.aug)).setText("1");
        add.findViewById(R.id.auh).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.aqp).performClick();
        add.findViewById(R.id.aui).performClick();
        TextWheelPicker year = ShadowDialog.getLatestDialog().findViewById(R.id.aqq);
        year.setCurrentItem(year.getCurrentItem() + 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.aqp).performClick();
        Served.picture(add, "advert-add-step-two-filled");
        add.findViewById(R.id.by).performClick();
        confirm(Publish.text(R.string.af5));
        Served.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null); // the list opens with the submit's reply
        assertTrue(Served.served("/api/SUBMIT_SILVER_THROW", "\"ThrowRegion\":[{"));
        assertTrue(Served.served("/api/SUBMIT_SILVER_THROW", "\"TotalGold\":100"));
        assertEquals(SilverThrowListActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the first button of the dialog shown now, after checking its message when one is given. */
    static void confirm(String message) throws Exception {
        // a progress dialog may show first, until the reply lands and the message's dialog opens
        Served.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && (message == null
                || Served.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (message != null) {
            assertTrue(Served.texts(dialog.getWindow().getDecorView()).toString(),
                    Served.texts(dialog.getWindow().getDecorView()).contains(message));
        }
        dialog.findViewById(R.id.aeu).performClick();
    }

    /** Hands the finished child's result back to the parent that started it, as the system does. */
    static void returned(Activity parent, Intent started, Activity child) throws Exception {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Served.waitFor(() -> false, 5);
    }

    /** The targeting screen lays out its switches, and its choice goes back to the advert. */
    @Test
    public void targetScreenOpensAndReturnsTheTarget() throws Exception {
        Activity target = open(new Intent().setClass(RuntimeEnvironment.getApplication(), AdvertSetTargetActivity.class)
                .putExtra("target", new ThrowTargetBean()), "Gender", "Monthly income", "Age");
        Served.picture(target, "advert-set-target");
        target.findViewById(R.id.cp).performClick();
        target.findViewById(R.id.ck).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(target).getResultCode());
        assertTrue(shadowOf(target).getResultIntent().getSerializableExtra("target") instanceof ThrowTargetBean);
    }

    /** Unticking the female box that gender targeting preselects ticks male, and male goes back. */
    @Test
    public void targetGenderIsTheTickedBox() throws Exception {
        Activity target = open(new Intent().setClass(RuntimeEnvironment.getApplication(), AdvertSetTargetActivity.class)
                .putExtra("target", new ThrowTargetBean()), "Gender");
        Served.tap(target.findViewById(R.id.cp));
        Served.waitFor(() -> false, 15); // the switch slides for 250 ms
        Served.tap(target.findViewById(R.id.ct).findViewById(R.id.b2s));
        assertTrue(((CheckBox) target.findViewById(R.id.cs).findViewById(R.id.b2s)).isChecked());
        target.findViewById(R.id.ck).performClick();
        ThrowTargetBean chosen = (ThrowTargetBean) shadowOf(target).getResultIntent().getSerializableExtra("target");
        assertEquals(1, chosen.ThrowUser.Gender);
    }

    /** An audit-failed good, as the goods list opens it, shows the stored good and why it failed. */
    @Test
    public void auditFailedGoodShowsItselfAndWhyItFailed() throws Exception {
        Served.serve(new File(Publish.DATA, "audit-failed"));
        try {
            Activity good = open(new Intent().setClass(RuntimeEnvironment.getApplication(), NewBindExchangeGoodActivity.class)
                    .putExtra("FromWhere", 10003).putExtra("SilverGoodId", 603L), "The pictures show another shop's goods");
            assertEquals("Oat bar", ((EditText) good.findViewById(R.id.a9k)).getText().toString());
            Served.picture(good, "audit-failed-good");
        } finally {
            Served.serve(Publish.DATA);
        }
    }

    /** Post-order detail: shipping without a company is refused; a refused return counts its reason's characters. */
    @Test
    public void postOrderDetailRules() throws Exception {
        // the exchange mall's post orders, whose list opens the detail with this Intent
        Served.start(OrderShopExchangeTest.orderEntry(R.id.a_h));
        Intent ship = new Intent().setClass(RuntimeEnvironment.getApplication(), MerchantPostOrderDetailActivity.class)
                .putExtra("status", 201).putExtra("tag_order_code", 7001L).putExtra("order_status_name", "To ship");
        Activity a = open(ship, "Carol King", "Rye loaf");
        Served.picture(a, "post-order-detail-ship");
        assertFalse(a.findViewById(R.id.afn).isShown());
        ((EditText) a.findViewById(R.id.afh)).setText("SF123");
        a.findViewById(R.id.afu).performClick();
        assertEquals(Publish.text(R.string.arm), ShadowToast.getTextOfLatestToast());
        Activity refuse = open(ship.putExtra("status", 401), "Carol King", "200 characters left");
        assertFalse(refuse.findViewById(R.id.afc).isShown());
        Served.picture(refuse, "post-order-detail-refuse");
    }

    /** The exchange confirm reached by typing an exchange code shows the exchange and its confirm, not the cancel fields. */
    @Test
    public void exchangeConfirmShowsOnlyItsOwnFields() throws Exception {
        Activity home = Served.start(OrderShopExchangeTest.orderEntry(R.id.a_i));
        Served.waitFor(() -> false, 25);
        home.findViewById(R.id.ael).performClick();
        // the code's own view (es.xml) in the dialog's custom area
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.aen);
        ((EditText) dialog.findViewById(R.id.aeq)).setText("EX-8001");
        dialog.findViewById(R.id.aeu).performClick();
        Activity confirm = Served.next(home);
        Served.waitFor(() -> Served.texts(confirm.getWindow().getDecorView()).contains("Rye loaf"));
        Served.picture(confirm, "exchange-confirm");
        assertTrue(confirm.findViewById(R.id.ads).isShown());
        assertTrue(confirm.findViewById(R.id.ae5).isShown());
        assertFalse(confirm.findViewById(R.id.ae0).isShown());
        confirm.findViewById(R.id.ae5).performClick();
        Served.waitFor(() -> confirm.isFinishing());
        assertEquals(Publish.text(R.string.amd), ShadowToast.getTextOfLatestToast());
    }

    /** Merchant info, business place: the grid's add cell crops a picture, which is uploaded and saved. */
    @Test
    public void businessPlacePictureIsAdded() throws Exception {
        Activity info = Publish.open(EnterpriseBaseOfInfoActivity.class, new Intent());
        info.findViewById(R.id.wv).performClick();
        Activity place = Served.next(info);
        Served.waitFor(() -> ((GridView) place.findViewById(R.id.l7)).getCount() == 2);
        GridView grid = place.findViewById(R.id.l7);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent crop = shadowOf(place).getNextStartedActivity();
        File picture = File.createTempFile("place", ".jpg");
        Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
        shadowOf(place).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("cropImagePath", picture.getPath()));
        Served.waitFor(() -> Served.served("/api/SAVE_BUSINESS_PICTURE", "p9"));
        assertTrue(Served.served("/api/SAVE_BUSINESS_PICTURE", "p9"));
        Served.waitFor(() -> ((GridView) place.findViewById(R.id.l7)).getCount() == 3);
        Served.picture(place, "business-place");
        // the pictures take the cell's size, and the add cell as big shows its "+" mark
        View first = grid.getChildAt(0).findViewById(R.id.ayo), add = grid.getChildAt(2).findViewById(R.id.ayo);
        assertTrue(first.getHeight() == add.getHeight() && first.getWidth() == add.getWidth() && add.getHeight() > 0);
        android.graphics.Bitmap face = android.graphics.Bitmap.createBitmap(add.getWidth(), add.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        add.draw(new android.graphics.Canvas(face));
        assertFalse(face.getPixel(4, 4) == face.getPixel(add.getWidth() / 2, add.getHeight() / 2));
    }

    /** A new merchant's first form shows no audit errors before anything is sent. */
    @Test
    public void newMerchantFormShowsNoErrors() throws Exception {
        Activity form = Publish.open(EditEnterpriseStepOneActivity.class, new Intent());
        Served.picture(form, "create-merchant-step-one");
        for (int id : new int[] { R.id.v1, R.id.v7, R.id.va, R.id.bh }) {
            assertFalse(form.findViewById(id).isShown());
        }
    }

    /** The merchant form's step two when the bank's referrer lookup fails: the saved consumer-bank choice and referrer stay. */
    @Test
    public void consumerBankChoiceStaysWhenTheReferrerLookupFails() throws Exception {
        EnterpriseInfoBean info = new EnterpriseInfoBean();
        info.Name = "Sunrise Bakery";
        info.IsConsumerBank = true;
        info.BankReferrerAccount = "13600000004";
        Served.serve(new File(Publish.DATA, "fail"));
        try {
            Activity two = Served.start(new Intent().setClass(RuntimeEnvironment.getApplication(), EditEnterpriseStepTwoActivity.class)
                    .putExtra(EditEnterpriseStepOneActivity.ENTERPRISE_INFO_BEAN, info));
            Served.waitFor(() -> Served.served("/api/CONSUMER_BANK_ORG_BY_NAME", "Sunrise"));
            Served.waitFor(() -> false, 10);
            assertTrue(((CheckBox) two.findViewById(R.id.w7)).isChecked());
            assertEquals("13600000004", ((EditText) two.findViewById(R.id.wb)).getText().toString());
        } finally {
            Served.serve(Publish.DATA);
        }
    }
}
