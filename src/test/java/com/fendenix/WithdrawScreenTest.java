package com.fendenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.user.activity.WithdrawActivity;
import com.fendenix.advert.user.activity.WithdrawAuthenActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The other version's withdrawal screen, as the account summary opens it with the balance. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawScreenTest {
    static final File DATA = new File("src/test/data/withdraw");

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(DATA);
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    /**
     * Issue 68: after a withdrawal the screen reloads; with the balance now under 10 the Withdraw
     * button is disabled again.
     */
    @Test
    public void withdrawIsDisabledWhenTheBalanceFallsUnderTen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity a = Served.start(new Intent(app, WithdrawActivity.class).putExtra(WithdrawActivity.REST_MONEY_NUM, 25.5));
        View withdraw = a.findViewById(R.id.request_withdraw_btn);
        Served.shown(a, "\u00A520.00");
        assertTrue(withdraw.isEnabled());
        Served.tap(withdraw);
        Intent authen = shadowOf(a).getNextStartedActivity();
        assertEquals(WithdrawAuthenActivity.class.getName(), authen.getComponent().getClassName());

        Served.serve(new File(DATA, "after"));
        try {
            shadowOf(a).receiveResult(authen, Activity.RESULT_OK, null);
            assertTrue(Served.shown(a, "\u00A50.00").contains("\u00A50.00"));
            assertFalse(withdraw.isEnabled());
        } finally {
            Served.serve(DATA);
        }
    }
}
