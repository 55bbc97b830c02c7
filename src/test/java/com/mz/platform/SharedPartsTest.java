package com.mz.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.mine.AboutAcitivity;
import com.fendenix.advert.mine.UserTextsTest;
import com.fendenix.advert.mine.money.MyMoneyHomeActivity;
import com.fendenix.advert.mine.msgcenter.ConsultMessageMainActivity;
import com.fendenix.advert.mine.msgcenter.PostOrderMainActivity;
import com.fendenix.advert.mine.msgcenter.ProductMessageMainActivity;
import com.fendenix.advert.update.DownloadService;
import com.fendenix.advert.watch.WatchPublicAdvertDetailActivity;
import com.fendenix.advert.watch.collectads.AdvertCollectActivity;
import com.fendenix.advert.watch.store.mine.ProductFavoriteActivity;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.activity.NoNetworkGuideActivity;
import com.mz.platform.util.async.MzCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.mz.platform.widget.swipelistview.SwipeListView;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Swipe rows, the web view, the no-network guide, the update download, tab titles, surprise red packets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SharedPartsTest {
    static final File DATA = new File("src/test/data/parts");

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

    static List<String> shown(Activity a, String text) throws Exception {
        Served.waitFor(() -> Served.texts(a.getWindow().getDecorView()).contains(text));
        return Served.texts(a.getWindow().getDecorView());
    }

    /** Store "mine" → favourites and a collected advert: each row swipes open to Delete, which removes it on the server and from the list. */
    @Test
    public void rowsAreDeletedFromTheirSwipeAction() throws Exception {
        Activity favourites = Served.start(new Intent(RuntimeEnvironment.getApplication(), ProductFavoriteActivity.class));
        shown(favourites, "Paper silver 10 g");
        swipeDelete(favourites, R.id.alj, "Silver bar 50 g", "SharedParts-favouriteSwiped");
        assertTrue(Served.served("/api/QUERY_ITEMS", "\"Code\":401"));
        Served.waitFor(() -> !Served.texts(favourites.getWindow().getDecorView()).contains("Silver bar 50 g"));
        assertTrue(Served.texts(favourites.getWindow().getDecorView()).contains("Paper silver 10 g"));
        assertFalse(Served.texts(favourites.getWindow().getDecorView()).contains("Silver bar 50 g"));

        Activity collected = Served.start(new Intent(RuntimeEnvironment.getApplication(), AdvertCollectActivity.class));
        shown(collected, "Garden tools sale");
        Served.server.getRequests().clear();
        swipeDelete(collected, R.id.ch, "Half price coffee", "SharedParts-collectedSwiped");
        Served.waitFor(() -> !Served.texts(collected.getWindow().getDecorView()).contains("Half price coffee"));
        assertTrue(Served.served("/api/QUERY_ITEMS", "\"Code\":31"));
        assertTrue(Served.texts(collected.getWindow().getDecorView()).contains("Garden tools sale"));
        assertFalse(Served.texts(collected.getWindow().getDecorView()).contains("Half price coffee"));
    }

    /** MainActivity, tapped to its Mine tab once that tab's row shows (its picture saved as name). */
    public static Activity mineTab(int row, String name) throws Exception {
        Activity main = Served.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewGroup tabs = main.findViewById(R.id.h5);
        Served.waitFor(() -> !main.findViewById(R.id.go).isShown()); // the loading cover, which takes taps, goes with the server time's reply
        Served.waitFor(() -> false, 10);
        Served.tap(tabs.getChildAt(tabs.getChildCount() - 1).findViewById(R.id.aza));
        Served.waitFor(() -> main.findViewById(row) != null && main.findViewById(row).isShown());
        for (int i = 0; i < 5; i++) { // frames drawn run the pager's scroll to the tab
            Served.picture(main, name);
            Served.waitFor(() -> false, 5);
        }
        return main;
    }

    /** MainActivity → Mine → Collected adverts: with a row swiped open, a tap on another row only closes it; the next tap opens that advert. */
    @Test
    public void aTapThatClosesAnOpenRowOpensNothing() throws Exception {
        Activity main = mineTab(R.id.b7v, "mine-collected-adverts");
        Served.tap(main.findViewById(R.id.b7v));
        Activity collected = Served.next(main);
        View screen = collected.getWindow().getDecorView();
        shown(collected, "Garden tools sale");
        Served.waitFor(() -> false, 10);
        UserTextsTest.swipeLeft(Served.rowOf(screen, "Half price coffee"));
        Served.waitFor(() -> false, 25);
        assertNotNull(Served.find(screen, "Delete"));
        Served.tap(Served.rowOf(screen, "Garden tools sale"));
        Served.waitFor(() -> false, 25);
        Served.picture(collected, "collected-closed");
        assertNull(shadowOf(collected).getNextStartedActivity());
        assertNull(Served.find(screen, "Delete"));
        Served.tap(Served.rowOf(screen, "Garden tools sale"));
        Served.waitFor(() -> false, 10);
        Intent advert = shadowOf(collected).getNextStartedActivity();
        assertEquals(WatchPublicAdvertDetailActivity.class.getName(), advert.getComponent().getClassName());
    }

    /** A finger swipes the row that shows text to the left, then taps the Delete it uncovers. */
    static void swipeDelete(Activity a, int listId, String text, String picture) throws Exception {
        PullToRefreshSwipeListView pull = a.findViewById(listId);
        SwipeListView list = ((StickyListHeadersListView) pull.getRefreshableView()).getWrappedList();
        View row = find(list, text);
        while (row.getParent() != list) row = (View) row.getParent();
        View delete = row.findViewById(R.id.bim);
        assertEquals("Delete", ((TextView) delete).getText().toString());
        int y = row.getTop() + row.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() - 40, y, 0));
        for (int i = 1; i <= 6; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, list.getWidth() - 40 - i * 60, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, list.getWidth() - 400, y, 0));
        Served.waitFor(() -> false, 20);
        int[] at = new int[2], listAt = new int[2];
        delete.getLocationOnScreen(at);
        list.getLocationOnScreen(listAt);
        // the front moved off the Delete it covered
        assertTrue(delete.isShown() && row.findViewById(R.id.cj).getTranslationX() == -row.findViewById(R.id.ci).getWidth());
        Served.picture(a, picture);
        int x = at[0] - listAt[0] + delete.getWidth() / 2;
        t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Served.waitFor(() -> false, 20);
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** About → function intro: the page is loaded into a web view that takes the screen under the title; no download button. */
    @Test
    public void webPageShowsUnderTheTitle() throws Exception {
        Activity about = Served.start(new Intent(RuntimeEnvironment.getApplication(), AboutAcitivity.class));
        about.findViewById(R.id.aj).performClick();
        Activity web = Served.next(about);
        assertEquals(WebViewActivity.class, web.getClass());
        WebView page = web.findViewById(R.id.ap2);
        Served.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("What's new in 2.1"));
        assertTrue(Served.served("/api/CONTENT_DETAIL", "ContentCode"));
        // no web engine under Robolectric: the test tells the page's title and its end of loading as the engine would
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "What's new");
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals("What's new", ((TextView) web.findViewById(R.id.aoy)).getText().toString());
        assertFalse(web.findViewById(R.id.ap1).isShown());
        Served.waitFor(() -> false, 5);
        View title = web.findViewById(R.id.aou);
        int screen = web.getWindow().getDecorView().getHeight();
        Served.picture(web, "SharedParts-webView");
        // the WebView leaves its frame to the engine (none under Robolectric): its measure fills the page frame
        View frame = web.findViewById(R.id.aot);
        assertTrue(frame.getHeight() + " of " + screen, frame.getWidth() == title.getWidth() && frame.getHeight() == screen - title.getHeight());
        assertTrue(page.getMeasuredWidth() == frame.getWidth() && page.getMeasuredHeight() == frame.getHeight());
        assertFalse(web.findViewById(R.id.aox).isShown());
        assertFalse(web.findViewById(R.id.aoz).isShown());
        web.findViewById(R.id.aov).performClick();
        assertTrue(web.isFinishing());
    }

    /** About → function intro whose HTML content has no head: the page is still loaded. */
    @Test
    public void pageWithoutAHeadIsLoaded() throws Exception {
        Served.serve(new File(DATA, "nohead"));
        try {
            Activity about = Served.start(new Intent(RuntimeEnvironment.getApplication(), AboutAcitivity.class));
            about.findViewById(R.id.aj).performClick();
            WebView page = Served.next(about).findViewById(R.id.ap2);
            Served.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("What's new in 2.1"));
        } finally {
            Served.serve(DATA);
        }
    }

    /** The web page screen as an order's parcel tracking (ProductOrderDetailActivity) opens it on a link, once the link is loaded. */
    static Activity web(String url) throws Exception {
        Activity web = Served.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(WebViewActivity.URL_KEY, url));
        WebView page = web.findViewById(R.id.ap2);
        Served.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        return web;
    }

    /** Order detail → parcel tracking opens another site's page: it loads without the device token, in its URL or cookie; a page of the app's own server gets it. */
    @Test
    public void anotherSitesPageLoadsWithoutTheDeviceToken() throws Exception {
        String parcels = "http://www.kuaidi100.com/all/index.shtml", help = ApiUrls.BASE_URL + "help.html";
        WebView page = web(parcels).findViewById(R.id.ap2);
        assertEquals(parcels, shadowOf(page).getLastLoadedUrl());
        assertFalse(String.valueOf(CookieManager.getInstance().getCookie(parcels)).contains("token"));
        WebView own = web(help).findViewById(R.id.ap2);
        assertTrue(shadowOf(own).getLastLoadedUrl(), shadowOf(own).getLastLoadedUrl().startsWith(help + "?token="));
    }

    /** Function intro's page (the app's own content) asks the app to open a screen with extras: it opens; parcel tracking's page of another site asking the same opens nothing. */
    @Test
    public void onlyTheAppsOwnPagesOpenItsScreens() throws Exception {
        Activity about = Served.start(new Intent(RuntimeEnvironment.getApplication(), AboutAcitivity.class));
        about.findViewById(R.id.aj).performClick();
        Activity intro = Served.next(about);
        WebView page = intro.findViewById(R.id.ap2);
        Served.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String open = "{\"path\":\"" + AboutAcitivity.class.getName() + "\",\"params\":[{\"from\":\"intro\"}]}";
        // no web engine under Robolectric: the test makes the page's call to the script bridge
        ((WebViewActivity.JSInterface) shadowOf(page).getJavascriptInterface("")).callClient(WebViewActivity.METHOD_TYPE_EXT_OPEN_ACTIVITY, open);
        Intent opened = shadowOf(intro).getNextStartedActivity();
        assertEquals(AboutAcitivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("intro", opened.getStringExtra("from"));
        Activity parcels = web("http://www.kuaidi100.com/all/index.shtml");
        WebView other = parcels.findViewById(R.id.ap2);
        ((WebViewActivity.JSInterface) shadowOf(other).getJavascriptInterface("")).callClient(WebViewActivity.METHOD_TYPE_EXT_OPEN_ACTIVITY, open);
        assertNull(shadowOf(parcels).getNextStartedActivity());
    }

    /** Parcel tracking's page, a file input with no type, two camera apps: each output is a file in a folder that exists, and a photo taken is handed to the page. */
    @Test
    public void photoFromTheFileInputReachesThePage() throws Exception {
        for (String app : new String[] { "com.example.camera", "com.example.snap" }) {
            for (String action : new String[] { MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE }) {
                ResolveInfo camera = new ResolveInfo();
                camera.activityInfo = new ActivityInfo();
                camera.activityInfo.packageName = app;
                camera.activityInfo.name = app + ".Capture";
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(action), camera);
            }
        }
        Activity web = web("http://www.kuaidi100.com/all/index.shtml");
        WebChromeClient chrome = shadowOf((WebView) web.findViewById(R.id.ap2)).getWebChromeClient();
        Uri[] handed = { null };
        ValueCallback<Uri> input = uri -> handed[0] = uri;
        // no web engine under Robolectric: the test opens the chooser as the engine does for the page's input
        java.lang.reflect.Method open = chrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class);
        open.setAccessible(true);
        open.invoke(chrome, input, "");
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        Parcelable[] cameras = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(4, cameras.length);
        for (Parcelable camera : cameras) {
            File output = new File(((Intent) camera).<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
            assertTrue(output.toString(), output.getParentFile().isDirectory() && !output.exists());
        }
        // the second camera app takes the photo where it was told, and returns no intent
        File photo = new File(((Intent) cameras[1]).<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        Files.write(photo.toPath(), new byte[] { 1 });
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(photo), handed[0]);
    }

    /** A tab of MainActivity whose request MzCallback answers with success: its loading overlay and progress dialog go. */
    @Test
    public void fragmentsProgressGoesWithItsReply() throws Exception {
        FragmentActivity main = (FragmentActivity) Served.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        BaseFragment tab = (BaseFragment) main.getSupportFragmentManager().getFragments().get(0);
        String[] desc = { null };
        String key = RequestManager.getInstance(main).getJson(ApiUrls.HOME_FLAG, new MzCallback(tab) {
            @Override
            public void fillMessageAfterSuccess(String message) {
                desc[0] = message;
            }
        });
        tab.showProgress(key, false);
        tab.showProgressDialog(key, false);
        View overlay = tab.getView().findViewById(R.id.base_fragment_progress);
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(overlay.getVisibility() == View.VISIBLE && progress.isShowing());
        Served.waitFor(() -> desc[0] != null);
        assertTrue(overlay.getVisibility() == View.GONE && !progress.isShowing());
    }

    /** Guide → the user agreement, whose page fails: the dialog shows the error page, whose link loads the page again. */
    @Test
    public void failedPageShowsTheErrorPageWhoseLinkReloads() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity guide = Served.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ViewPager pager = guide.findViewById(R.id.ay1);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        Served.waitFor(() -> guide.findViewById(R.id.ay5) != null && guide.findViewById(R.id.ay5).isShown(), 50);
        Served.tap(guide.findViewById(R.id.ay5));
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.ap2);
        Served.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // no web engine under Robolectric: the test reports the page's failure as the engine would
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "host not found", "");
        assertEquals("file:///android_asset/error.html", shadowOf(page).getLastLoadedUrl());
        String error = new String(app.getAssets().open("error.html").readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(error, error.contains("<a href=\"http://refresh/\">"));
        // the engine hands the link's tap to the client
        Object loaded = shadowOf(page).getLastLoadDataWithBaseURL();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://refresh/"));
        Served.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != loaded);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL() != loaded);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("What's new in 2.1"));
    }

    /** MainActivity's "Network unavailable" bar opens the guide, which shows the settings that connect the phone. */
    @Test
    public void networkBarOpensTheGuide() throws Exception {
        Activity main = Served.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Served.waitFor(() -> find(main.getWindow().getDecorView(), "Network unavailable") != null);
        find(main.getWindow().getDecorView(), "Network unavailable").performClick();
        Activity guide = Served.next(main);
        assertEquals(NoNetworkGuideActivity.class, guide.getClass());
        List<String> texts = Served.texts(guide.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.toString().contains("Wi-Fi") && texts.toString().contains("Mobile data"));
        Served.picture(guide, "SharedParts-noNetworkGuide");
    }

    /** The no-network page of com.mz.platform.common: its Wi-Fi and mobile data buttons open those settings. */
    @Test
    public void settingsButtonsOpenTheirSettings() throws Exception {
        Activity guide = Served.start(new Intent(RuntimeEnvironment.getApplication(), com.mz.platform.common.NoNetworkGuideActivity.class));
        Served.tap(guide.findViewById(R.id.btn_wifi_setting));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        Served.tap(guide.findViewById(R.id.btn_wwan_setting));
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
    }

    /** About → check update → Update now: the package is queued under Downloads and, once done, offered for install. */
    @Test
    public void updateIsDownloadedAndOfferedForInstall() throws Exception {
        Activity about = Served.start(new Intent(RuntimeEnvironment.getApplication(), AboutAcitivity.class));
        shown(about, "New version available"); // the update check's reply; "Latest version" is the layout's own text
        Served.waitFor(() -> false, 10);
        about.findViewById(R.id.ao).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Served.waitFor(() -> find(dialog, "Update now") != null);
        find(dialog, "Update now").performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        android.database.Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        DownloadManager.Request request = shadowOf(downloads).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertTrue(String.valueOf(shadowOf(request).getDestination()),
                shadowOf(request).getDestination().getPath().endsWith("/Download/zdit/download/advert-2.1.apk"));
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Served.waitFor(() -> false, 5);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** Message center → online orders, product messages, consult replies: two tabs each, the first tab lists its messages. */
    @Test
    public void messageScreensListTheirTabs() throws Exception {
        Object[][] screens = {
                { PostOrderMainActivity.class, "Orders", "Returns", "New order", "/api/ORDER_MSG_LIST_URL", "Type=211" },
                { ProductMessageMainActivity.class, "Silver products", "Gold products", "Product approved", "/api/PRODUCT_MSG_LIST_URL", "Type=221" },
                { ConsultMessageMainActivity.class, "From merchants", "From service", "Consult answered", "/api/CONSULT_MSG_LIST", "Type=101" } };
        for (Object[] s : screens) {
            Activity screen = Served.start(new Intent(RuntimeEnvironment.getApplication(), (Class<?>) s[0]));
            List<String> texts = shown(screen, (String) s[3]);
            assertTrue(texts.toString(), texts.contains(s[1]) && texts.contains(s[2]));
            assertTrue(Served.served((String) s[4], (String) s[5]));
            Served.picture(screen, "SharedParts-" + ((Class<?>) s[0]).getSimpleName());
        }
    }

    /** My money → surprise red packets: each packet shows its title, time and amount under its date. */
    @Test
    public void surpriseRedPacketsAreListed() throws Exception {
        Activity money = Served.start(new Intent(RuntimeEnvironment.getApplication(), MyMoneyHomeActivity.class));
        money.findViewById(R.id.a7i).performClick();
        Activity packets = Served.next(money);
        List<String> texts = shown(packets, "Lucky draw at Corner Cafe");
        Served.picture(packets, "SharedParts-surpriseRedpackets");
        assertTrue(texts.toString(), texts.contains("Weekend surprise") && texts.contains("14:20:00") && texts.contains("2024-05-03"));
        assertTrue(texts.toString(), texts.contains("+¥12.50") && texts.contains("+¥6.00") && texts.contains("¥18.50"));
        assertTrue(Served.served("/api/SURPRISE_REDPACKET_LIST", "SearchMonth"));
    }
}
