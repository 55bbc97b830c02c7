package com.fendenix.advert.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.publish.consumerbank.BankIndexBean;
import com.fendenix.advert.publish.consumerbank.CashierSuccessActivity;
import com.fendenix.advert.publish.consumerbank.ConsumerBankApi;
import com.fendenix.advert.publish.consumerbank.ConsumerBankMangerActivity;
import com.fendenix.advert.publish.createmerchants.CreateEnterpriseActivity;
import com.fendenix.advert.publish.merchantsinfo.EnterpriseBaseOfInfoActivity;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** The enterprise tab's consumer bank, VIP, enterprise-info and create-enterprise entries. */
@RunWith(RobolectricTestRunner.class)
public class MerchantServicesTest {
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
    }

    /** The Intent the enterprise tab builds from the CONSUMER_BANK_INDEX reply, with Status and the error message set. */
    static Intent bank(int status, String error) throws Exception {
        BankIndexBean bean = ConsumerBankApi.parseBankIndex(new String(Files.readAllBytes(
                new File(Publish.DATA, "api/CONSUMER_BANK_INDEX.json").toPath()), "UTF-8"));
        bean.Status = status;
        bean.ConsumerBankErrmsg = error;
        return new Intent().putExtra("bank_index_bean", bean);
    }

    @Test
    public void consumerBankShowsTheAccount() throws Exception {
        Publish.open(ConsumerBankMangerActivity.class, bank(1, null), "1250.50", "800.00", "50.00", "400.50");
    }

    @Test
    public void rejectedConsumerBankShowsTheReason() throws Exception {
        Publish.open(ConsumerBankMangerActivity.class, bank(4, "The licence photo is unreadable"),
                "The licence photo is unreadable");
    }

    /** Back from withdrawing, the account reloads; a reply without the account keeps the one shown, whose withdraw still opens. */
    @Test
    public void consumerBankKeepsTheAccountWhenTheReloadBringsNone() throws Exception {
        ActivityController<ConsumerBankMangerActivity> c = Robolectric.buildActivity(ConsumerBankMangerActivity.class,
                bank(1, null).setClass(RuntimeEnvironment.getApplication(), ConsumerBankMangerActivity.class)).setup();
        ConsumerBankMangerActivity a = c.get();
        Served.tap(a.findViewById(R.id.tb));
        assertEquals(800.0, shadowOf(a).getNextStartedActivity().getDoubleExtra("money_balance", 0), 0);
        Served.serve(new File(Publish.DATA, "nodata"));
        try {
            c.pause().stop().restart().start().resume();
            Served.waitFor(() -> Served.served("/api/CONSUMER_BANK_INDEX", ""));
            Served.waitFor(() -> false, 10);
            Served.tap(a.findViewById(R.id.tb));
            assertEquals(800.0, shadowOf(a).getNextStartedActivity().getDoubleExtra("money_balance", 0), 0);
        } finally {
            Served.serve(Publish.DATA);
        }
    }

    /** A cashier record whose detail reply brings no data: a tap on the payer's area leaves the page open. */
    @Test
    public void cashierRecordWithoutDetailTakesThePayerTap() throws Exception {
        Served.serve(new File(Publish.DATA, "nodata"));
        try {
            Activity a = Publish.open(CashierSuccessActivity.class,
                    new Intent().putExtra("order_code", 7101L).putExtra("is_cashier_success", false));
            Served.waitFor(() -> Served.served("/api/CONSUMER_BANK_ORDER_DETAIL", "7101"));
            Served.waitFor(() -> false, 10);
            Served.tap(Served.scrolledTo(a.findViewById(R.id.si)));
            assertNull(shadowOf(a).getNextStartedActivity());
            assertFalse(a.isFinishing());
        } finally {
            Served.serve(Publish.DATA);
        }
    }

    @Test
    public void vipShowsTheMerchantAndItsExpiry() throws Exception {
        Publish.open(MerchantVipMainActivity.class, new Intent(), "Sunrise Bakery", Publish.text(R.string.a3z) + " 2027-03-31");
    }

    /** A VIP reply without prices is refused with a message. */
    @Test
    public void vipWithoutPricesIsRefused() throws Exception {
        Served.serve(new File(Publish.DATA, "fail"));
        try {
            Publish.open(MerchantVipMainActivity.class, new Intent());
            assertTrue(Publish.dialogTexts().contains(Publish.text(R.string.a44)));
        } finally {
            Served.serve(Publish.DATA);
        }
    }

    @Test
    public void createEnterpriseShowsTheGuide() throws Exception {
        WebView web = Publish.open(CreateEnterpriseActivity.class, new Intent()).findViewById(R.id.tl);
        Served.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>Open your shop in three steps.</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void enterpriseInfoShowsTheMerchant() throws Exception {
        Publish.open(EnterpriseBaseOfInfoActivity.class, new Intent(), "020-5550199", "Bread baked before sunrise", "S-42");
        assertTrue(Served.served("/api/TOP_CATEGORIES", ""));
    }

    /**
     * A service staff number set, then the introduction edited and saved: the number set stays in the
     * save, and setting it sends the stored address.
     */
    @Test
    public void serviceStaffNumberStaysThroughAnotherEdit() throws Exception {
        Served.serve(new File(Publish.DATA, "staffless"));
        try {
            Activity info = Publish.open(EnterpriseBaseOfInfoActivity.class, new Intent(), "Sourdough");
            Served.tap(Served.scrolledTo(info.findViewById(R.id.wp)));
            Intent toStaff = shadowOf(info).getNextStartedActivity();
            Activity staff = Served.start(toStaff);
            ((EditText) staff.findViewById(R.id.wx)).setText("S-77");
            Served.tap(staff.findViewById(R.id.apk));
            Served.waitFor(staff::isFinishing);
            assertTrue(Served.served("/api/UPDATE_MERCHANT_INFO", "\"Address\":\"12 Market Street\""));
            shadowOf(info).receiveResult(toStaff, shadowOf(staff).getResultCode(), shadowOf(staff).getResultIntent());
            Served.tap(Served.scrolledTo(info.findViewById(R.id.wh)));
            Intent toEditor = shadowOf(info).getNextStartedActivity();
            Activity editor = Served.start(toEditor);
            ((EditText) editor.findViewById(R.id.th)).setText("Bread baked at dawn");
            Served.tap(editor.findViewById(R.id.apk));
            shadowOf(info).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            Served.tap(info.findViewById(R.id.apf));
            Served.waitFor(() -> Served.served("/api/UPDATE_ENTERPRISE_INFO", "Bread baked at dawn"));
            assertTrue(Served.served("/api/UPDATE_ENTERPRISE_INFO", "\"ServicePersonnelNumber\":\"S-77\""));
        } finally {
            Served.serve(Publish.DATA);
        }
    }
}
