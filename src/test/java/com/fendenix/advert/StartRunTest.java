package com.fendenix.advert;

import static com.fendenix.advert.Served.next;
import static com.fendenix.advert.Served.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.main.home.UserEnterpriseView;
import com.fendenix.advert.main.home.UserFunctionView;
import com.fendenix.advert.main.home.UserMallGoodsView;
import com.fendenix.advert.main.home.UserPostboardView;
import com.fendenix.advert.server.ApiServer;
import com.mz.mall.enterprise.productdetail.ProductDetailActivity;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * The README's start command: the API server stand-in serves the data folder named by -Dadvert.data
 * (default examples/start), the app starts from the manifest's launcher, and each screen's texts are
 * printed and its picture saved to target/screens/NN-Screen.png. On a clean run the guide shows, then
 * the login entry; logging in with the account of api/loginUrl.json opens MainActivity, whose four
 * tabs show what the stand-in served for them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunTest {
    static final File DATA = new File(System.getProperty("advert.data", "examples/start"));
    int shots;

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(DATA);
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    @Test
    public void guideThenLoginThenFourTabs() throws Exception {
        Activity app = Served.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        ViewPager guide = app.findViewById(R.id.ay1);
        assertEquals(5, guide.getAdapter().getCount());
        for (int page = 0; page < 5; page++) {
            guide.setCurrentItem(page, false);
            show(app, "GuidActivity-page" + (page + 1));
        }
        // the agreement box starts ticked; unticking it disables Start until it is ticked again
        CheckBox agree = app.findViewById(R.id.a9r);
        assertTrue(agree.isChecked() && app.findViewById(R.id.ay3).isEnabled());
        agree.performClick();
        assertFalse(app.findViewById(R.id.ay3).isEnabled());
        agree.performClick();
        assertTrue(app.findViewById(R.id.ay3).isEnabled());
        app.findViewById(R.id.ay3).performClick();

        app = next(app);
        assertEquals("RegistLoginEntryActivity", app.getClass().getSimpleName());
        String phone = data("loginUrl", "Data.UserName");
        ((EditText) app.findViewById(R.id.login_entry_phone)).setText(phone);
        ((EditText) app.findViewById(R.id.login_entry_password)).setText("secret-1");
        show(app, "RegistLoginEntryActivity");
        app.findViewById(R.id.login_entry_login).performClick();

        app = next(app);
        assertTrue(loginSent(phone));
        assertEquals("MainActivity", app.getClass().getSimpleName());
        String[] expected = { data("HOME_MODULES", "Data.ModuleData.1.Data.0.Name"),
                data("ENTERPRISE_MAIN_INFO", "Data.SilverAdvertPlay"), "",
                data("loginUrl", "Data.TrueName") + "\n" + data("ACCOUNT_TOTAL_URL", "Data.SilverIntegral") };
        ViewGroup tabs = app.findViewById(R.id.h5);
        List<View> buttons = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View button = tabs.getChildAt(i).findViewById(R.id.aza);
            if (button != null) buttons.add(button);
        }
        assertEquals(4, buttons.size());
        for (int tab = 0; tab < 4; tab++) {
            buttons.get(tab).performClick();
            Activity main = app;
            String[] want = expected[tab].split("\n");
            // drawing runs the pager's scroll to the tab
            waitFor(() -> frame(main) != null && Arrays.stream(want).allMatch(texts(main)::contains));
            String shown = show(app, "MainActivity-tab" + tab);
            for (String w : want) assertTrue(w + " on tab " + tab, shown.contains(w));
            if (tab == 0) homeFrames(app);
        }
        // the Discovery tab's "new" flag shows what HOME_FLAG served
        assertEquals(data("HOME_FLAG", "Data.HasFoundDynamic"), "" + app.findViewById(R.id.b6k).isShown());
    }

    /**
     * The home tab's frames below the fold: the entries' badges show only a count above 0 (the
     * served red packet count), the post board its rows, and a mall goods cell opens the mall
     * product.
     */
    void homeFrames(Activity app) throws Exception {
        ViewGroup content = app.findViewById(R.id.b84);
        String count = data("PKG_COUNT", "Data"); // asked for only once HOME_MODULES has come
        waitFor(() -> Served.texts(find(content, UserFunctionView.class)).contains(count));
        List<String> entries = Served.texts(find(content, UserFunctionView.class));
        assertTrue(entries.toString(), entries.contains(count) && !entries.contains("0"));
        assertTrue(Served.texts(find(content, UserPostboardView.class)).contains(data("HOME_MODULES", "Data.ModuleData.4.Data.0.Name")));
        View mall = find(content, UserMallGoodsView.class);
        ((ScrollView) ((PullToRefreshScrollView) app.findViewById(R.id.mj)).getRefreshableView()).scrollTo(0, mall.getTop());
        show(app, "MainActivity-tab0-mall");
        AdapterView<?> grid = mall.findViewById(R.id.goods_select);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent product = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(Long.parseLong(data("HOME_MODULES", "Data.ModuleData.3.Data.0.Params.Id")), product.getLongExtra("product_code", 0));
    }

    /**
     * The home tab's merchants frame: when the next page's request fails, its "change" button works
     * again and the next tap asks for the same page.
     */
    @Test
    public void aFailedMerchantsPageCanBeAskedForAgain() throws Exception {
        File home = new File("src/test/data/home");
        Served.serve(home);
        try {
            Served.login(new File(home, "api/loginUrl.json"));
            Activity main = Served.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            waitFor(() -> Served.find(main.getWindow().getDecorView(), "Sunrise Bakery") != null && !main.findViewById(R.id.go).isShown());
            View more = find(main.findViewById(R.id.b84), UserEnterpriseView.class).findViewById(R.id.b8u);
            waitFor(() -> false, 10);
            Served.tap(more);
            waitFor(() -> Served.served("/api/RECOMMEND_ENTERPRISES", "PageIndex=1") && more.isEnabled());
            assertTrue(more.isEnabled());
            Served.server.getRequests().clear();
            Served.tap(more);
            waitFor(() -> Served.served("/api/RECOMMEND_ENTERPRISES", "PageIndex"));
            assertTrue(Served.served("/api/RECOMMEND_ENTERPRISES", "PageIndex=1"));
        } finally {
            Served.serve(DATA);
        }
    }

    static View find(ViewGroup in, Class<? extends View> kind) {
        for (int i = 0; i < in.getChildCount(); i++) {
            if (kind.isInstance(in.getChildAt(i))) return in.getChildAt(i);
        }
        return null;
    }

    /** The login went out with the phone number (the app sends its body in base64). */
    static boolean loginSent(String phone) {
        for (ApiServer.Request r : Served.server.getRequests()) {
            if (r.path.equals("/api/loginUrl") && new String(Base64.getDecoder().decode(r.body.trim()),
                    StandardCharsets.UTF_8).contains(phone)) return true;
        }
        return false;
    }

    /** Prints the texts on screen and saves its picture; returns the texts, one a line. */
    String show(Activity activity, String name) throws Exception {
        waitFor(() -> false, 25); // lets pictures and late replies land
        String label = String.format("%02d-%s", ++shots, name);
        String shown = texts(activity);
        System.out.println("== " + label + "\n" + shown);
        Served.picture(activity, label);
        return shown;
    }

    static Bitmap frame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        return picture;
    }

    /** The texts on screen, one a line (pages of a pager beside the one showing are not on it). */
    static String texts(Activity activity) {
        return String.join("\n", onScreen(activity.getWindow().getDecorView(), new ArrayList<>()));
    }

    static List<String> onScreen(View view, List<String> into) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return into;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) into.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            onScreen(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** A value of the data folder's reply for an API, by a dotted path (names and list indexes). */
    static String data(String api, String path) throws Exception {
        Object value = new JSONObject(new String(Files.readAllBytes(new File(DATA, "api/" + api + ".json").toPath()),
                StandardCharsets.UTF_8));
        for (String key : path.split("\\.")) {
            value = value instanceof JSONArray ? ((JSONArray) value).get(Integer.parseInt(key)) : ((JSONObject) value).get(key);
        }
        return String.valueOf(value);
    }
}
