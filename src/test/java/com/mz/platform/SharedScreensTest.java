package com.mz.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.mine.PersonalActivity;
import com.fendenix.advert.mine.UserTextsTest;
import com.fendenix.advert.mine.money.MyMoneyHomeActivity;
import com.fendenix.advert.server.ApiServer;
import com.fendenix.advert.watch.circle.mine.MyCircleContactSearchActivity;
import com.fendenix.advert.watch.store.mine.DeliveryAddressManageActivity;
import com.mz.platform.common.activity.CityChooseActivity;
import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.area.AreaSelectActivity;
import com.mz.platform.common.area.BaiduAreaDao;
import com.mz.platform.common.area.MapSelectActivity;
import com.mz.platform.common.crop.CropImageActivity;
import com.mz.platform.common.crop.CropPaths;
import com.mz.platform.util.database.AppDatabaseHelper;
import com.mz.platform.widget.datapicker.view.TextWheelPicker;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The area picker, the city and contact lists, the map search, the date headers and the crop screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SharedScreensTest {
    static final File DATA = new File("src/test/data/shared");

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

    /** The areas as MainActivity keeps them on start: synced from AREA_LIST_URL into the database. */
    static void syncAreas() throws InterruptedException {
        BaiduAreaDao.syncFromServer(RuntimeEnvironment.getApplication());
        Served.waitFor(() -> !BaiduAreaDao.listChildren(RuntimeEnvironment.getApplication(), 0).isEmpty());
    }

    /** Mine → addresses → add: the picker's three wheels stand side by side over Confirm; the area chosen is saved. */
    @Test
    public void addressIsAddedWithAnAreaChosen() throws Exception {
        syncAreas();
        Activity manage = Served.start(new Intent(RuntimeEnvironment.getApplication(), DeliveryAddressManageActivity.class));
        manage.findViewById(R.id.ux).performClick();
        Activity add = Served.next(manage);
        add.findViewById(R.id.uc).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        Served.waitFor(() -> false, 10);
        View root = picker.getWindow().getDecorView();
        TextWheelPicker province = root.findViewById(R.id.aqq);
        TextWheelPicker city = root.findViewById(R.id.aqs);
        TextWheelPicker district = root.findViewById(R.id.aqt);
        View confirm = root.findViewById(R.id.aqp);
        for (View v : new View[] { province, city, district, confirm }) assertTrue(onScreen(v));
        assertEquals(top(province), top(district));
        assertTrue(top(confirm) >= top(province) + province.getHeight());
        // the user turns the province wheel one step up: Hunan, whose first city and district follow
        drag(province, -province.getHeight() / 2);
        Served.waitFor(() -> province.getCurrentItem() == 1);
        Served.picture(root, "SharedScreens-areaPicker");
        confirm.performClick();
        ((EditText) add.findViewById(R.id.ui)).setText("12 Lake Road");
        ((EditText) add.findViewById(R.id.ul)).setText("Ben Carter");
        ((EditText) add.findViewById(R.id.up)).setText("13800000002");
        Served.picture(add, "SharedScreens-addressAdd");
        add.findViewById(R.id.apk).performClick();
        Served.waitFor(() -> add.isFinishing());
        String saved = body("/api/SAVE_DELIVERY_ADDRESS");
        assertTrue(saved, saved.contains("\"Province\":\"Hunan\"") && saved.contains("\"City\":\"Loudi\"")
                && saved.contains("\"District\":\"Xinhua\"") && saved.contains("\"DistrictCode\":221"));
    }

    /** The city chooser lists the cities beside its letter bar; typing shows the matches, a tap returns one. */
    @Test
    public void cityIsChosen() throws Exception {
        syncAreas();
        Activity choose = Served.start(new Intent(RuntimeEnvironment.getApplication(), CityChooseActivity.class));
        StickyListHeadersListView cities = choose.findViewById(R.id.k3);
        ListView matches = choose.findViewById(R.id.b2f);
        Served.waitFor(() -> Served.texts(cities).contains("Yiyang"));
        assertFalse(matches.isShown());
        assertTrue(onScreen(cities) && onScreen(choose.findViewById(R.id.b0g)));
        assertTrue(cities.getWidth() > choose.findViewById(R.id.b0g).getWidth() * 5);
        Served.picture(choose, "SharedScreens-cityChooser");
        ((EditText) choose.findViewById(R.id.b2e)).setText("yi");
        Served.waitFor(() -> Served.texts(matches).contains("Yiyang"));
        assertEquals(1, matches.getAdapter().getCount());
        matches.performItemClick(matches.getChildAt(0), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("Yiyang", shadowOf(choose).getResultIntent().getStringExtra(CityChooseActivity.CITY_NAME));
        assertEquals(21, shadowOf(choose).getResultIntent().getIntExtra(CityChooseActivity.CITY_ID, 0));
    }

    /** The city chooser opened before the areas are kept still shows its list, the two leading rows. */
    @Test
    public void cityChooserOpensBeforeTheAreasAreKept() throws Exception {
        Activity choose = Served.start(new Intent(RuntimeEnvironment.getApplication(), CityChooseActivity.class));
        StickyListHeadersListView cities = choose.findViewById(R.id.k3);
        Served.waitFor(() -> Served.texts(cities).contains("Not located"));
        assertTrue(Served.texts(cities).containsAll(List.of("Nationwide", "Not located")));
    }

    /** The city chooser's back, with the search box never touched, closes it with no city. */
    @Test
    public void cityChooserBackClosesItWithNoCity() throws Exception {
        Activity choose = Served.start(new Intent(RuntimeEnvironment.getApplication(), CityChooseActivity.class));
        Served.tap(choose.findViewById(R.id.apf));
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(choose).getResultCode());
    }

    /** The province list opened before the areas are kept asks the server for them and lists them. */
    @Test
    public void areaListOpensBeforeTheAreasAreKept() throws Exception {
        Activity select = Served.start(new Intent(RuntimeEnvironment.getApplication(), AreaSelectActivity.class)
                .putExtra("listDataKey", new ArrayList<AreaBean>()).putExtra(AreaSelectActivity.AREA_TYPE_KEY, 3));
        View list = select.findViewById(R.id.fo);
        Served.waitFor(() -> Served.texts(list).contains("Hunan"));
        assertTrue(Served.texts(list).containsAll(List.of("Hubei", "Hunan")));
    }

    /** The city chooser opened before the areas are kept, when the server has none, asks for them once and still shows its list. */
    @Test
    public void cityChooserAsksOnceWhenTheServerHasNoAreas() throws Exception {
        Served.serve(new File(DATA, "noareas"));
        try {
            AppDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).clearTable("AreaTable"); // kept by an earlier case
            Activity choose = Served.start(new Intent(RuntimeEnvironment.getApplication(), CityChooseActivity.class));
            View cities = choose.findViewById(R.id.k3);
            Served.waitFor(() -> Served.texts(cities).contains("Not located"));
            Served.waitFor(() -> false, 50);
            assertEquals(1, Served.server.getRequests().stream().filter(r -> r.path.equals("/api/AREA_LIST")).count());
        } finally {
            Served.serve(DATA);
        }
    }

    /** The map picker, located in Wuhan, suggests and finds a place typed by name in Wuhan, and takes its address. */
    @Test
    public void mapSearchFindsAPlaceInTheLocatedCity() throws Exception {
        String[] located = { "baidu.location.latitude", "30.59", "baidu.location.longitude", "114.30",
                "baidu.location.address", "1 Lake Road", "baidu.location.city", "Wuhan",
                "baidu.search.data", new File(DATA, "map-search.properties").getPath() };
        for (int i = 0; i < located.length; i += 2) System.setProperty(located[i], located[i + 1]);
        try {
            Activity map = Served.start(new Intent(RuntimeEnvironment.getApplication(), MapSelectActivity.class)
                    .putExtra(MapSelectActivity.MAP_TYPE_MAP, MapSelectActivity.TYPE_LOCATION_ONLY));
            TextView address = map.findViewById(R.id.a1u);
            Served.waitFor(() -> "1 Lake Road".contentEquals(address.getText()));
            AutoCompleteTextView search = map.findViewById(R.id.a1w);
            search.setText("Tea");
            Served.waitFor(() -> search.getAdapter() != null && search.getAdapter().getCount() > 0);
            assertEquals("Teahouse", search.getAdapter().getItem(0));
            search.setText("Teahouse");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Served.waitFor(() -> "12 River Street".contentEquals(address.getText()));
            assertEquals("12 River Street", address.getText().toString());
        } finally {
            for (int i = 0; i < located.length; i += 2) System.clearProperty(located[i]);
        }
    }

    /** The phone book shows its contacts (the registered one named by CIRCLE_CONTACT_STATUS); no empty notice, no search block. */
    @Test
    public void contactsShow() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Activity search = Served.start(new Intent(RuntimeEnvironment.getApplication(), MyCircleContactSearchActivity.class));
        View list = search.findViewById(R.id.b0f);
        Served.waitFor(() -> Served.texts(list).contains("Invite")); // the unregistered rows' Invite comes with CIRCLE_CONTACT_STATUS's reply
        Served.waitFor(() -> false, 10);
        assertTrue(onScreen(list) && list.getHeight() > 300);
        assertFalse(search.findViewById(R.id.b0i).isShown());
        assertFalse(search.findViewById(R.id.b0k).isShown());
        assertTrue(Served.texts(list).contains("3 contacts"));
        Served.picture(search, "SharedScreens-contacts");
        ((EditText) search.findViewById(R.id.b12)).setText("zz");
        assertTrue(search.findViewById(R.id.b0k).isShown());
        assertFalse(search.findViewById(R.id.b0i).isShown());
    }

    /** Phone contacts, as the contacts provider hands them to the app. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[] { 1L, "Alice Wong", "138 0000 0011" });
            rows.addRow(new Object[] { 2L, "Bob Li", "13900000022" });
            rows.addRow(new Object[] { 3L, "Carol Chen", "+8615000000033" });
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** My money → withdraw records: each date header shows its date alone, its records under it. */
    @Test
    public void headersShowTheirOwnDates() throws Exception {
        Activity money = Served.start(new Intent(RuntimeEnvironment.getApplication(), MyMoneyHomeActivity.class));
        money.findViewById(R.id.a7c).performClick();
        Activity records = Served.next(money);
        View root = records.getWindow().getDecorView();
        Served.waitFor(() -> Served.texts(root).contains("W1001"));
        Served.picture(records, "SharedScreens-withdrawRecords");
        UserTextsTest.monthButtonsWhole(records);
        List<View> headers = new ArrayList<>();
        find(root, R.id.bih, headers);
        Set<String> dates = new HashSet<>();
        for (View header : headers) {
            assertEquals(1, Served.texts(header).size());
            dates.addAll(Served.texts(header));
        }
        assertEquals(new HashSet<>(Arrays.asList("2024-05-03", "2024-04-28")), dates);
    }

    /** Personal info → avatar: the crop screen, started as the chooser starts it, crops the picked picture; it is uploaded. */
    @Test
    public void pickedPictureIsCroppedAndUploaded() throws Exception {
        Activity personal = Served.start(new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class));
        personal.findViewById(R.id.aae).performClick();
        Intent chooser = shadowOf(personal).getNextStartedActivity();
        // the chooser copied the picked picture to CropPaths.uploadDir and starts the crop screen with its own extras
        Bitmap picked = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        picked.eraseColor(0xff3366cc);
        new File(CropPaths.uploadDir).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(CropPaths.uploadDir)) {
            picked.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity crop = Served.start(new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("width", chooser.getIntExtra("width", 300)).putExtra("height", chooser.getIntExtra("height", 300))
                .putExtra("donotCrop", false).putExtra("upload_compress", false));
        assertTrue(onScreen(crop.findViewById(R.id.aqj)));
        Served.picture(crop, "SharedScreens-crop");
        crop.findViewById(R.id.aqj).performClick();
        Served.waitFor(() -> crop.isFinishing());
        String path = shadowOf(crop).getResultIntent().getStringExtra("cropImagePath");
        assertTrue(BitmapFactory.decodeFile(path).getWidth() > 0);
        shadowOf(personal).receiveResult(chooser, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Served.waitFor(() -> Served.served("/api/UPLOAD_PICTURE", ""));
        assertTrue(Served.served("/api/UPLOAD_PICTURE", ""));
    }

    static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect()) && v.getHeight() > 0 && v.getWidth() > 0;
    }

    static int top(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    static void find(View v, int id, List<View> into) {
        if (v.getId() == id && v.isShown()) into.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), id, into);
        }
    }

    /** A finger drags the view by dy from its middle. */
    static void drag(View v, int dy) {
        long t = android.os.SystemClock.uptimeMillis();
        int x = v.getWidth() / 2, y = v.getHeight() / 2;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The request's body as sent (the app sends JSON bodies in base64). */
    static String body(String path) {
        for (ApiServer.Request r : Served.server.getRequests()) {
            if (r.path.equals(path)) {
                try {
                    return new String(Base64.getDecoder().decode(r.body.trim()), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException plain) {
                    return r.body;
                }
            }
        }
        return "";
    }

}
