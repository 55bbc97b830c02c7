package com.fendenix.advert.watch;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fendenix.advert.Served;
import com.fendenix.advert.watch.circle.CircleHomeActivity;
import com.fendenix.advert.watch.circle.mine.CircleNearActivity;
import com.fendenix.advert.watch.circle.mine.MyCircleContactSearchActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** Issue 11: the circle, opened from the discovery tab (DiscoveryFragment's circle entry). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CircleTest {
    static final File DATA = new File("src/test/data/watch");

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
        Served.login(new File(DATA, "login.json"));
    }

    static List<String> shown(Activity a, String text) throws Exception {
        Served.waitFor(() -> Served.texts(a.getWindow().getDecorView()).toString().contains(text));
        return Served.texts(a.getWindow().getDecorView());
    }

    static Activity openCircle() throws Exception {
        return Served.start(new Intent(RuntimeEnvironment.getApplication(), CircleHomeActivity.class));
    }

    @Test
    public void trendsTabListsTheFollowedTrends() throws Exception {
        List<String> texts = shown(openCircle(), "New bike lanes opened downtown");
        assertTrue(texts.toString(), texts.contains("Baked our first rye loaf today") && texts.contains("2 hours ago"));
        assertTrue(Served.served("/api/trendsListUrl", "IsRefreash=false"));
    }

    @Test
    public void squareTabListsEveryonesTrends() throws Exception {
        Activity circle = openCircle();
        ((com.mz.platform.base.BaseTabActivity) circle).setCurrentTab(1);
        List<String> texts = shown(circle, "Free croissant with every coffee");
        assertTrue(texts.toString(), texts.contains("Today"));
    }

    @Test
    public void nearbyPeopleAreListedOnceLocated() throws Exception {
        System.setProperty("baidu.location.latitude", "22.54");
        System.setProperty("baidu.location.longitude", "114.05");
        try {
            Intent near = new Intent(RuntimeEnvironment.getApplication(), CircleNearActivity.class).putExtra("type_near", 0);
            List<String> texts = shown(Served.start(near), "1.4 km");
            assertTrue(texts.toString(), texts.contains("500 m"));
            assertTrue(Served.served("/api/CIRCLE_NEAR_LIST", "Type=0"));
        } finally {
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
        }
    }

    /** With no phone contacts the contact search shows its empty note (the letter index stays hidden). */
    @Test
    public void contactSearchWithoutContactsShowsTheNote() throws Exception {
        Activity search = Served.start(new Intent(RuntimeEnvironment.getApplication(), MyCircleContactSearchActivity.class));
        String note = search.getString(com.fendenix.advert.R.string.b0z);
        assertTrue(shown(search, note).contains(note));
    }

    @Test
    public void trendsErrorShowsTheServersMessage() throws Exception {
        Served.serve(new File(DATA, "errors"));
        try {
            openCircle();
            Served.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertTrue(Served.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .contains("Trends are down for repairs"));
        } finally {
            Served.serve(DATA);
        }
    }
}
