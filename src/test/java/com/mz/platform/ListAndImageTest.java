package com.mz.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.server.ApiServer;
import com.fendenix.advert.watch.collectads.AdvertCollectActivity;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A picture the server serves, shown; a list screen that pages and refreshes, and its menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ListAndImageTest {
    static final String LIST = "/api/ADVERT_COLLECT_LIST";

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(new File("src/test/data/platform"));
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    /** The viewer opened as a banner opens it shows the served 6x4 picture. */
    @Test
    public void viewerShowsServedPicture() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add("http://127.0.0.1:" + Integer.getInteger("advert.api.port", 8765) + "/photo.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class);
        intent.putExtra("imagePathKey", paths);
        intent.putExtra("imagePositionKey", 0);
        View root = Served.start(intent).getWindow().getDecorView();
        Served.waitFor(() -> picture(root) != null);
        assertTrue(Served.served("/photo.png", ""));
        assertEquals(4, picture(root).getBitmap().getHeight());
    }

    static BitmapDrawable picture(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() == 6) {
            return (BitmapDrawable) ((ImageView) view).getDrawable();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BitmapDrawable found = picture(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The saved-adverts list (mine tab): first page shown, pull up appends page 1, pull down reloads page 0. */
    @Test
    public void listPagesUpAndRefreshesDown() throws Exception {
        Served.server.getRequests().clear(); // the menu test's load comes first
        Activity screen = Served.start(new Intent(RuntimeEnvironment.getApplication(), AdvertCollectActivity.class));
        PullToRefreshSwipeListView list = screen.findViewById(R.id.ch);
        ListAdapter rows = list.getAdapter();
        // frames wait for the clock, so the first page comes back before the refresh header has opened
        ShadowChoreographer.setPaused(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the adapter's first load
        Served.waitFor(() -> rows.getCount() == 30);
        settle(() -> false);
        assertTrue(Served.texts(list).contains("Saved advert 1"));
        assertTrue(Served.served(LIST, "pageIndex=0"));

        ((StickyListHeadersListView) list.getRefreshableView()).getWrappedList().setSelection(rows.getCount());
        settle(() -> false);
        long t = SystemClock.uptimeMillis();
        int[] ys = { 900, 880, 600, 300, 300 };
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 300, ys[i], 0));
        }
        settle(() -> rows.getCount() == 60);
        assertEquals(60, rows.getCount());
        assertTrue(Served.served(LIST, "pageIndex=1"));

        list.setRefreshing();
        settle(() -> rows.getCount() == 30 && queries().size() == 3);
        assertEquals(30, rows.getCount());
        assertEquals(3, queries().size());
        assertTrue(queries().get(2).contains("pageIndex=0"));
    }

    /** The saved adverts' menu (title bar) lists its items with their icons; "Filter" opens the filter dialog. */
    @Test
    public void popupMenuItemOpensItsScreen() throws Exception {
        Activity screen = Served.start(new Intent(RuntimeEnvironment.getApplication(), AdvertCollectActivity.class));
        Served.waitFor(() -> Served.texts(screen.findViewById(R.id.ch)).contains("Saved advert 1"));
        screen.findViewById(R.id.api).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Served.waitFor(() -> false, 5);
        ListView items = popup.getContentView().findViewById(R.id.apw);
        assertEquals(Arrays.asList("Filter", "Edit"), Served.texts(items));
        assertTrue(((TextView) items.getChildAt(0)).getCompoundDrawables()[0].getBounds().width() > 0);
        Served.picture(popup.getContentView(), "ListAndImage-popupMenu");
        items.performItemClick(items.getChildAt(0), 0, 0);
        assertFalse(popup.isShowing());
        Dialog filter = ShadowDialog.getLatestDialog();
        assertTrue(filter.isShowing());
        assertTrue(Served.texts(filter.getWindow().getDecorView()).contains("Filter"));
    }

    /** Rows that a finger scrolls into view in the edit mode show their own adverts, in list order. */
    @Test
    public void rowsScrolledInEditModeShowTheirOwnAdverts() throws Exception {
        Activity screen = Served.start(new Intent(RuntimeEnvironment.getApplication(), AdvertCollectActivity.class));
        PullToRefreshSwipeListView list = screen.findViewById(R.id.ch);
        Served.waitFor(() -> Served.texts(list).contains("Saved advert 1"));
        screen.findViewById(R.id.api).performClick();
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.apw);
        Served.waitFor(() -> items.getChildCount() == 2);
        items.performItemClick(items.getChildAt(1), 1, 1);
        long t = SystemClock.uptimeMillis();
        int[] ys = { 900, 880, 600, 300, 300 };
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, actions[i], 300, ys[i], 0));
        }
        settle(() -> false);
        Served.picture(screen, "ListAndImage-editScrolled");
        ListView rows = ((StickyListHeadersListView) list.getRefreshableView()).getWrappedList();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.b2l);
            if (name != null) names.add(name.getText().toString());
        }
        int first = Integer.parseInt(names.get(0).substring("Saved advert ".length()));
        assertTrue(names.toString(), first > 1 && rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.b2i).isShown());
        for (int i = 0; i < names.size(); i++) assertEquals(names.toString(), "Saved advert " + (first + i), names.get(i));
    }

    static List<String> queries() {
        List<String> queries = new ArrayList<>();
        for (ApiServer.Request r : Served.server.getRequests()) if (r.path.equals(LIST)) queries.add(r.query);
        return queries;
    }

    /** Runs the main looper, its clock moving on (animations), until done. */
    static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        Served.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        }, 150);
    }
}
