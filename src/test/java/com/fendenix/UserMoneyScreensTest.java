package com.fendenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.server.ApiServer;
import com.fendenix.advert.user.activity.AccountInfoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The other version's money screens: the account summary (AccountInfoActivity), as the
 * checkstand opens it. The stand-in answers its request with {"Code":100}, a reply that holds
 * no figures.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMoneyScreensTest {

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(new File("src/test/data/other"));
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    /**
     * Issue 68: a reply without the account's figures is not cached, so the screen opens again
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

    static int requests(String path) {
        int n = 0;
        for (ApiServer.Request r : Served.server.getRequests()) {
            if (r.path.equals(path)) n++;
        }
        return n;
    }
}
