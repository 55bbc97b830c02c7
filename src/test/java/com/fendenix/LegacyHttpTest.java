package com.fendenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fendenix.advert.R;
import com.fendenix.advert.Served;
import com.fendenix.contract.ServerAddress;
import com.fendenix.setting.activity.FAQActivity;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The other version's base layer: its HTTP client (HttpUtil, AsyncHttpClient,
 * RequestParams, JsonHttpResponseHandler) reaching the stand-in at SystemBase's server address, and
 * its paged list (AbsBaseAdapter on PullToRefreshListView) as the FAQ screen uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyHttpTest {

    @BeforeClass
    public static void serve() throws Exception {
        Served.serve(new File("src/test/data/other"));
    }

    @AfterClass
    public static void stop() {
        Served.stop();
    }

    /** As ProposedFeedbackActivity opens it. */
    static Activity faq() throws Exception {
        return Served.start(new Intent(RuntimeEnvironment.getApplication(), FAQActivity.class));
    }

    @Test
    public void faqScreenShowsServedQuestions() throws Exception {
        Activity screen = faq();
        List<String>[] shown = new List[1];
        Served.waitFor(() -> (shown[0] = Served.texts(screen.findViewById(R.id.faq_lv))).contains("Where is my order?"));
        assertTrue(Served.served("/api/ad/v2.1/faq/search", "pageIndex=0"));
        assertTrue(Served.served("/api/ad/v2.1/faq/search", "pageSize=20"));
        String tip = screen.getString(R.string.FAQActivity_answer_tip);
        assertTrue(shown[0].toString(), shown[0].containsAll(List.of("How do I earn silver?",
                tip + "Watch an advert to the end.", tip + "Open Mine, then Orders.")));
    }

    /** A later page that comes back empty ends the list: the questions already shown stay. */
    @Test
    public void emptyLaterPageKeepsShownQuestions() throws Exception {
        File dir = Files.createTempDirectory("faq").toFile(), page = new File(dir, "api/ad/v2.1/faq/search.json");
        page.getParentFile().mkdirs();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) rows.append(i == 0 ? "" : ",").append("{\"Question\":\"Question " + i + "\",\"Answer\":\"Yes\"}");
        Files.writeString(page.toPath(), "{\"Result\":{\"TotalPages\":2,\"PageIndex\":0,\"Value\":[" + rows + "]}}");
        try {
            Served.serve(dir);
            ListView list = faq().findViewById(R.id.faq_lv);
            Served.waitFor(() -> Served.texts(list).contains("Question 0"));
            Files.writeString(page.toPath(), "{\"Result\":[]}");
            list.setSelection(list.getCount() - 1);
            Served.waitFor(() -> Served.served("/api/ad/v2.1/faq/search", "pageIndex=1"));
            Served.waitFor(() -> false, 10);
            assertTrue(Served.texts(list).toString(), Served.texts(list).contains("Question 19"));
        } finally {
            Served.serve(new File("src/test/data/other"));
        }
    }

    /** What a handler got, and whether it got it on the main thread. */
    static class Got extends JsonHttpResponseHandler {
        JSONObject success;
        String failure;
        boolean onMain = true;

        @Override
        public void onSuccess(JSONObject response) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            success = response;
        }

        @Override
        public void onFailure(String body, Throwable error) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            failure = body;
        }
    }

    @Test
    public void replyReachesHandlerOnMainThread() throws Exception {
        Activity screen = faq();
        RequestParams params = new RequestParams();
        params.put("ParentId", 12);
        Got got = new Got();
        HttpUtil.getInstance(screen).post(ServerAddress.GET_CITYS, params, got);
        Served.waitFor(() -> got.success != null);
        assertTrue(Served.served("/Services/CustomerService/V2/GetRegionList", "ParentId=12"));
        assertEquals("Riverside", got.success.getJSONArray("Result").getJSONObject(0).getString("RegionName"));
        assertTrue(got.onMain);
    }

    @Test
    public void failuresReachOnFailure() throws Exception {
        Activity screen = faq();
        // Nothing listens: the handler gets the local connect error as a reply body.
        Got refused = new Got();
        HttpUtil.getInstance(screen).get("http://127.0.0.1:1/none", refused);
        Served.waitFor(() -> refused.failure != null, 1500);
        JSONObject body = new JSONObject(refused.failure);
        assertEquals(1001, body.getInt("StatusCode"));
        assertEquals(screen.getString(R.string.http_local_connect_error), body.getString("Message"));
        assertTrue(refused.onMain && refused.success == null);
        // A reply that is no JSON object is a failure too.
        Got notJson = new Got();
        HttpUtil.getInstance(screen).get(ServerAddress.SERVER + "/notjson.txt", notJson);
        Served.waitFor(() -> notJson.failure != null);
        assertTrue(notJson.success == null && notJson.failure != null);
    }
}
