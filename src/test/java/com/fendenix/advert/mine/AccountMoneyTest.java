package com.fendenix.advert.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.mine.gold.GoldActivity;
import com.fendenix.advert.mine.money.ApplyToWithdrawCashHomeActivity;
import com.fendenix.advert.mine.money.MyMoneyHomeActivity;
import com.fendenix.advert.mine.money.WithdrawCashRecordActivity;
import com.fendenix.advert.mine.silver.MySilverActivity;
import com.fendenix.advert.mine.thx.DirectFansActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The silver, gold and money screens that MineFragment's rows open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountMoneyTest {
    static final File DATA = MessageCenterTest.DATA;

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
        new MessageCenterTest().login();
    }

    static Activity open(Class<? extends Activity> screen, String shown) throws Exception {
        Activity a = Served.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        Served.waitFor(() -> MessageCenterTest.shows(a, shown));
        return a;
    }

    /** Each figure stands beside its label. */
    @Test
    public void mySilverShowsTheServedIntegrals() throws Exception {
        Activity silver = open(MySilverActivity.class, "860");
        assertTrue(Served.texts(silver.getWindow().getDecorView()).toString(),
                MessageCenterTest.shows(silver, "860", "75", "610", "300", "140", "12"));
        Served.picture(silver, "MySilverActivity");
        for (int figure : new int[] { R.id.a7w, R.id.a80, R.id.a7y, R.id.a82, R.id.a84, R.id.a88 }) {
            List<String> row = Served.texts((View) silver.findViewById(figure).getParent());
            assertEquals(row.toString(), 2, row.size());
        }
    }

    @Test
    public void goldShowsTheServedBalanceAndSources() throws Exception {
        Activity gold = open(GoldActivity.class, "45.50");
        assertTrue(Served.texts(gold.getWindow().getDecorView()).toString(),
                MessageCenterTest.shows(gold, "45.50", "12.00", "30.00", "8.00", "1.25"));
    }

    /** The wallet shows the served balance, and withdrawing hands that balance to the withdraw screen. */
    @Test
    public void moneyHomeShowsTheBalanceAndWithdrawingCarriesIt() throws Exception {
        String balance = RuntimeEnvironment.getApplication().getString(R.string.et, "128.40");
        Activity money = open(MyMoneyHomeActivity.class, balance);
        assertTrue(MessageCenterTest.shows(money, balance,
                RuntimeEnvironment.getApplication().getString(R.string.et, "96.40")));
        money.findViewById(R.id.a7b).performClick();
        Intent next = shadowOf(money).getNextStartedActivity();
        assertEquals(ApplyToWithdrawCashHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(128.4, next.getDoubleExtra("money_balance", 0), 0.001);
        assertTrue(next.getBooleanExtra("is_can_cash", false));
        // the amount asks for yuan
        Activity withdraw = Served.start(next);
        Served.picture(withdraw, "withdraw");
        assertEquals("Amount to withdraw, in yuan", ((android.widget.EditText) withdraw.findViewById(R.id.withdraw_amount_et)).getHint().toString());
    }

    /** Silver is shown from the cache while a refused refresh says why and leaves the figures. */
    @Test
    public void silverKeepsItsCachedFiguresWhenTheRefreshIsRefused() throws Exception {
        open(MySilverActivity.class, "860");
        Served.serve(new File(DATA, "refused"));
        try {
            Activity silver = open(MySilverActivity.class, "860");
            Served.waitFor(() -> "Silver is being counted, try later".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Silver is being counted, try later", ShadowToast.getTextOfLatestToast());
            assertTrue(MessageCenterTest.shows(silver, "860", "610"));
        } finally {
            Served.serve(DATA);
        }
    }

    /** The withdrawal records' status filter, confirmed after the month's records were refused, leaves the screen up. */
    @Test
    public void withdrawRecordsFilterAfterARefusedLoad() throws Exception {
        Activity money = open(MyMoneyHomeActivity.class, RuntimeEnvironment.getApplication().getString(R.string.et, "128.40"));
        Served.serve(new File(DATA, "records-refused"));
        try {
            Served.tap(money.findViewById(R.id.a7c));
            Activity records = Served.next(money);
            assertEquals(WithdrawCashRecordActivity.class, records.getClass());
            Served.waitFor(() -> "Records cannot be read now".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Records cannot be read now", ShadowToast.getTextOfLatestToast());
            Served.tap(records.findViewById(R.id.b9));
            Served.tap(Served.dialog().findViewById(R.id.apq));
            assertFalse(records.isFinishing());
        } finally {
            Served.serve(DATA);
        }
    }

    /** The direct fans list, which the fans totals open, shows the served page of fans. */
    @Test
    public void directFansListShowsTheServedFans() throws Exception {
        Activity fans = Served.start(new Intent(RuntimeEnvironment.getApplication(), DirectFansActivity.class));
        String dana = fans.getString(R.string.a7v, "Dana Lee", "13800001111");
        Served.waitFor(() -> MessageCenterTest.shows(fans, dana));
        assertTrue(Served.texts(fans.getWindow().getDecorView()).toString(),
                MessageCenterTest.shows(fans, dana, fans.getString(R.string.a7v, "Eli Moss", "13800002222")));
    }
}
