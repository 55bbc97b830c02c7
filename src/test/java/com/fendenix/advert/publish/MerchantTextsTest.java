package com.fendenix.advert.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.advert.api.AppConfig;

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
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

/** What a merchant reads on post orders, enterprise info, VIP, exchange products and consults. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MerchantTextsTest {
    /** Texts made from the names of resources that these screens held before. */
    static final List<String> JUNK = Arrays.asList("First", "Second", "Third", "Time", "Open", "Get", "Service", "Web",
            "Tip", "Merchant vip", "Qq title", "Phone title", "Mail title", "Del collect", "Set tabel",
            "Select enterprise categroy detail", "Collect consult", "Merchant consult detail");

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
        AppConfig.CustomerInfo.EnterpriseLogoUrl = System.getProperty("advert.api.host") + "/pic/banner.png";
    }

    /** Taps the Business tab's grid entry at position as a finger does and starts the screen it opens. */
    static Activity entry(int position) throws Exception {
        Activity main = BusinessTabTest.businessTab();
        // the tab's counts (128) come with the main info reply, after the status reply has rebuilt it
        Served.shown(main, "128");
        View cell = ((GridView) main.findViewById(R.id.b75)).getChildAt(position);
        settle(main, cell);
        return tapTo(main, cell);
    }

    /**
     * Waits until the view is inside the window: the tab pager slides the Business page in as it is
     * drawn, which nothing does here unless a picture is taken.
     */
    static void settle(Activity a, View v) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        int[] at = new int[2];
        Served.waitFor(() -> {
            root.draw(new Canvas(frame));
            v.getLocationOnScreen(at);
            return v.isShown() && at[0] >= 0 && at[0] + v.getWidth() <= root.getWidth();
        });
    }

    /** Taps the view as a finger does and starts the screen it opens. */
    static Activity tapTo(Activity from, View v) throws Exception {
        Served.tap(v);
        return Served.next(from);
    }

    /** Business → Products → Silver exchange goods: the exchange goods screen. */
    static Activity exchangeGoods() throws Exception {
        Activity products = entry(3);
        return tapTo(products, products.findViewById(R.id.ac9));
    }

    /** The screen's (or dialog's) texts, after checking that none is one of the old junk texts. */
    static List<String> clean(View root) {
        List<String> shown = Served.texts(root);
        for (String junk : JUNK) assertFalse(junk + " in " + shown, shown.contains(junk));
        return shown;
    }

    static void assertShows(List<String> shown, String... want) {
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(want)));
    }

    /** Scrolls the list until the row showing text is on screen and returns that row. */
    static View row(ListView list, String text) throws Exception {
        for (int i = 0; i <= list.getCount(); i++) {
            View found = Served.find(list, text);
            if (found != null) {
                while (found.getParent() != list) found = (View) found.getParent();
                return found;
            }
            list.setSelection(i);
            Served.waitFor(() -> false, 3);
        }
        throw new AssertionError(text + " in no row");
    }

    /** Business → Orders → post orders: each order's buttons name their action, and the detail they open its title. */
    @Test
    public void postOrderButtonsNameTheirActions() throws Exception {
        Activity orders = entry(4);
        Activity post = tapTo(orders, orders.findViewById(R.id.a_h));
        // the first tab, To ship, shows once the counts are in
        Served.shown(post, "Shipping reminded");

        Activity returns = orderList(post, R.id.af4, "Return requested", null);
        ListView rows = listOf(Served.find(returns.getWindow().getDecorView(), "Eve Long"));
        String[][] buttons = { { "Dan Brown", "Extend receipt" }, { "Eve Long", "Refuse return", "Agree to return" },
                { "Fay Moss", "Appeal", "Confirm return received" }, { "Gus Hart", "View the appeal" } };
        for (String[] order : buttons) {
            View r = row(rows, order[0]);
            Served.picture(r, "merchant-post-order-" + order[0].split(" ")[0].toLowerCase());
            assertShows(clean(r), Arrays.copyOfRange(order, 1, order.length));
        }
        assertShows(Served.texts(row(rows, "Eve Long")), "Return time left:  3 days");
        // the status shows whole, clear of the list's right edge and its scroll bar
        TextView status = (TextView) Served.find(row(rows, "Eve Long"), "Return requested");
        int[] at = new int[2];
        status.getLocationOnScreen(at);
        assertTrue(at[0] + status.getWidth() + " of " + rows.getWidth(), status.getLayout().getLineWidth(0) <= status.getWidth()
                && at[0] + status.getWidth() <= rows.getWidth() - rows.getVerticalScrollbarWidth());
        Served.tap(Served.find(row(rows, "Eve Long"), "Refuse return"));
        Activity refuse = Served.next(returns);
        Served.shown(refuse, "Refuse the return");
        assertShows(clean(refuse.getWindow().getDecorView()), "Refuse return", "Refuse the return");
        Served.picture(refuse, "merchant-post-order-refuse");

        Activity overdue = orderList(post, R.id.aey, "Shipping overdue", "shipping");
        assertShows(clean(overdue.getWindow().getDecorView()), "Ship", "Agree to refund", "Time left:  2 days");
        Served.tap(Served.find(overdue.getWindow().getDecorView(), "Ship"));
        Activity ship = Served.next(overdue);
        Served.shown(ship, "Send logistics");
        assertShows(clean(ship.getWindow().getDecorView()), "Ship", "Send logistics");
        Served.picture(ship, "merchant-post-order-ship");
        Served.tap(Served.find(overdue.getWindow().getDecorView(), "Agree to refund"));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertShows(Served.texts(ask.getWindow().getDecorView()), Publish.text(R.string.aot));
        Served.picture(ask.getWindow().getDecorView(), "merchant-post-order-refund-ask");
        ask.dismiss();

        // a finished sign-up order (type 21) tells when it closed and can be deleted
        Activity done = orderList(post, R.id.af7, "Completed", "finished");
        assertShows(clean(done.getWindow().getDecorView()), "Completed", "Closed at 2026-12-10 18:00", "Delete order");
        Served.picture(done, "merchant-post-orders-completed");
        // the finished tab names the ends that the buttons above lead to: an agreed refund (506), returned goods received (507)
        List<String> finished = clean(post.getWindow().getDecorView());
        Served.picture(post, "merchant-post-orders-finished");
        assertShows(finished, "Refunded and cancelled", "Return completed");
        assertFalse(finished.toString(), finished.contains("Closed after appeal"));
    }

    /** Taps the post orders' tab, then its row named state, which lists the orders of folder (or the test's own data). */
    static Activity orderList(Activity post, int tab, String state, String folder) throws Exception {
        Served.tap(post.findViewById(tab));
        Served.shown(post, state);
        if (folder != null) Served.serve(new File(Publish.DATA, folder));
        try {
            Activity list = tapTo(post, Served.find(post.getWindow().getDecorView(), state));
            Served.waitFor(() -> Served.texts(list.getWindow().getDecorView()).size() > 3);
            Served.picture(list, "merchant-post-orders-" + state.toLowerCase().replace(' ', '-'));
            return list;
        } finally {
            Served.serve(Publish.DATA);
        }
    }

    static ListView listOf(View inRow) {
        View v = inRow;
        while (!(v instanceof ListView)) v = (View) v.getParent();
        return (ListView) v;
    }

    /** Business tab header → enterprise information: each value after its label; a row opens its editor. */
    @Test
    public void enterpriseInfoLabelsItsValues() throws Exception {
        Activity main = BusinessTabTest.businessTab();
        Served.shown(main, "128"); // as in entry
        settle(main, main.findViewById(R.id.b6y));
        Activity info = tapTo(main, main.findViewById(R.id.b6y));
        Served.shown(info, "Sourdough");
        Served.picture(info, "merchant-enterprise-info");
        List<String> shown = clean(info.getWindow().getDecorView());
        String[][] rows = { { "Phone", "020-5550199" }, { "Category", "Food  Bakery" },
                { "Introduction", "Bread baked before sunrise" }, { "Selling points", "Sourdough" },
                { "Address", "Guangdong Guangzhou Tianhe12 Market Street" }, { "Service staff no.", "S-42" } };
        for (String[] r : rows) assertEquals(shown.toString(), shown.indexOf(r[0]) + 1, shown.indexOf(r[1]));
        Activity editor = tapTo(info, info.findViewById(R.id.wh));
        assertShows(Served.texts(editor.getWindow().getDecorView()), "Introduction", "Bread baked before sunrise");

        // closing the account: the SMS code, then a question before the request
        Activity close = tapTo(info, Served.scrolledTo(info.findViewById(R.id.ws)));
        assertShows(clean(close.getWindow().getDecorView()), "Close enterprise account", "Send code", "Close the account");
        Served.picture(close, "merchant-close-enterprise");
        ((EditText) close.findViewById(R.id.uy)).setText("123456");
        Served.tap(close.findViewById(R.id.v0));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertShows(Served.texts(ask.getWindow().getDecorView()), "Close the enterprise account?");
        Served.picture(ask.getWindow().getDecorView(), "merchant-close-enterprise-ask");
        ask.dismiss();

        // a service staff number not set yet opens its editor
        Served.serve(new File(Publish.DATA, "staffless"));
        try {
            Activity again = tapTo(main, main.findViewById(R.id.b6y));
            Served.shown(again, "Sourdough");
            Activity staff = tapTo(again, Served.scrolledTo(again.findViewById(R.id.wp)));
            assertShows(clean(staff.getWindow().getDecorView()), "Service staff number", "The service staff number can be set only once.");
            Served.picture(staff, "merchant-service-staff-number");
        } finally {
            Served.serve(Publish.DATA);
        }
    }

    /** Business → Merchant VIP: the tabs name the levels; the duration dialog labels its values and tips its level. */
    @Test
    public void vipNamesItsLevels() throws Exception {
        Activity vip = entry(5);
        Served.shown(vip, "Price: 99.00");
        assertShows(clean(vip.getWindow().getDecorView()), "VIP 1", "VIP 3", "VIP rules", "Renew");
        Served.picture(vip, "merchant-vip");
        // pay opens the dialog once the server's time is in; until then a tap does nothing
        Served.waitFor(() -> {
            Served.tap(vip.findViewById(R.id.avt));
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog duration = ShadowDialog.getLatestDialog();
        assertShows(clean(duration.getWindow().getDecorView()), "Years: 1", "VIP until", "2028年04月01日", "Total",
                "¥99.00", Publish.text(R.string.a4f));
        Served.picture(duration.getWindow().getDecorView(), "merchant-vip-duration");
    }

    /** Business → Products → exchange products → Listed: each row names its points. */
    @Test
    public void listedProductsNameTheirPoints() throws Exception {
        Activity silver = exchangeGoods();
        Activity listed = tapTo(silver, silver.findViewById(R.id.akb));
        Served.shown(listed, "Rye loaf");
        List<String> shown = clean(listed.getWindow().getDecorView());
        assertEquals(shown.toString(), shown.indexOf("Rye loaf") + 2, shown.indexOf("120.00"));
        assertEquals("Points each", shown.get(shown.indexOf("120.00") - 1));
        // statuses 5 to 8 note the postage's state
        assertShows(shown, "Postage not set", "Not submitted for review", "Postage not submitted for review",
                "Postage under review", "Postage not approved", "Needs resubmitting");
        Served.picture(listed, "merchant-listed-products");
    }

    /** Business → Products → exchange products → Drafts, Pending, Failed: each row names its time; an unnamed draft says so. */
    @Test
    public void exchangeProductListsNameTheirTimes() throws Exception {
        Activity silver = exchangeGoods();
        Served.serve(new File(Publish.DATA, "drafts"));
        try {
            String[][] lists = { { "drafts", "No name yet", "Updated: 2026-11-30 09:15" },
                    { "pending", "Submitted: 2026-11-30 10:20" }, { "failed", "Reviewed: 2026-12-01 16:05" } };
            int[] entries = { R.id.ak9, R.id.ake, R.id.akf };
            for (int i = 0; i < entries.length; i++) {
                Activity list = tapTo(silver, silver.findViewById(entries[i]));
                Served.shown(list, "Walnut loaf");
                assertShows(clean(list.getWindow().getDecorView()), Arrays.copyOfRange(lists[i], 1, lists[i].length));
                Served.picture(list, "merchant-exchange-products-" + lists[i][0]);
            }
        } finally {
            Served.serve(Publish.DATA);
        }
    }

    /**
     * Business → Products → exchange products → Drafts → a draft with two places: only the first row's mark shows, a
     * finger high; it opens the places to choose, where ticks change the places that the draft saves.
     */
    @Test
    public void draftPlacesChangeFromTheFirstRow() throws Exception {
        Activity silver = exchangeGoods();
        Served.serve(new File(Publish.DATA, "drafts"));
        Activity form;
        try {
            Activity drafts = tapTo(silver, silver.findViewById(R.id.ak9));
            form = tapTo(drafts, Served.rowOf(drafts.getWindow().getDecorView(), "Walnut loaf"));
            Served.shown(form, "Harbour kiosk");
            Served.waitFor(() -> !form.findViewById(R.id.go).isShown());
        } finally {
            Served.serve(Publish.DATA);
        }
        ViewGroup places = form.findViewById(R.id.a9s);
        View first = Served.scrolledTo(places.getChildAt(0)), second = places.getChildAt(2);
        Served.picture(form, "exchange-product-form-places");
        assertTrue(first.findViewById(R.id.bak).isShown());
        assertTrue(first.findViewById(R.id.bak).getHeight() >= 48 * form.getResources().getDisplayMetrics().density);
        assertFalse(second.findViewById(R.id.bak).isShown());
        assertTrue(second.findViewById(R.id.bah).getLeft() > 0);
        Served.tap(first.findViewById(R.id.bak));
        Intent toChoose = MerchantLayoutsTest.started(form);
        Activity choose = Served.start(toChoose);
        Served.shown(choose, "Market Street counter");
        Served.picture(choose, "exchange-product-form-choose-places");
        // Harbour kiosk ticked off, Station stall ticked on
        for (String place : new String[] { "Harbour kiosk", "Station stall" }) {
            Served.tap(Served.rowOf(choose.getWindow().getDecorView(), place).findViewById(R.id.bio));
            Served.waitFor(() -> false, 5);
        }
        Served.picture(choose, "exchange-product-form-places-ticked");
        Served.tap(choose.findViewById(R.id.apk));
        BusinessTabTest.returned(form, toChoose, choose);
        Served.shown(form, "Station stall");
        // Done saves the draft with the places that OK returned
        Served.tap(form.findViewById(R.id.apk));
        Served.waitFor(form::isFinishing);
        assertTrue(Served.served("/api/SILVER_GOOD_SUBMIT", "\"ProductExchangeAddress\":[61,3]"));
    }

    /** Business → Products → exchange products → Add: a product filled in by taps is submitted for review. */
    @Test
    public void exchangeProductIsSubmittedForReview() throws Exception {
        Activity silver = exchangeGoods();
        Activity form = tapTo(silver, silver.findViewById(R.id.ak8));
        Served.shown(form, "Points each: 0");
        // the form's load, under its overlay, fills the fields again: a user types once it is gone
        Served.waitFor(() -> !form.findViewById(R.id.go).isShown());
        Served.picture(form, "exchange-product-form");
        ((EditText) form.findViewById(R.id.a9k)).setText("Rye loaf");
        ((EditText) form.findViewById(R.id.a9n)).setText("1.2");
        // a new product starts with both ways ticked: by post only, with its postage
        Served.tap(Served.scrolledTo(form.findViewById(R.id.a9q)));
        assertTrue(form.findViewById(R.id.a9u).isShown());
        ((EditText) form.findViewById(R.id.a9v)).setText("6");

        // the category from the chooser's grid
        Served.tap(Served.scrolledTo(form.findViewById(R.id.a9l)));
        Intent toCategory = MerchantLayoutsTest.started(form);
        Activity category = Served.start(toCategory);
        Served.shown(category, "Coffee");
        Served.tap(Served.find(category.getWindow().getDecorView(), "Bakery"));
        Served.waitFor(category::isFinishing);
        BusinessTabTest.returned(form, toCategory, category);
        // the purchase limit: the total one up
        Served.tap(Served.scrolledTo(form.findViewById(R.id.a9w)));
        Intent toLimit = MerchantLayoutsTest.started(form);
        Activity limit = Served.start(toLimit);
        Served.tap(limit.findViewById(R.id.a_6).findViewById(R.id.plus_reduce_edittext_plus));
        Served.picture(limit, "exchange-product-limit");
        Served.tap(limit.findViewById(R.id.apk));
        BusinessTabTest.returned(form, toLimit, limit);
        // the details, written in their editor
        Served.tap(Served.scrolledTo(form.findViewById(R.id.a9y)));
        Intent toDetails = MerchantLayoutsTest.started(form);
        Activity details = Served.start(toDetails);
        Served.tap(details.findViewById(R.id.th));
        // the tap focuses the field, which Robolectric's activity reports only when told
        shadowOf(details).setCurrentFocus(details.findViewById(R.id.th));
        ((EditText) details.findViewById(R.id.th)).setText("Dark rye, 800 g");
        Served.tap(details.findViewById(R.id.apk));
        BusinessTabTest.returned(form, toDetails, details);
        // a product picture and a licence picture, from the add cell of each grid
        for (int grid : new int[] { R.id.a_1, R.id.a_4 }) {
            Served.tap(Served.scrolledTo(((GridView) form.findViewById(grid)).getChildAt(0)));
            File file = File.createTempFile("picture", ".png");
            Files.copy(new File(Publish.DATA, "pic/banner.png").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            shadowOf(form).receiveResult(MerchantLayoutsTest.started(form), Activity.RESULT_OK, new Intent().putExtra("cropImagePath", file.getPath()));
            Served.waitFor(() -> ((GridView) form.findViewById(grid)).getCount() == 2);
        }
        List<String> shown = Served.texts(form.getWindow().getDecorView());
        String[][] rows = { { "Category", "Bakery" }, { "Purchase limit", "Set" }, { "Product details", "Filled in" } };
        for (String[] r : rows) assertEquals(shown.toString(), shown.indexOf(r[0]) + 1, shown.indexOf(r[1]));
        Served.picture(form, "exchange-product-form-filled");

        Served.tap(form.findViewById(R.id.a9g));
        Served.waitFor(() -> form.isFinishing());
        for (String part : new String[] { "\"CategoryId\":31", "\"PerPersonNumber\":2", "\"PerPersonPerDayNumber\":1",
                "\"ExchangeType\":2", "Dark rye, 800 g", "\"VerifyState\":0", "p7" }) {
            assertTrue(part, Served.served("/api/SILVER_GOOD_SUBMIT", part));
        }
        assertEquals("Submitted for review", ShadowToast.getTextOfLatestToast());
    }

    /** Business → Consults: rows without a day line, the detail's labels before their values, the followed list's edit bar. */
    @Test
    public void consultsLabelTheirValues() throws Exception {
        Activity home = entry(6);
        Activity merchant = tapTo(home, home.findViewById(R.id.a2a));
        Served.shown(merchant, "Ann Lee");
        assertShows(clean(merchant.getWindow().getDecorView()), "Merchant consults", "Bob Stone", "09:30");
        Served.picture(merchant, "merchant-consults");
        Activity detail = tapTo(merchant, Served.find(merchant.getWindow().getDecorView(), "Bob Stone"));
        Served.shown(detail, "bob@example.com");
        List<String> shown = clean(detail.getWindow().getDecorView());
        String[][] rows = { { "QQ", "200100300" }, { "Phone", "13900000003" }, { "Email", "bob@example.com" },
                { "Asked about", "Fresh bread at dawn" } };
        for (String[] r : rows) assertEquals(shown.toString(), shown.indexOf(r[0]) + 1, shown.indexOf(r[1]));
        assertShows(shown, "Consult");
        Served.picture(detail, "merchant-consult-detail");

        Activity advert = tapTo(home, home.findViewById(R.id.a27));
        Served.shown(advert, "Bob Stone");
        assertShows(clean(advert.getWindow().getDecorView()), "Advert consults");
        Served.picture(advert, "merchant-advert-consults");

        Activity follow = tapTo(home, home.findViewById(R.id.a2c));
        Served.shown(follow, "Bob Stone");
        assertShows(clean(follow.getWindow().getDecorView()), "Consults I follow", "Label:", "Delivery");
        assertFalse(follow.findViewById(R.id.q6).isShown());
        // the menu's Edit shows the bar; its buttons wait for a tick
        Served.tap(follow.findViewById(R.id.apj));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Served.tap(Served.find(menu.getContentView(), Publish.text(R.string.a3s)));
        Served.waitFor(() -> follow.findViewById(R.id.q6).isShown());
        assertShows(clean(follow.getWindow().getDecorView()), "Unfollow", "Set label");
        assertFalse(follow.findViewById(R.id.q7).isEnabled());
        Served.tap(row(listOf(Served.find(follow.getWindow().getDecorView(), "Bob Stone")), "Bob Stone"));
        assertTrue(follow.findViewById(R.id.q7).isEnabled());
        assertTrue(follow.findViewById(R.id.q8).isEnabled());
        Served.picture(follow, "merchant-consults-followed-edit");
    }
}
