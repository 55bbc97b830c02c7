package com.fendenix.advert.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.mine.UserTextsTest;
import com.fendenix.advert.publish.advertmanagepublish.SilverAdvertPublishAndManageHomeActivity;
import com.fendenix.advert.publish.advertmgr.AdvertBuyActivity;
import com.fendenix.advert.publish.advertmgr.AdvertManagerActivity;
import com.fendenix.advert.publish.advertmgr.RedpacketThrowListActivity;
import com.fendenix.advert.publish.advertmgr.SilverThrowListActivity;
import com.fendenix.advert.publish.advertmgr.create.AdvertAddActivity;
import com.fendenix.advert.publish.advertmgr.create.AdvertSelectLabelActivity;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.widget.label.LabelInfoBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;


/** The enterprise tab's advert management entries (merchant, EnterpriseStatus 4). */
@RunWith(RobolectricTestRunner.class)
public class AdvertManageTest {
    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(Publish.DATA);
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    @Before
    public void setUp() throws Exception {
        Publish.login();
    }

    @Test
    public void advertManagerShowsRemainingThrowsAndHandsThemToBuy() throws Exception {
        AdvertManagerActivity a = Publish.open(AdvertManagerActivity.class, new Intent(), Publish.text(R.string.ae5, 7));
        a.findViewById(R.id.acs).performClick();
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(AdvertBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(7, buy.getIntExtra("BuyAdvertNumberActivity", 0));
    }

    /** Creation starts from the manager's add entry; saving an untouched advert as a draft sends nothing. */
    @Test
    public void newAdvertWithNothingEnteredIsNotSavedAsDraft() throws Exception {
        AdvertManagerActivity manager = Publish.open(AdvertManagerActivity.class, new Intent());
        manager.findViewById(R.id.acm).performClick();
        AdvertAddActivity add = Publish.open(AdvertAddActivity.class, shadowOf(manager).getNextStartedActivity());
        add.findViewById(R.id.apk).performClick();
        assertEquals(Publish.text(R.string.aet), ShadowToast.getTextOfLatestToast());
        assertFalse(Served.served("/api/SAVE_ADVERT_DRAFT", ""));
    }

    /** Manager → Drafts: a draft row swiped left uncovers Delete; a tap and OK send the delete and drop the row. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDraftSwipedOpenIsDeleted() throws Exception {
        AdvertManagerActivity manager = Publish.open(AdvertManagerActivity.class, new Intent());
        Served.tap(manager.findViewById(R.id.acn));
        Activity drafts = Served.next(manager);
        View screen = drafts.getWindow().getDecorView();
        Served.shown(drafts, "Winter coat fair");
        Served.waitFor(() -> false, 10);
        View row = Publish.row(drafts, "Spring garden sale");
        UserTextsTest.swipeLeft(row);
        Served.waitFor(() -> false, 25);
        Served.picture(drafts, "draft-swiped");
        Served.tap(row.findViewById(R.id.bim));
        Served.tap(Served.find(Served.dialog().getWindow().getDecorView(), Publish.text(R.string.o)));
        Served.waitFor(() -> Served.find(screen, "Spring garden sale") == null);
        assertTrue(Served.served("/api/DELETE_ADVERT", "\"AdvertCode\":21"));
        assertNull(Served.find(screen, "Spring garden sale"));
        assertNotNull(Served.find(screen, "Winter coat fair"));
    }

    /** Step one's label picker when the label settings cannot be read: the advert's labels still show, to edit. */
    @Test
    public void advertLabelsShowWhenTheLabelSettingsFail() throws Exception {
        Served.serve(new File(Publish.DATA, "nosettings"));
        try {
            LabelInfoBean label = new LabelInfoBean();
            label.LabelName = "Bread";
            ArrayList<LabelInfoBean> labels = new ArrayList<>();
            labels.add(label);
            Publish.open(AdvertSelectLabelActivity.class, new Intent().putExtra("wait_save_data", labels), "Bread");
        } finally {
            Served.serve(Publish.DATA);
        }
    }

    /**
     * Step one's label picker: the advert labels that the server lists are offered beside the advert's own
     * (one already chosen is not offered again); when the list reply holds no labels, the advert's own still show.
     */
    @Test
    public void advertLabelPickerOffersTheListedLabels() throws Exception {
        LabelInfoBean label = new LabelInfoBean();
        label.LabelName = "Bread";
        ArrayList<LabelInfoBean> labels = new ArrayList<>();
        labels.add(label);
        File served = new File(Publish.DATA, "labels");
        try {
            Served.serve(served);
            AdvertSelectLabelActivity picker = Publish.open(AdvertSelectLabelActivity.class,
                    new Intent().putExtra("wait_save_data", labels), "Bread", "Cake", "Coffee");
            assertEquals(1, Collections.frequency(Served.texts(picker.getWindow().getDecorView()), "Bread"));
            Served.serve(new File(served, "nolist"));
            Publish.open(AdvertSelectLabelActivity.class, new Intent().putExtra("wait_save_data", labels), "Bread");
        } finally {
            Served.serve(Publish.DATA);
        }
    }

    @Test
    public void silverThrowListShowsAdverts() throws Exception {
        Publish.open(SilverThrowListActivity.class, new Intent(), "Fresh bread at dawn", "40");
        assertTrue(Served.served("/api/SILVER_THROW_LIST", "Status=1"));
    }

    @Test
    public void redpacketThrowListShowsAdverts() throws Exception {
        Publish.open(RedpacketThrowListActivity.class, new Intent(), "Cake week red packets", "300");
    }

    @Test
    public void silverPublishHomeShowsUnreadCounts() throws Exception {
        Publish.open(SilverAdvertPublishAndManageHomeActivity.class, new Intent(), "3", "5");
    }

    /**
     * Business → Adverts → Templates → Use: step one shows the template's two pictures; a tap on the one
     * that is not the cover offers "Set as cover", which moves the Cover mark there, and the draft sends it
     * as the cover. A picture cell has the shape of the crop that fills it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTemplatePictureIsMadeTheCover() throws Exception {
        Activity adverts = MerchantTextsTest.entry(1);
        Activity templates = MerchantTextsTest.tapTo(adverts, adverts.findViewById(R.id.acv));
        View use = Served.rowOf(templates.getWindow().getDecorView(), "Bakery offer").findViewById(R.id.bp9);
        Activity add = MerchantTextsTest.tapTo(templates, use);
        GridView grid = add.findViewById(R.id.asg);
        Served.waitFor(() -> grid.getChildCount() == 3);
        Served.waitFor(() -> false, 25);
        Served.picture(add, "advert-step-one-pictures");
        Served.tap(grid.getChildAt(1));
        Served.waitFor(() -> false, 10);
        ShadowActivity.IntentForResult toCrop;
        do toCrop = shadowOf(add).getNextStartedActivityForResult(); while (toCrop.requestCode != 2000); // past the screens' own starts
        assertTrue(toCrop.intent.getBooleanExtra(CropImageMainActivity.NEED_COVER, false));
        Activity chooser = Served.start(toCrop.intent);
        View options = Served.dialog().getWindow().getDecorView();
        Served.picture(options, "advert-picture-options");
        Served.tap(Served.rowOf(options, Publish.text(R.string.set_as_cover)));
        shadowOf(add).receiveResult(toCrop.intent, shadowOf(chooser).getResultCode(), null);
        Served.waitFor(() -> false, 10);
        Served.picture(add, "advert-step-one-cover");
        assertFalse(grid.getChildAt(0).findViewById(R.id.pj).isShown());
        assertTrue(grid.getChildAt(1).findViewById(R.id.pj).isShown());
        View cell = grid.getChildAt(1).findViewById(R.id.d6);
        assertEquals(toCrop.intent.getIntExtra("width", 0) * cell.getHeight(), toCrop.intent.getIntExtra("height", 0) * cell.getWidth());
        Served.tap(add.findViewById(R.id.apk));
        Served.waitFor(() -> Served.served("/api/SAVE_ADVERT_DRAFT", "CoverPictureId"));
        assertTrue(Served.served("/api/SAVE_ADVERT_DRAFT", "\"CoverPictureId\":\"p2\""));
    }
}
