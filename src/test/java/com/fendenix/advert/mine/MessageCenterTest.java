package com.fendenix.advert.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fendenix.advert.Served;
import com.fendenix.advert.mine.msgcenter.CurrencyTradeMessageMainActivity;
import com.fendenix.advert.mine.msgcenter.MessageCenterMainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Issue 17: the message center that MainActivity's message icon opens, and the lists its rows open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageCenterTest {
    public static final File DATA = new File("src/test/data/mine");

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(DATA);
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    /** Logs in as the program does on start: the cached login reply. */
    @Before
    public void login() throws Exception {
        Served.login(new File(DATA, "api/loginUrl.json"));
    }

    public static boolean shows(Activity a, String... texts) {
        return Served.texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(texts));
    }

    @Test
    public void messageCenterShowsTheAccountKindsThatExistWithTheirUnreadCounts() throws Exception {
        Activity center = Served.start(new Intent(RuntimeEnvironment.getApplication(), MessageCenterMainActivity.class));
        Served.waitFor(() -> shows(center, "Account message 1"));
        List<String> shown = Served.texts(center.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Account message 1", "3", "Account message 3")));
        assertFalse(shown.contains("Account message 2"));
        assertTrue(Served.served("/api/MSG_CENTER_COUNTS", ""));
    }

    @Test
    public void currencyTradeListShowsItsMessages() throws Exception {
        Activity list = Served.start(new Intent(RuntimeEnvironment.getApplication(), CurrencyTradeMessageMainActivity.class));
        Served.waitFor(() -> shows(list, "Gold received"));
        assertTrue(Served.texts(list.getWindow().getDecorView()).toString(),
                shows(list, "Gold received", "Harbour Books sent you 20 gold", "Harbour Books", "Thanks for visiting"));
        assertTrue(Served.served("/api/CURRENCY_TRADE_MSG_LIST", "301"));
    }

    /** A refused count request shows the server's words and leaves the tabs without rows. */
    @Test
    public void refusedCountsShowTheServersWords() throws Exception {
        Served.serve(new File(DATA, "refused"));
        try {
            Activity center = Served.start(new Intent(RuntimeEnvironment.getApplication(), MessageCenterMainActivity.class));
            Served.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Messages are resting, try later", ShadowToast.getTextOfLatestToast());
            assertFalse(shows(center, "Account message 1"));
        } finally {
            Served.serve(DATA);
        }
    }
}
