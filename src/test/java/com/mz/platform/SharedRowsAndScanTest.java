package com.mz.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.server.ApiServer;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.mine.UserTextsTest;
import com.fendenix.advert.mine.AboutAcitivity;
import com.fendenix.advert.mine.categoryinfo.CategoryInfoPublishActivity;
import com.fendenix.advert.mine.thx.FaceToFaceActivity;
import com.fendenix.advert.publish.bidding.MyBiddingActivity;
import com.fendenix.advert.publish.consult.CollectConsultActivity;
import com.fendenix.advert.publish.consult.MerchantConsultDetailActivity;
import com.fendenix.advert.publish.ordermgr.OrderManagerActivity;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MerchantExchangeOrderDetailActivity;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MerchantExchangeOrderHomeActivity;
import com.fendenix.advert.watch.categoryinfo.CategorySelectBean;
import com.fendenix.advert.watch.circle.CircleHomeActivity;
import com.fendenix.advert.watch.circle.mine.CircleDetailsActivity;
import com.fendenix.advert.watch.collectads.AdvertCollectActivity;
import com.fendenix.advert.watch.CircleTest;
import com.fendenix.advert.watch.WatchPublicAdvertDetailActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.area.MapSelectActivity;
import com.mz.platform.common.crop.CropImageActivity;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.zxing.CaptureActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/** Row taps on the shared lists, the compressed picture upload, the category form's overlay, the exchange-code scan, the version. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SharedRowsAndScanTest {
    static final File DATA = new File("src/test/data/rows");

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
        Served.login(new File(DATA, "api/loginUrl.json"));
    }

    static Intent open(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Waits for the list row that shows text and taps it as a finger does (a list acts on a tap once its pressed state has shown). */
    static void tapRow(Activity a, String text) throws Exception {
        View root = a.getWindow().getDecorView();
        Served.tap(Served.rowOf(root, text));
        Served.waitFor(() -> false, 10);
    }

    /** The person rows of the Follows list on the screen (their name views b10, drawn text that is no TextView), top down. */
    static List<View> followRows(View root) {
        List<View> names = new ArrayList<>();
        if (!root.isShown() || !root.getGlobalVisibleRect(new Rect())) return names;
        if (root.getId() == R.id.b10) names.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) names.addAll(followRows(((ViewGroup) root).getChildAt(i)));
        return names;
    }

    /** Circle → Follows: a row opens the person's page through the screen's own listener, once; a row's button unfollows; both tabs list their people row under row. */
    @Test
    public void followsRowOpensThePersonsPage() throws Exception {
        Activity circle = Served.start(open(CircleHomeActivity.class));
        View screen = circle.getWindow().getDecorView();
        Served.tap(CircleTest.middleTab(circle, 2));
        Served.shown(circle, "Lin Flowers");
        Served.picture(circle, "follows-following");
        List<View> following = followRows(screen);
        assertEquals(2, following.size());
        View cathy = Served.rowOf(screen, "Lin Flowers");
        assertEquals(Arrays.asList("Lin Flowers"), Served.texts(cathy)); // her name is drawn by b10, no placeholder
        assertTrue(following.get(0).getHeight() > 0 && following.get(1).getHeight() > 0);
        tapRow(circle, "Lin Flowers");
        Intent page = shadowOf(circle).getNextStartedActivity();
        assertEquals(CircleDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(2002L, page.getLongExtra("user_code", 0));
        assertEquals(2, page.getIntExtra("follow_type", 0));
        assertNull(shadowOf(circle).getNextStartedActivity());

        View bob = following.get(0);
        while (!(bob.getParent() instanceof AbsListView)) bob = (View) bob.getParent();
        Served.tap(bob.findViewById(R.id.b0n));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm != null && confirm.isShowing());
        Served.tap(confirm.findViewById(R.id.aeu));
        Served.waitFor(() -> Served.served("/api/CANCEL_FOLLOW", "2001") && followRows(screen).size() == 1);
        assertTrue(Served.served("/api/CANCEL_FOLLOW", "2001"));
        assertNull(shadowOf(circle).getNextStartedActivity());

        Served.tap(Served.find(screen, circle.getString(R.string.b0e)));
        Served.waitFor(() -> Served.served("/api/MY_FOLLOWER_LIST", "") && followRows(screen).size() == 2);
        Served.waitFor(() -> false, 10);
        Served.picture(circle, "followers");
    }

    /** Draws a few frames, which run a pager's scroll to the tab tapped. */
    static void drawn(Activity a, String picture) throws Exception {
        for (int i = 0; i < 5; i++) {
            Served.picture(a, picture);
            Served.waitFor(() -> false, 5);
        }
    }

    /** MainActivity → Discovery → Circle → Follows: a finger's swipe on a Following or a Follower row uncovers no action. */
    @Test
    public void followsRowsDoNotSwipe() throws Exception {
        Activity main = Served.start(open(MainActivity.class));
        Served.waitFor(() -> !main.findViewById(R.id.go).isShown()); // the loading cover, which takes taps, goes with the server time's reply
        Served.waitFor(() -> false, 10);
        Served.tap(CircleTest.middleTab(main, 2));
        Served.waitFor(() -> main.findViewById(R.id.b6f).isShown());
        drawn(main, "discovery");
        Served.tap(main.findViewById(R.id.b6f));
        Activity circle = Served.next(main);
        View screen = circle.getWindow().getDecorView();
        Served.waitFor(() -> false, 10);
        Served.tap(CircleTest.middleTab(circle, 2));
        Served.shown(circle, "Lin Flowers");
        drawn(circle, "follows-before-swipe");
        for (String tab : new String[] { "Following", "Followers" }) {
            if (tab.equals("Followers")) {
                Served.tap(Served.find(screen, circle.getString(R.string.b0e)));
                Served.waitFor(() -> Served.served("/api/MY_FOLLOWER_LIST", "") && followRows(screen).size() == 2);
            }
            Served.waitFor(() -> false, 10);
            View row = followRows(screen).get(0);
            while (!(row.getParent() instanceof AbsListView)) row = (View) row.getParent();
            UserTextsTest.swipeLeft(row); // a swipe that opens no row turns the page, as on any pager
            Served.waitFor(() -> false, 25);
            Served.picture(circle, "follows-swiped-" + tab);
            assertNull(tab, Served.find(screen, "Delete"));
            assertEquals(tab, 2, followRows(screen).size());
        }
    }

    /** Rows whose adapter handles the tap still open theirs: a collected advert, a followed consult, a bid. */
    @Test
    public void collectedAdvertConsultAndBidRowsOpenTheirs() throws Exception {
        Served.serve(SharedPartsTest.DATA);
        try {
            Activity collected = Served.start(open(AdvertCollectActivity.class));
            tapRow(collected, "Garden tools sale");
            Intent advert = shadowOf(collected).getNextStartedActivity();
            assertEquals(WatchPublicAdvertDetailActivity.class.getName(), advert.getComponent().getClassName());
            assertEquals(32L, advert.getLongExtra("advert_code", 0));
            assertNull(shadowOf(collected).getNextStartedActivity());
        } finally {
            Served.serve(DATA);
        }
        Activity consults = Served.start(open(CollectConsultActivity.class));
        tapRow(consults, "Eva Hart");
        Served.picture(consults, "followedConsults");
        Intent consult = shadowOf(consults).getNextStartedActivity();
        assertEquals(MerchantConsultDetailActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals(72L, consult.getLongExtra("counselid_key", 0));

        Activity bidding = Served.start(open(MyBiddingActivity.class));
        Served.shown(bidding, "Morning rolls banner");
        View row = Served.rowOf(bidding.getWindow().getDecorView(), "Morning rolls banner");
        Served.tap(row.findViewById(R.id.ad7));
        Dialog price = ShadowDialog.getLatestDialog();
        assertTrue(price != null && price.isShowing() && price.findViewById(R.id.ad8) != null);
        Served.picture(price.getWindow().getDecorView(), "bidPrice");
    }

    /** Circle → write a trend → add a picture → Choose from album → Use: the picture is uploaded and the post carries its id. */
    @Test
    public void trendPictureFromTheAlbumIsUploadedAndPosted() throws Exception {
        Served.serve(new File("src/test/data/watch"));
        try {
            Served.login(new File("src/test/data/watch/circle-login.json"));
            Activity circle = Served.start(open(CircleHomeActivity.class));
            Served.tap(circle.findViewById(R.id.api));
            Activity add = Served.next(circle);
            Served.shown(add, "Posts left this week");
            ((EditText) add.findViewById(R.id.anb)).setText("Fresh rye every morning");
            GridView pictures = add.findViewById(R.id.and);
            Served.tap(pictures.getChildAt(pictures.getCount() - 1));
            Served.waitFor(() -> false, 10);
            ShadowActivity.IntentForResult toChooser = shadowOf(add).getNextStartedActivityForResult();
            assertEquals(CropImageMainActivity.class.getName(), toChooser.intent.getComponent().getClassName());
            Activity chooser = Served.start(toChooser.intent);
            Dialog options = ShadowDialog.getLatestDialog();
            Served.waitFor(() -> Served.find(options.getWindow().getDecorView(), "Choose from album") != null);
            Served.tap(Served.find(options.getWindow().getDecorView(), "Choose from album"));
            ShadowActivity.IntentForResult toAlbum = shadowOf(chooser).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, toAlbum.intent.getAction());
            File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album-rye.jpg");
            Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xffc08040);
            try (OutputStream out = new FileOutputStream(picked)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(chooser).receiveResult(toAlbum.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            ShadowActivity.IntentForResult toCrop = shadowOf(chooser).getNextStartedActivityForResult();
            assertEquals(CropImageActivity.class.getName(), toCrop.intent.getComponent().getClassName());
            Activity crop = Served.start(toCrop.intent);
            Served.picture(crop, "cropUse");
            Served.tap(crop.findViewById(R.id.aqj));
            Served.waitFor(() -> crop.isFinishing());
            String compressed = shadowOf(crop).getResultIntent().getStringExtra("cropImagePath");
            assertNotNull(compressed);
            assertTrue(new File(compressed).length() > 0);
            shadowOf(chooser).receiveResult(toCrop.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
            shadowOf(add).receiveResult(toChooser.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
            Served.waitFor(() -> pictures.getCount() == 2);
            assertTrue(Served.served("/api/UPLOAD_PICTURE", ""));
            Served.picture(add, "trendPicture");
            Served.tap(add.findViewById(R.id.apk));
            Served.waitFor(() -> add.isFinishing());
            assertTrue(Served.served("/api/POST_RECORD", "\"PictureIds\":[\"pic-31\"]"));
        } finally {
            Served.serve(DATA);
        }
    }

    /** Home → Classifieds → publish: once its config and categories are in, the form takes taps and the post is sent. */
    @Test
    public void categoryPostFormTakesTapsAndIsSent() throws Exception {
        SharedScreensTest.syncAreas();
        CategorySelectBean parent = new CategorySelectBean();
        parent.Code = 2;
        parent.Name = "Second-hand";
        Activity form = Served.start(open(CategoryInfoPublishActivity.class)
                .putExtra("category_info_category_bean", parent).putExtra("where_from_publish", 2));
        Served.shown(form, "7 days"); // the config's reply names the day buttons; the categories' reply, sent with it, shows nothing
        Served.waitFor(() -> false, 10);
        assertTrue(form.findViewById(R.id.go).getVisibility() != View.VISIBLE);
        Served.picture(form, "category-form-top");
        ((EditText) form.findViewById(R.id.n8)).setText("Used phone for sale");
        Served.tap(form.findViewById(R.id.n_));
        Served.tap(ShadowDialog.getLatestDialog().findViewById(R.id.of));
        assertEquals("Second-hand phones", ((TextView) form.findViewById(R.id.na)).getText().toString());
        ((EditText) form.findViewById(R.id.nc)).setText("Ben");
        ((EditText) form.findViewById(R.id.nf)).setText("13900000009");
        Served.tap(Served.scrolledTo(form.findViewById(R.id.nh)));
        Dialog area = ShadowDialog.getLatestDialog();
        Served.waitFor(() -> false, 10);
        Served.tap(area.findViewById(R.id.aqp));
        Served.tap(Served.scrolledTo(form.findViewById(R.id.nm)));
        ShadowActivity.IntentForResult toMap = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MapSelectActivity.class.getName(), toMap.intent.getComponent().getClassName());
        AreaBean place = new AreaBean();
        place.Lat = 30.59;
        place.Lng = 114.30;
        place.DetailAddress = "8 River Road";
        shadowOf(form).receiveResult(toMap.intent, Activity.RESULT_OK, new Intent().putExtra("mapDataKey", place));
        ((EditText) form.findViewById(R.id.np)).setText("A two-year-old phone in good shape.");
        Served.tap(Served.scrolledTo(form.findViewById(R.id.nx)));
        Served.picture(form, "categoryForm");
        Served.tap(Served.scrolledTo(form.findViewById(R.id.o1)));
        Served.waitFor(() -> Served.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Publishing fee")); // the balance's reply opens it
        Served.waitFor(() -> false, 10);
        View fee = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Served.picture(fee, "categoryFee");
        Served.tap(Served.find(fee, form.getString(R.string.t9)));
        Served.waitFor(() -> form.isFinishing());
        String sent = null;
        for (ApiServer.Request r : Served.server.getRequests()) {
            if (r.path.equals("/api/im")) sent = new String(Base64.getDecoder().decode(r.body.trim()), StandardCharsets.UTF_8);
        }
        assertTrue(sent, sent.contains("\"Title\":\"Used phone for sale\"") && sent.contains("\"Type\":21")
                && sent.contains("\"IdentityType\":1") && sent.contains("\"MapAddress\":\"8 River Road\""));
        assertEquals(302, shadowOf(form).getResultCode());
    }

    /** Business tab → Orders → exchange orders → Scan a code: the scanned exchange code opens its confirm screen. */
    @Test
    @Config(qualifiers = "h1400dp")
    public void scannedExchangeCodeOpensItsConfirmScreen() throws Exception {
        File publish = new File("src/test/data/publish");
        Served.serve(publish);
        try {
            Served.login(new File(publish, "api/loginUrl.json"));
            Activity manager = Served.start(open(OrderManagerActivity.class));
            Served.tap(manager.findViewById(R.id.a_i));
            Activity orders = Served.next(manager);
            assertEquals(MerchantExchangeOrderHomeActivity.class, orders.getClass());
            Served.shown(orders, "Market Street counter"); // the places' reply lifts the loading cover that takes taps
            Served.waitFor(() -> false, 10);
            Served.tap(orders.findViewById(R.id.aek));
            ShadowActivity.IntentForResult toScanner = shadowOf(orders).getNextStartedActivityForResult();
            assertEquals(CaptureActivity.class.getName(), toScanner.intent.getComponent().getClassName());
            // the camera sees a picture of the customer's exchange code
            BitMatrix code = new QRCodeWriter().encode("EX-8001", BarcodeFormat.QR_CODE, 300, 300);
            Bitmap seen = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < 300; x++)
                for (int y = 0; y < 300; y++) seen.setPixel(x, y, code.get(x, y) ? 0xff000000 : 0xffffffff);
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "exchange-code.png");
            try (OutputStream out = new FileOutputStream(picture)) {
                seen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Activity scanner = Served.start(new Intent(toScanner.intent).setData(Uri.fromFile(picture)));
            Served.waitFor(() -> scanner.isFinishing());
            while (shadowOf(orders).getNextStartedActivity() != null) ; // the scanner's own start
            shadowOf(orders).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            Intent[] confirm = new Intent[1];
            Served.waitFor(() -> (confirm[0] = shadowOf(orders).getNextStartedActivity()) != null);
            assertEquals(MerchantExchangeOrderDetailActivity.class.getName(), confirm[0].getComponent().getClassName());
            assertEquals(1144, confirm[0].getIntExtra("tag_order_type", 0));
            assertEquals("EX-8001", confirm[0].getStringExtra("tag_input_scan_info"));
            assertTrue(Served.served("/api/EXCHANGE_MALL_ORDER_DETAIL", "EX-8001"));
            Activity detail = Served.start(confirm[0]);
            Served.shown(detail, "Carol King");
            Served.picture(detail, "exchangeConfirm");
        } finally {
            Served.serve(DATA);
        }
    }

    /** Settings → About and thanks → face to face show the app's version; the face-to-face code is drawn large enough to scan. */
    @Test
    public void aboutAndFaceToFaceShowTheVersion() throws Exception {
        Activity about = Served.start(open(AboutAcitivity.class));
        assertEquals("1.0", ((TextView) about.findViewById(R.id.af)).getText().toString());
        Served.picture(about, "about");
        Activity face = Served.start(open(FaceToFaceActivity.class));
        assertEquals("1.0", ((TextView) face.findViewById(R.id.xh)).getText().toString());
        assertEquals(Arrays.asList("Version ", "1.0"), Served.texts((View) face.findViewById(R.id.xh).getParent()));
        ImageView qr = face.findViewById(R.id.xi);
        int side = face.getResources().getDimensionPixelSize(R.dimen.qr_code_size);
        // a small stand-in picture shows first; the code is drawn from the SECONDARY reply
        Served.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() == side);
        Served.waitFor(() -> false, 10);
        assertEquals(side, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        assertTrue(side >= face.getResources().getDisplayMetrics().widthPixels / 2);
        Served.picture(face, "faceToFace");
    }
}
