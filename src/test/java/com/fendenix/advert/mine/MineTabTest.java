package com.fendenix.advert.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.account.RegistLoginEntryActivity;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.main.mine.MyBarterActivity;
import com.fendenix.advert.main.mine.ProductMangementActivity;
import com.fendenix.advert.mine.blesspacket.BlessRedPacketMainActivity;
import com.fendenix.advert.mine.categoryinfo.CategoryInfoListHomeActivity;
import com.fendenix.advert.mine.gold.GoldActivity;
import com.fendenix.advert.mine.money.MyMoneyHomeActivity;
import com.fendenix.advert.mine.silver.MySilverActivity;
import com.fendenix.advert.mine.thx.ThxActivity;
import com.fendenix.advert.watch.collectads.AdvertCollectActivity;
import com.fendenix.advert.watch.store.mine.DeliveryAddressManageActivity;
import com.fendenix.advert.publish.consumerbank.CashierActivity;
import com.mz.platform.SharedPartsTest;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.crop.CropImageActivity;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.common.crop.CropPaths;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** The Mine tab as MainActivity shows it, and choosing a portrait through the picture chooser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTabTest {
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

    /** Every row of the Mine tab can be scrolled to above the tab bar and opens its screen. */
    @Test
    public void everyMineRowIsReachableAndOpensItsScreen() throws Exception {
        Activity main = Served.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewGroup tabs = main.findViewById(R.id.h5);
        tabs.getChildAt(tabs.getChildCount() - 1).findViewById(R.id.aza).performClick();
        Served.waitFor(() -> main.findViewById(R.id.ph) != null && main.findViewById(R.id.ph).isShown());
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.ph).getParent();
        ScrollView scroll = (ScrollView) rows.getParent();
        Served.waitFor(() -> false, 25);
        Served.waitFor(() -> ((TextView) rows.findViewById(R.id.b7a)).length() > 0); // the gold amount comes with ACCOUNT_TOTAL_URL's reply
        scroll.scrollTo(0, rows.getHeight());
        Served.waitFor(() -> false, 10);
        Served.picture(main, "MineTab-bottom");
        View settings = rows.findViewById(R.id.apg);
        Rect shown = new Rect();
        assertTrue(settings.getGlobalVisibleRect(shown));
        assertEquals(settings.getHeight(), shown.height());
        // no exchange admin: no exchange entry; an enterprise (status 4): the gold cell with its label
        assertFalse(rows.findViewById(R.id.b7p).isShown());
        assertEquals(2, Served.texts(rows.findViewById(R.id.jw)).size());

        Map<Integer, Class<?>> opens = new LinkedHashMap<>();
        opens.put(R.id.jo, MySilverActivity.class);
        opens.put(R.id.t5, MyMoneyHomeActivity.class);
        opens.put(R.id.jw, GoldActivity.class);
        opens.put(R.id.t7, MyBarterActivity.class);
        opens.put(R.id.b7s, CategoryInfoListHomeActivity.class);
        opens.put(R.id.b7e, ProductMangementActivity.class);
        opens.put(R.id.b7v, AdvertCollectActivity.class);
        opens.put(R.id.b7h, DeliveryAddressManageActivity.class);
        opens.put(R.id.b7b, ThxActivity.class);
        opens.put(R.id.b7l, BlessRedPacketMainActivity.class);
        opens.put(R.id.apg, CommonSettingActivity.class);
        for (Map.Entry<Integer, Class<?>> row : opens.entrySet()) {
            rows.findViewById(row.getKey()).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(row.getValue().getName(), next == null ? null : next.getComponent().getClassName());
        }
        Served.picture(Served.start(new Intent(main, CommonSettingActivity.class)), "CommonSettingActivity");
    }

    /**
     * A waiter → Me → My exchange places → a place → Consumer bank: shop, title and total whole, no owner figure; Cashier opens the cashier, its shop name 16dp off the edge.
     * A long shop name keeps to one line above the whole total; a paid code opens Payment received, each value beside its label.
     */
    @Test
    public void aWaitersConsumerBankShowsItsTotalWhole() throws Exception {
        AppConfig.currentLogin.IsExchangeAdmin = true;
        Activity main = SharedPartsTest.mineTab(R.id.b7p, "mine-waiter");
        Served.tap(Served.scrolledTo(Served.find(main.getWindow().getDecorView(), main.getString(R.string.n7))));
        Activity places = Served.next(main);
        Served.tap(Served.rowOf(places.getWindow().getDecorView(), "Harbour Market"));
        Served.picture(places, "places");
        Activity business = Served.next(places);
        Served.tap(business.findViewById(R.id.k8));
        Activity bank = Served.next(business);
        Served.shown(bank, "2380.50");
        Served.picture(bank, "waiter-bank");
        Rect shown = new Rect();
        for (int id : new int[] {R.id.kc, R.id.t1, R.id.t2}) {
            View v = bank.findViewById(id);
            assertTrue(v.getHeight() > 0 && v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight());
        }
        // a long shop name keeps to one line, so the total is not squeezed below its own height
        TextView total = bank.findViewById(R.id.t2);
        assertTrue(total.getLayout().getHeight() <= total.getHeight());
        for (String owner : new String[] {"Cash balance", "Frozen", "Withdrawn", "Add the person who referred you"}) {
            View v = Served.find(bank.getWindow().getDecorView(), owner);
            assertTrue(owner, v == null || !v.getGlobalVisibleRect(shown));
        }
        Served.tap(bank.findViewById(R.id.ta));
        Activity cashier = Served.next(bank);
        assertTrue(cashier instanceof CashierActivity);
        assertEquals(16 * bank.getResources().getDisplayMetrics().density, cashier.findViewById(R.id.sc).getLeft(), 1);
        ((EditText) cashier.findViewById(R.id.sd)).setText("25.55");
        Served.tap(cashier.findViewById(R.id.se));
        Activity paid = Served.next(cashier);
        Served.shown(paid, "Evan Moss");
        Served.picture(paid, "payment-received");
        // each value beside its label, 16dp off the edge; the payer's photo 64dp square
        float dp = paid.getResources().getDisplayMetrics().density;
        String[][] rows = {{"Payer", "Evan Moss"}, {"Amount received", "24.27"}, {"Amount paid", "25.55"},
                {"Points earned", "12.5"}, {"Order number", "990001"}, {"Payment type", "UnionPay"},
                {"Time", "2026-12-15 12:30:05"}, {"Cashier", "Alice Walker"}, {"Shop", "Sunrise Bakery"}};
        for (String[] row : rows) {
            View label = Served.find(paid.getWindow().getDecorView(), row[0]);
            assertTrue(row[0], label != null && label.getLeft() == Math.round(16 * dp)
                    && Served.texts((View) label.getParent()).equals(Arrays.asList(row)));
        }
        assertEquals(Math.round(64 * dp), paid.findViewById(R.id.sj).getHeight());
        assertEquals(Math.round(64 * dp), paid.findViewById(R.id.sj).getWidth());
    }

    /** A reply that the login has expired asks the user to log in again, and Log in opens the login entry. */
    @Test
    public void anExpiredLoginAsksToLogInAgain() throws Exception {
        Served.serve(new File(DATA, "expired"));
        try {
            Activity silver = Served.start(new Intent(RuntimeEnvironment.getApplication(), MySilverActivity.class));
            Dialog expired = Served.dialog();
            picture(expired, "LoginExpired-dialog");
            assertTrue(Served.texts(expired.getWindow().getDecorView()).contains(silver.getString(R.string.g)));
            expired.findViewById(R.id.aeu).performClick();
            Intent next = shadowOf(silver).getNextStartedActivity();
            assertEquals(RegistLoginEntryActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("cookie_time_out", false));
        } finally {
            Served.serve(DATA);
        }
    }

    /** Saves a dialog's window to target/screens/name.png, as Served.picture does for a screen. */
    static void picture(Dialog dialog, String name) throws Exception {
        Served.waitFor(() -> false, 25); // lets the window's fade-in end
        Served.picture(dialog.getWindow().getDecorView(), name);
    }

    /** Taps the chooser dialog's row of that text. */
    static void choose(String row) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.b2v);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError(row + " not offered");
    }

    /** Personal info → portrait → album: the picked picture goes to the crop screen, and its crop is uploaded. */
    @Test
    public void aPictureChosenAndCroppedBecomesThePortrait() throws Exception {
        Activity personal = Served.start(new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class));
        Served.picture(personal, "PersonalActivity");
        personal.findViewById(R.id.aae).performClick();
        IntentForResult toChooser = shadowOf(personal).getNextStartedActivityForResult();
        Activity chooser = Served.start(toChooser.intent);
        Served.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        picture(ShadowDialog.getLatestDialog(), "CropImageMainActivity-dialog");
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.b2v);
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertTrue("a finger-sized row", rows.getChildAt(i).getHeight() >= 48 * personal.getResources().getDisplayMetrics().density);
        }
        choose("Choose from album");
        IntentForResult pick = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picked = File.createTempFile("picked", ".png");
        Files.copy(new File("examples/start/pic/banner.png").toPath(), picked.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(chooser).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(200, crop.intent.getIntExtra("width", 0));
        assertEquals(picked.length(), new File(CropPaths.uploadDir).length());

        shadowOf(chooser).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("cropImagePath", CropPaths.uploadDir));
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(personal).receiveResult(toChooser.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        Served.waitFor(() -> Served.served("/api/UPLOAD_PICTURE", ""));
        assertTrue(Served.served("/api/UPLOAD_PICTURE", ""));
    }

    /** With a portrait, the chooser also offers to view it, which opens the portrait full size. */
    @Test
    public void viewingThePortraitOpensIt() throws Exception {
        AppConfig.currentLogin.PhotoUrl = "http://127.0.0.1:8765/pic/me.png";
        Activity personal = Served.start(new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class));
        personal.findViewById(R.id.aae).performClick();
        IntentForResult toChooser = shadowOf(personal).getNextStartedActivityForResult();
        Activity chooser = Served.start(toChooser.intent);
        Served.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        choose("View picture");
        Served.waitFor(() -> false, 5);
        assertEquals(CropImageMainActivity.RESULT_LOOK, shadowOf(chooser).getResultCode());
        shadowOf(personal).receiveResult(toChooser.intent, CropImageMainActivity.RESULT_LOOK, null);
        Intent view = shadowOf(personal).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(AppConfig.currentLogin.PhotoUrl, view.getStringArrayListExtra("imagePathKey").get(0));
    }
}
