package com.fendenix.advert.watch;

import static com.fendenix.advert.Served.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.mine.MessageCenterTest;
import com.fendenix.advert.mine.msgcenter.MessageCenterMainActivity;
import com.fendenix.advert.watch.circle.CircleHomeActivity;
import com.fendenix.advert.watch.circle.mine.CircleDetailsActivity;
import com.fendenix.advert.watch.circle.mine.CircleNearActivity;
import com.fendenix.advert.watch.circle.mine.MyCircleContactSearchActivity;
import com.fendenix.advert.watch.circle.mine.MyCircleFindActivity;
import com.fendenix.advert.watch.circle.trends.TrendsForwardActivity;
import com.mz.platform.SharedScreensTest;

import share.onekey.core.OneKeyShare;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/** The circle, opened from the discovery tab (DiscoveryFragment's circle entry). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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

    /** A user with a verified phone and a shop (enterprise status 4). */
    @Before
    public void login() throws Exception {
        Served.login(new File(DATA, "circle-login.json"));
    }


    static Activity openCircle() throws Exception {
        return Served.start(new Intent(RuntimeEnvironment.getApplication(), CircleHomeActivity.class));
    }

    /** The shown view whose text is text, under root. */
    public static View find(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the list row that shows text, as a finger on it does. */
    public static View tapRow(View root, String text) throws Exception {
        View row = Served.rowOf(root, text);
        AbsListView list = (AbsListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return row;
    }

    /** The tab button at position (the middle-action tabs of BaseTabActivity, spacer left out). */
    public static View middleTab(Activity host, int position) {
        ViewGroup tabs = host.findViewById(R.id.h5);
        List<View> buttons = new java.util.ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View button = tabs.getChildAt(i).findViewById(R.id.aza);
            if (button != null) buttons.add(button);
        }
        return buttons.get(position);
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

    /** From the discovery tab: a trend with text and an uploaded picture goes out as a shop's trend. */
    @Test
    public void writingATrendPostsItsTypeTextAndPicture() throws Exception {
        Activity main = Served.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        middleTab(main, 2).performClick();
        main.findViewById(R.id.b6f).performClick();
        Activity circle = Served.next(main);
        circle.findViewById(R.id.api).performClick();
        Activity add = Served.next(circle);
        shown(add, "Posts left this week: 8");
        // Post, disabled while the trend is empty, reads apart from the bar when enabled
        TextView post = add.findViewById(R.id.apk);
        int bar = add.getResources().getColor(R.color.c), disabled = post.getCurrentTextColor();
        assertFalse(post.isEnabled());
        ((EditText) add.findViewById(R.id.anb)).setText("Fresh rye every morning");
        assertTrue(post.isEnabled());
        assertNotEquals(bar, post.getCurrentTextColor());
        assertNotEquals(disabled, post.getCurrentTextColor());
        GridView pictures = add.findViewById(R.id.and);
        int addTile = pictures.getCount() - 1;
        pictures.performItemClick(pictures.getChildAt(addTile), addTile, addTile);
        ShadowActivity.IntentForResult chooser = shadowOf(add).getNextStartedActivityForResult();
        assertEquals("com.mz.platform.common.crop.CropImageMainActivity", chooser.intent.getComponent().getClassName());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rye.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("cropImagePath", picture.getPath()));
        Served.waitFor(() -> pictures.getCount() == 2);
        Served.picture(add, "trend-add");
        // the add tile shows its "+" mark, not a blank square
        View tile = pictures.getChildAt(1).findViewById(R.id.d6);
        Bitmap face = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
        tile.draw(new android.graphics.Canvas(face));
        assertNotEquals(face.getPixel(4, 4), face.getPixel(tile.getWidth() / 2, tile.getHeight() / 2));
        add.findViewById(R.id.apk).performClick();
        Served.waitFor(() -> add.isFinishing());
        assertTrue(Served.served("/api/UPLOAD_PICTURE", ""));
        assertTrue(Served.served("/api/POST_RECORD", "\"MsgType\":2"));
        assertTrue(Served.served("/api/POST_RECORD", "Fresh rye every morning"));
        assertTrue(Served.served("/api/POST_RECORD", "pic-31"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    /** Writing a trend: after a picture's replacement fails to upload, deleting the second picture and adding another keeps the first. */
    @Test
    public void afterAFailedReplacementANewPictureKeepsTheOthers() throws Exception {
        Activity circle = openCircle();
        circle.findViewById(R.id.api).performClick();
        Activity add = Served.next(circle);
        shown(add, "Posts left this week: 8");
        GridView pictures = add.findViewById(R.id.and);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rye.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent chosen = new Intent().putExtra("cropImagePath", picture.getPath());
        answerTile(add, 0, Activity.RESULT_OK, chosen);
        Served.waitFor(() -> pictures.getCount() == 2);
        answerTile(add, 1, Activity.RESULT_OK, chosen);
        Served.waitFor(() -> pictures.getCount() == 3);
        Served.serve(new File(DATA, "errors"));
        try {
            answerTile(add, 0, Activity.RESULT_OK, chosen); // the first, replaced: its upload fails
            Served.waitFor(() -> "The picture could not be saved".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Served.serve(DATA);
        }
        answerTile(add, 1, 2, null); // the second, deleted
        Served.waitFor(() -> pictures.getCount() == 2);
        answerTile(add, 1, Activity.RESULT_OK, chosen); // another added
        Served.waitFor(() -> pictures.getCount() == 3);
        assertEquals(3, pictures.getCount());
    }

    /** Taps the tile at position of a trend's pictures and answers the screen that it opens with code and data. */
    static void answerTile(Activity add, int position, int code, Intent data) {
        GridView pictures = add.findViewById(R.id.and);
        pictures.performItemClick(pictures.getChildAt(position), position, position);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, code, data);
    }

    /** A trend's detail opens from its row; its comment box sends the words for that trend. */
    @Test
    public void commentingOnATrendSendsTheWords() throws Exception {
        Activity circle = openCircle();
        tapRow(circle.getWindow().getDecorView(), "Baked our first rye loaf today");
        Activity detail = Served.next(circle);
        shown(detail, detail.getString(R.string.b0c));
        Served.picture(detail, "trend-detail");
        detail.findViewById(R.id.q5).performClick();
        Activity comment = Served.next(detail);
        ((EditText) comment.findViewById(R.id.qc)).setText("Looks delicious");
        Served.picture(comment, "trend-comment");
        comment.findViewById(R.id.qb).performClick();
        Served.waitFor(() -> comment.isFinishing());
        assertTrue(Served.served("/api/POST_STATUS", "Looks delicious"));
        assertTrue(Served.served("/api/POST_STATUS", "71"));
    }

    /**
     * A trend's detail → share → the panel's "forward to circle" item opens the forward screen,
     * which shows the trend and sends the words with its code.
     */
    @Test
    public void forwardingATrendSendsTheWordsWithItsCode() throws Exception {
        Activity circle = openCircle();
        tapRow(circle.getWindow().getDecorView(), "Baked our first rye loaf today");
        Activity detail = Served.next(circle);
        shown(detail, "Write a comment");
        Served.waitFor(() -> detail.findViewById(R.id.q3).hasOnClickListeners()); // share works once the trend has loaded
        Activity forward;
        OneKeyShare.setCustomItemTapped(true);
        try {
            detail.findViewById(R.id.q3).performClick();
            forward = Served.next(detail);
        } finally {
            OneKeyShare.setCustomItemTapped(false);
        }
        assertEquals(TrendsForwardActivity.class, forward.getClass());
        shown(forward, "@Bob Stone:Baked our first rye loaf today");
        ((EditText) forward.findViewById(R.id.anr)).setText("Worth a visit");
        Served.picture(forward, "trend-forward");
        forward.findViewById(R.id.apk).performClick();
        Served.waitFor(() -> forward.isFinishing());
        assertTrue(Served.served("/api/POST_RECORD", "\"ForwardMsgCode\":71"));
        assertTrue(Served.served("/api/POST_RECORD", "Worth a visit"));
    }

    @Test
    public void nearbyPeopleAreListedOnceLocatedAndFilteredByGender() throws Exception {
        System.setProperty("baidu.location.latitude", "22.54");
        System.setProperty("baidu.location.longitude", "114.05");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleNearActivity.class).putExtra("type_near", 0);
            Activity near = Served.start(intent);
            List<String> texts = shown(near, "1.4 km");
            assertTrue(texts.toString(), texts.contains("500 m"));
            assertTrue(Served.served("/api/CIRCLE_NEAR_LIST", "Type=0"));
            Served.picture(near, "nearby");
            near.findViewById(R.id.apk).performClick();
            Dialog filter = ShadowDialog.getLatestDialog();
            View options = filter.findViewById(R.id.b1e);
            Served.waitFor(() -> find(options, "Female") != null);
            find(options, "Female").performClick();
            filter.findViewById(R.id.apq).performClick();
            Served.waitFor(() -> Served.served("/api/CIRCLE_NEAR_LIST", "Gender=2"));
            assertTrue(Served.served("/api/CIRCLE_NEAR_LIST", "Gender=2"));
        } finally {
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
        }
    }

    /** Nearby with nobody near: once the filter has been opened, the note's switch and then Female still ask for women. */
    @Test
    public void afterTheNotesSwitchTheFilterStillPicksTheGender() throws Exception {
        System.setProperty("baidu.location.latitude", "22.54");
        System.setProperty("baidu.location.longitude", "114.05");
        Served.serve(new File(DATA, "empty"));
        try {
            Activity near = Served.start(new Intent(RuntimeEnvironment.getApplication(), CircleNearActivity.class).putExtra("type_near", 0));
            Served.waitFor(() -> near.findViewById(R.id.p8) != null && near.findViewById(R.id.p8).isShown());
            View switchType = near.findViewById(R.id.p8);
            Served.picture(near, "nearby-nobody");
            Served.tap(near.findViewById(R.id.apk));
            Served.tap(ShadowDialog.getLatestDialog().findViewById(R.id.apo));
            Served.tap(switchType);
            Served.waitFor(() -> Served.served("/api/CIRCLE_NEAR_LIST", "Type=1"));
            Served.tap(near.findViewById(R.id.apk));
            Dialog filter = ShadowDialog.getLatestDialog();
            Served.tap(find(filter.findViewById(R.id.b1e), "Female"));
            Served.tap(filter.findViewById(R.id.apq));
            Served.waitFor(() -> Served.served("/api/CIRCLE_NEAR_LIST", "Gender=2"));
            assertTrue(Served.served("/api/CIRCLE_NEAR_LIST", "Gender=2"));
        } finally {
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
            Served.serve(DATA);
        }
    }

    /** Nearby: a followed person's button, once the dialog is confirmed, sends the unfollow of that person. */
    @Test
    public void nearbyUnfollowIsSentOnConfirm() throws Exception {
        System.setProperty("baidu.location.latitude", "22.54");
        System.setProperty("baidu.location.longitude", "114.05");
        try {
            Activity near = Served.start(new Intent(RuntimeEnvironment.getApplication(), CircleNearActivity.class).putExtra("type_near", 0));
            shown(near, "1.4 km");
            Served.tap(Served.rowOf(near.getWindow().getDecorView(), "1.4 km").findViewById(R.id.p4).findViewById(R.id.pa));
            Served.tap(Served.dialog().findViewById(R.id.aeu));
            Served.waitFor(() -> Served.served("/api/CANCEL_FOLLOW", "2004"));
            assertTrue(Served.served("/api/CANCEL_FOLLOW", "2004"));
        } finally {
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
        }
    }

    /** With no phone contacts the contact search shows its empty note (the letter index stays hidden). */
    @Test
    public void contactSearchWithoutContactsShowsTheNote() throws Exception {
        Activity search = Served.start(new Intent(RuntimeEnvironment.getApplication(), MyCircleContactSearchActivity.class));
        String note = search.getString(R.string.b0z);
        assertTrue(shown(search, note).contains(note));
    }

    @Test
    public void trendsErrorShowsTheServersMessage() throws Exception {
        Served.serve(new File(DATA, "errors"));
        try {
            openCircle();
            Served.waitFor(() -> ShadowDialog.getLatestDialog() != null && Served.texts(ShadowDialog.getLatestDialog().getWindow()
                    .getDecorView()).contains("Trends are down for repairs"));
            assertTrue(Served.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .contains("Trends are down for repairs"));
        } finally {
            Served.serve(DATA);
        }
    }

    /** The Follows tab builds its two lists as the circle shows it; with no counts from the server its first list is still marked as the one shown. */
    @Test
    public void followsTabMarksItsFirstListWithoutTheCounts() throws Exception {
        Served.serve(new File(DATA, "errors"));
        try {
            Activity circle = openCircle();
            middleTab(circle, 2).performClick();
            String following = circle.getString(R.string.b0d);
            Served.waitFor(() -> find(circle.getWindow().getDecorView(), following) != null);
            for (int i = 0; i < 5; i++) { // drawing runs the pager's scroll to the tab
                Served.picture(circle, "follows-without-counts");
                Served.waitFor(() -> false, 5);
            }
            TextView tab = (TextView) find(circle.getWindow().getDecorView(), following);
            assertEquals(circle.getResources().getColor(R.color.c), tab.getCurrentTextColor());
        } finally {
            Served.serve(DATA);
        }
    }

    /** The message center's tabs sit above its lists, a tab with unread messages showing a small point beside its title. */
    @Test
    public void messageCenterTabsSitAboveTheListsWithSmallPoints() throws Exception {
        Served.serve(MessageCenterTest.DATA);
        try {
            Served.login(new File(MessageCenterTest.DATA, "api/loginUrl.json"));
            Activity center = Served.start(new Intent(RuntimeEnvironment.getApplication(), MessageCenterMainActivity.class));
            shown(center, "Currency messages");
            Served.picture(center, "message-center-tabs");
            int[] tabs = new int[2], pages = new int[2];
            center.findViewById(R.id.gx).getLocationOnScreen(tabs);
            center.findViewById(R.id.h0).getLocationOnScreen(pages);
            assertTrue(tabs[1] + center.findViewById(R.id.gx).getHeight() <= pages[1]);
            TextView account = (TextView) find(center.findViewById(R.id.gx), center.getString(R.string.message_center_account));
            Drawable point = account.getCompoundDrawables()[2];
            assertTrue(point != null && point.getBounds().height() < account.getHeight());
        } finally {
            Served.serve(DATA);
        }
    }

    static boolean within(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) if (v == ancestor) return true;
        return false;
    }

    /** A poster's picture in the trends opens their trends under their header, which follows them. */
    @Test
    public void aPostersPictureOpensTheirTrendsWhichFollowThem() throws Exception {
        Activity circle = openCircle();
        Served.rowOf(circle.getWindow().getDecorView(), "Baked our first rye loaf today").findViewById(R.id.pk).performClick();
        Activity trends = Served.next(circle);
        shown(trends, "Bread  Bikes"); // the header comes with its own reply, apart from the list's
        List<String> texts = shown(trends, "Sourdough starter is alive");
        assertTrue(texts.toString(), texts.contains("Bob Stone \u2642") && texts.contains("Bread  Bikes"));
        assertTrue(Served.served("/api/PERSONAL_TRENDS_URL", "UserCode=2001"));
        // the header and the list scroll together
        View scroll = trends.findViewById(R.id.kb);
        assertTrue(within(trends.findViewById(R.id.ph), scroll) && within(find(trends.getWindow().getDecorView(), "Sourdough starter is alive"), scroll));
        Served.picture(trends, "person-trends");
        ViewGroup header = trends.findViewById(R.id.ph);
        View follow = header.getChildAt(header.getChildCount() - 1);
        follow.performClick();
        Served.waitFor(() -> !follow.isShown());
        assertTrue(Served.served("/api/FOLLOW", "{\\\"UserCode\\\":2001,\\\"FollowingType\\\":1}"));
        assertEquals("You now follow Bob Stone", ShadowToast.getTextOfLatestToast());
    }

    /** A trend's poster opens their profile: it follows them, and its trends entry opens their trends. */
    @Test
    public void aProfileFollowsThePersonAndOpensTheirTrends() throws Exception {
        Activity circle = openCircle();
        tapRow(circle.getWindow().getDecorView(), "Baked our first rye loaf today");
        Activity detail = Served.next(circle);
        shown(detail, detail.getString(R.string.b0c));
        detail.findViewById(R.id.pk).performClick();
        Activity profile = Served.next(detail);
        List<String> texts = shown(profile, "Guangdong Shenzhen Futian");
        assertTrue(texts.toString(), texts.contains("Bread") && texts.contains("Bikes"));
        assertFalse(texts.contains(profile.getString(R.string.b1p)));
        Served.picture(profile, "profile");
        profile.findViewById(R.id.om).performClick();
        Served.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(Served.served("/api/FOLLOW", "2001"));
        assertEquals("You now follow Bob Stone", ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.oz).performClick();
        Intent trends = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.fendenix.advert.watch.circle.trends.PersonalTrendsActivity", trends.getComponent().getClassName());
        assertEquals(2001L, trends.getLongExtra("tag_user_id", 0));
    }

    /** A followed person's profile: the follow button, once the dialog is confirmed, sends the unfollow of that person. */
    @Test
    public void aProfileUnfollowIsSentOnConfirm() throws Exception {
        Activity profile = Served.start(new Intent(RuntimeEnvironment.getApplication(), CircleDetailsActivity.class).putExtra("user_code", 2001L));
        shown(profile, "Guangdong Shenzhen Futian");
        Served.tap(profile.findViewById(R.id.om));
        Served.waitFor(() -> "You now follow Bob Stone".equals(ShadowToast.getTextOfLatestToast()));
        Served.tap(profile.findViewById(R.id.om));
        Served.tap(Served.dialog().findViewById(R.id.aeu));
        Served.waitFor(() -> Served.served("/api/CANCEL_FOLLOW", "2001"));
        assertTrue(Served.served("/api/CANCEL_FOLLOW", "2001"));
    }

    /** From the discovery tab's contacts, a name no contact has is searched among the app's users, who are followed from their row. */
    @Test
    public void aNameNotInTheContactsFindsAppUsersToFollow() throws Exception {
        Robolectric.setupContentProvider(SharedScreensTest.Contacts.class, ContactsContract.AUTHORITY);
        Activity main = Served.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        middleTab(main, 2).performClick();
        main.findViewById(R.id.b6u).performClick();
        Activity contacts = Served.next(main);
        Served.waitFor(() -> contacts.findViewById(R.id.b12).isShown());
        ((EditText) contacts.findViewById(R.id.b12)).setText("Dan");
        contacts.findViewById(R.id.b15).performClick();
        Activity people = Served.next(contacts);
        View row = Served.rowOf(people.getWindow().getDecorView(), "Bikes");
        assertTrue(Served.served("/api/SEARCH_BY_USER_NAME", "UserName=Dan"));
        Served.picture(people, "find-people");
        row.findViewById(R.id.pa).performClick();
        Served.waitFor(() -> Served.served("/api/FOLLOW", "2005"));
        assertTrue(Served.served("/api/FOLLOW", "2005"));
    }

    /**
     * Label search lists the popular labels, then those matching the typed text; a label lists the
     * people who carry it. (Its entry is on the find-people screen's start page, which the program
     * opens only with a name to search, so the test opens it without one.)
     */
    @Test
    public void searchingByLabelListsThePeopleWithIt() throws Exception {
        Activity find = Served.start(new Intent(RuntimeEnvironment.getApplication(), MyCircleFindActivity.class));
        Served.picture(find, "find-start");
        find.findViewById(R.id.or).performClick();
        Activity labels = Served.next(find);
        shown(labels, "Hikes");
        Served.picture(labels, "label-search");
        ((EditText) labels.findViewById(R.id.circle_label_search_input)).setText("Bre");
        shown(labels, "Brew");
        assertTrue(Served.served("/api/SEARCH_BY_KEYWORD", "KeyWord=Bre"));
        tapRow(labels.getWindow().getDecorView(), "Bread");
        Activity people = Served.next(labels);
        shown(people, "Bob Stone");
        assertTrue(Served.served("/api/CIRCLE_LABEL_USER_LIST", "LabelCode=31"));
        Served.picture(people, "label-people");
    }

    /**
     * A follow that the server answers 4004 asks for the code in the picture (ImageVerifyDialog):
     * the dialog shows its title, the server's message and the code picture, and the code typed
     * goes out with the follow again.
     */
    @Test
    public void aFollowThatAsksForTheCodeIsSentAgainWithIt() throws Exception {
        Activity circle = openCircle();
        tapRow(circle.getWindow().getDecorView(), "Baked our first rye loaf today");
        Activity detail = Served.next(circle);
        shown(detail, detail.getString(R.string.b0c));
        detail.findViewById(R.id.pk).performClick();
        Activity profile = Served.next(detail);
        shown(profile, "Guangdong Shenzhen Futian");
        Served.serve(new File(DATA, "captcha"));
        try {
            profile.findViewById(R.id.om).performClick();
            Served.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            View code = ((ViewGroup) dialog.findViewById(R.id.aen)).getChildAt(0);
            ImageView picture = code.findViewById(R.id.bi5);
            Served.waitFor(() -> picture.getDrawable() != null);
            assertEquals(Served.texts(code).toString(), java.util.Arrays.asList("Enter the code in the picture",
                    "You have followed many people today: enter the code to follow Bob Stone", "Cancel", "OK"), Served.texts(code));
            StoreOrderTest.picture(dialog, "follow-code");
            ((EditText) code.findViewById(R.id.bi4)).setText("7K3P");
            code.findViewById(R.id.aeu).performClick();
            Served.waitFor(() -> Served.served("/api/FOLLOW", "7K3P"));
            assertTrue(Served.served("/api/FOLLOW", "\"CaptchaCode\":\"7K3P\""));
            assertTrue(Served.served("/api/FOLLOW", "2001"));
        } finally {
            Served.serve(DATA);
        }
    }
}
