package com.fendenix.advert.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.blesspacket.BlessRedPacketMainActivity;
import com.fendenix.advert.mine.blesspacket.SendBlessRedPacketActivity;
import com.fendenix.advert.mine.categoryinfo.CategoryInfoListHomeActivity;
import com.fendenix.advert.mine.categoryinfo.CategoryInfoPublishActivity;
import com.fendenix.advert.mine.label.SelectLabelActivity;
import com.fendenix.advert.server.ApiServer;
import com.fendenix.advert.watch.CircleTest;
import com.mz.platform.SharedPartsTest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The bless red packet, label and category info screens that MineFragment's rows open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BlessLabelTest {

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(MessageCenterTest.DATA);
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    @Before
    public void login() throws Exception {
        new MessageCenterTest().login();
    }

    @Test
    public void blessPacketHomeShowsTheServedTotals() throws Exception {
        Activity bless = AccountMoneyTest.open(BlessRedPacketMainActivity.class, "14");
        assertTrue(Served.texts(bless.getWindow().getDecorView()).toString(), MessageCenterTest.shows(bless, "14", "36.50"));
    }

    /** MainActivity → Mine → Blessing red packets → My blessing packets: a tap on a packet's name opens its detail. */
    @Test
    public void aTapOnMyPacketsNameOpensItsDetail() throws Exception {
        Activity main = SharedPartsTest.mineTab(R.id.b7l, "mine-bless-packets");
        Served.tap(Served.scrolledTo(main.findViewById(R.id.b7l)));
        Activity bless = Served.next(main);
        Served.shown(bless, "36.50");
        Served.tap(bless.findViewById(R.id.a1o));
        Activity mine = Served.next(bless);
        Served.shown(mine, "Happy new year");
        Served.waitFor(() -> false, 10);
        Served.picture(mine, "my-bless-packets");
        Served.tap(Served.find(mine.getWindow().getDecorView(), "Happy birthday, Grandma!"));
        Activity detail = Served.next(mine);
        assertTrue(Served.shown(detail, "18-60 years").contains("Sent to everyone"));
        // each value stands on one row with its label
        for (String[] row : new String[][] { { "Gender", "Male" }, { "Age", "18-60 years" }, { "Area", "Guangzhou", "Shenzhen" },
                { "Packets", "10" }, { "Start time", "2024-06-01 09:00" }, { "End time", "2024-06-08 09:00" } }) {
            assertEquals(List.of(row), Served.texts((View) Served.find(detail.getWindow().getDecorView(), row[0]).getParent()));
        }
        Served.picture(detail, "my-bless-packet-detail");
        assertTrue(Served.served("/api/RED_PACKET_DETAIL", "AdvertCode=81") && Served.served("/api/RED_PACKET_DETAIL", "ThrowCode=91"));
    }

    /** MineFragment opens the labels with where_from 1: the user's own labels, after the label settings. */
    @Test
    public void selectLabelShowsTheUsersLabels() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLabelActivity.class).putExtra("where_from", 1);
        Activity labels = Served.start(intent);
        Served.waitFor(() -> MessageCenterTest.shows(labels, "Gardening"));
        assertTrue(Served.texts(labels.getWindow().getDecorView()).toString(), MessageCenterTest.shows(labels, "Gardening", "Cycling", "Baking"));
        assertTrue(Served.served("/api/GET_DICTIONARY", "LabelSetting"));
        assertTrue(Served.served("/api/USER_LABEL_LIST", ""));
    }

    /** The labels, when the label settings cannot be read: the user's labels still show, by the default limits. */
    @Test
    public void selectLabelShowsTheLabelsWhenTheSettingsFail() throws Exception {
        Served.serve(new File(MessageCenterTest.DATA, "nosettings"));
        try {
            Activity labels = Served.start(new Intent(RuntimeEnvironment.getApplication(), SelectLabelActivity.class).putExtra("where_from", 1));
            // the default limits show five letters of a label
            Served.waitFor(() -> MessageCenterTest.shows(labels, "Garde", "Cycli", "Bakin"));
            assertTrue(MessageCenterTest.shows(labels, "Garde", "Cycli", "Bakin"));
        } finally {
            Served.serve(MessageCenterTest.DATA);
        }
    }

    /** MineFragment opens the person's category info with identity type 1: its published list shows. */
    @Test
    public void categoryInfoListShowsThePublishedPosts() throws Exception {
        Activity posts = Served.start(new Intent(RuntimeEnvironment.getApplication(), CategoryInfoListHomeActivity.class)
                .putExtra("category_info_identity_type", 1));
        Served.waitFor(() -> MessageCenterTest.shows(posts, "Second-hand bicycle for sale"));
        assertTrue(Served.texts(posts.getWindow().getDecorView()).toString(),
                MessageCenterTest.shows(posts, posts.getString(R.string.atl), "Second-hand bicycle for sale", "Sports"));
        assertTrue(Served.served("/api/CATEGORY_INFO_LIST_URL", "StateType"));
    }

    /** Category info's draft box (as the classified-info list opens it) → a post's Delete → OK: the server is asked to delete the post. */
    @Test
    public void deletingAPostAsksTheServerToDeleteIt() throws Exception {
        Activity posts = Served.start(new Intent(RuntimeEnvironment.getApplication(), CategoryInfoListHomeActivity.class)
                .putExtra("where_from_category_home", 3));
        Served.waitFor(() -> MessageCenterTest.shows(posts, "Second-hand bicycle for sale", posts.getString(R.string.atv)));
        Served.waitFor(() -> false, 10);
        Served.tap(Served.find(Served.rowOf(posts.getWindow().getDecorView(), "Second-hand bicycle for sale"), posts.getString(R.string.atv)));
        Dialog confirm = Served.dialog();
        Served.picture(confirm.getWindow().getDecorView(), "category-info-delete-confirm");
        Served.tap(Served.find(confirm.getWindow().getDecorView(), posts.getString(R.string.o)));
        Served.waitFor(() -> posts.getString(R.string.at7).equals(ShadowToast.getTextOfLatestToast()));
        Served.picture(posts, "category-info-deleted");
        assertEquals(posts.getString(R.string.at7), ShadowToast.getTextOfLatestToast());
        assertTrue(Served.served("/api/CATEGORY_INFO_DELETE", "801"));
    }

    /** Category info → a published post's take-down button → OK: the server is asked to take the post down, not to refresh it. */
    @Test
    public void takingAPostDownAsksTheServerToTakeItDown() throws Exception {
        Activity posts = Served.start(new Intent(RuntimeEnvironment.getApplication(), CategoryInfoListHomeActivity.class)
                .putExtra("category_info_identity_type", 1));
        Served.waitFor(() -> MessageCenterTest.shows(posts, "Second-hand bicycle for sale", posts.getString(R.string.atv)));
        Served.waitFor(() -> false, 10);
        Served.tap(Served.find(Served.rowOf(posts.getWindow().getDecorView(), "Second-hand bicycle for sale"), posts.getString(R.string.atv)));
        Served.tap(Served.find(Served.dialog().getWindow().getDecorView(), posts.getString(R.string.o)));
        Served.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(Served.served("/api/CATEGORY_INFO_OFFLINE", "801") && !Served.served("/api/CATEGORY_INFO_REFRESH", ""));
    }

    /** Editing a post (as the drafts' re-edit opens it) → Save, refused by the server: Save sends again on the next tap. */
    @Test
    public void saveWorksAgainAfterARefusedSave() throws Exception {
        Activity edit = Served.start(new Intent(RuntimeEnvironment.getApplication(), CategoryInfoPublishActivity.class)
                .putExtra("category_info_code", 801L));
        Served.shown(edit, "Second-hand bicycle for sale");
        Served.serve(new File(MessageCenterTest.DATA, "refused"));
        try {
            ((EditText) edit.findViewById(R.id.n8)).setText("Bicycle for sale");
            for (int i = 0; i < 2; i++) {
                Served.tap(edit.findViewById(R.id.apk));
                Served.waitFor(() -> "The post cannot be saved now".equals(ShadowToast.getTextOfLatestToast()));
                ShadowToast.reset();
            }
            int saves = 0;
            for (ApiServer.Request r : Served.server.getRequests()) {
                if (r.path.equals("/api/it")) saves++;
            }
            assertEquals(2, saves);
        } finally {
            Served.serve(MessageCenterTest.DATA);
        }
    }

    /** Editing a post with two pictures → tap the first → Delete in the cropper → Save: the post is saved without that picture. */
    @Test
    public void aDeletedPictureIsSaved() throws Exception {
        Served.serve(new File(MessageCenterTest.DATA, "pictures"));
        try {
            Activity edit = Served.start(new Intent(RuntimeEnvironment.getApplication(), CategoryInfoPublishActivity.class)
                    .putExtra("category_info_code", 801L));
            Served.shown(edit, "Second-hand bicycle for sale");
            Served.waitFor(() -> false, 10);
            Served.tap(Served.scrolledTo(((android.view.ViewGroup) edit.findViewById(R.id.n7)).getChildAt(0)));
            Served.waitFor(() -> shadowOf(edit).peekNextStartedActivityForResult() != null);
            Intent cropper = shadowOf(edit).getNextStartedActivityForResult().intent;
            shadowOf(edit).receiveResult(cropper, 2, null);
            Served.tap(edit.findViewById(R.id.apk));
            Served.waitFor(edit::isFinishing);
            assertTrue(Served.served("/api/it", "\"Images\":[\"pic-42\"]"));
            assertEquals(302, shadowOf(edit).getResultCode());
        } finally {
            Served.serve(MessageCenterTest.DATA);
        }
    }

    /** Category info → a published post → its detail's Delete → OK: the server is asked to delete the post, and the list hears 1108. */
    @Test
    public void deletingFromThePostsDetailAsksTheServerToDeleteIt() throws Exception {
        Activity post = publishedPostDetail();
        Served.picture(post, "category-info-detail");
        Served.tap(Served.scrolledTo(post.findViewById(R.id.me)));
        Served.tap(Served.find(Served.dialog().getWindow().getDecorView(), post.getString(R.string.o)));
        Served.waitFor(post::isFinishing);
        assertEquals(post.getString(R.string.at7), ShadowToast.getTextOfLatestToast());
        assertEquals(1108, shadowOf(post).getResultCode());
        assertTrue(Served.served("/api/CATEGORY_INFO_DELETE", "801"));
    }

    /** Category info → a published post → its detail's Take down → OK: the server is asked to take it down, and the list hears 1109. */
    @Test
    public void takingDownFromThePostsDetailAsksTheServerToTakeItDown() throws Exception {
        Activity post = publishedPostDetail();
        Served.tap(Served.scrolledTo(post.findViewById(R.id.mf)));
        Served.tap(Served.find(Served.dialog().getWindow().getDecorView(), post.getString(R.string.o)));
        Served.waitFor(post::isFinishing);
        assertEquals(1109, shadowOf(post).getResultCode());
        assertTrue(Served.served("/api/CATEGORY_INFO_OFFLINE", "801") && !Served.served("/api/CATEGORY_INFO_REFRESH", ""));
    }

    /** Category info (identity type 1, as MineFragment opens it) → the published post's detail. */
    static Activity publishedPostDetail() throws Exception {
        Activity posts = Served.start(new Intent(RuntimeEnvironment.getApplication(), CategoryInfoListHomeActivity.class)
                .putExtra("category_info_identity_type", 1));
        Served.waitFor(() -> MessageCenterTest.shows(posts, "Second-hand bicycle for sale"));
        Served.waitFor(() -> false, 10);
        CircleTest.tapRow(posts.getWindow().getDecorView(), "Second-hand bicycle for sale");
        Activity post = Served.next(posts);
        Served.shown(post, "A city bike, two years old, new tyres.");
        return post;
    }

    /** Category info → a published post → Refresh, while the balance cannot be read: the server's words show, and it is asked once, not over and over. */
    @Test
    public void refreshWithoutTheBalanceSaysWhyAndAsksOnce() throws Exception {
        Served.serve(new File(MessageCenterTest.DATA, "refresh"));
        try {
            Activity posts = Served.start(new Intent(RuntimeEnvironment.getApplication(), CategoryInfoListHomeActivity.class)
                    .putExtra("category_info_identity_type", 1));
            Served.waitFor(() -> MessageCenterTest.shows(posts, "Second-hand bicycle for sale") && Served.served("/api/CATEGORY_INFO_CONFIG", ""));
            Served.waitFor(() -> false, 10);
            CircleTest.tapRow(posts.getWindow().getDecorView(), "Second-hand bicycle for sale");
            Activity post = Served.next(posts);
            Served.shown(post, "A city bike, two years old, new tyres.");
            Served.tap(Served.scrolledTo(post.findViewById(R.id.mg)));
            Served.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            Served.waitFor(() -> false, 20);
            assertEquals("Your balance cannot be read just now", ShadowToast.getTextOfLatestToast());
            int asked = 0;
            for (ApiServer.Request r : Served.server.getRequests()) {
                if (r.path.equals("/api/ACCOUNT_TOTAL")) asked++;
            }
            assertEquals(1, asked);
        } finally {
            Served.serve(MessageCenterTest.DATA);
        }
    }

    /** Sending a bless packet needs a verified name: verified opens the send page, else a prompt shows. */
    @Test
    public void sendingNeedsAVerifiedName() throws Exception {
        Activity bless = AccountMoneyTest.open(BlessRedPacketMainActivity.class, "14");
        bless.findViewById(R.id.hp).performClick();
        Intent send = shadowOf(bless).getNextStartedActivity();
        assertEquals(SendBlessRedPacketActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(false, send.getBooleanExtra("bless_red_packet_from", true));

        AppConfig.currentLogin.IdentityStatus = 0;
        bless.findViewById(R.id.hp).performClick();
        assertNull(shadowOf(bless).getNextStartedActivity());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(Served.texts(prompt.getWindow().getDecorView()).toString(),
                Served.texts(prompt.getWindow().getDecorView()).contains(bless.getString(R.string.b4f)));
    }
}
