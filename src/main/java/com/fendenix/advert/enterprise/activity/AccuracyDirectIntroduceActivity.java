/*
 * Shows an introduction page whose HTML comes from the server. onCreate binds the title, back
 * button and WebView, then starts the request. On success, setIntroduceContent takes the "Value"
 * field, URL-decodes it as UTF-8 and loads the result into the WebView as HTML. On a network
 * failure the server's message is shown. On a decoding error a decode error message is shown
 * instead.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class AccuracyDirectIntroduceActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebIntroduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accuracy_direct_introduce);
        findView();
        getIntroduce();
    }

    private void findView() {
        findViewById(R.id.title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.accuracy_direct_introduce_title);
        mWebIntroduce = (WebView) findViewById(R.id.webview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            default:
                break;
        }
    }

    private void getIntroduce() {
        // Plain GET with no parameters. The response handler runs the success or failure path
        // below.
        HttpUtil.getInstance(this).get("http://api.example/api/ad/v2.1/directAd/about", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                setIntroduceContent(response);
            }

            @Override
            public void onFailure(String responseBody, Throwable error) {
                showMsg(BaseBusinessFor2.getResponseMsg(AccuracyDirectIntroduceActivity.this, responseBody),
                        R.string.error_tip_title);

            }
        });
    }

    private void setIntroduceContent(JSONObject response) {
        if (response != null) {
            // A missing Value field yields an empty string, which decodes to an empty page.
            String respon = response.optString("Value", "");
            try {
                // URLDecoder turns '+' into a space and %XX sequences into UTF-8 characters. The
                // null base URL means relative links in the HTML are not resolved against any
                // server.
                mWebIntroduce.loadDataWithBaseURL(null, URLDecoder.decode(respon, "UTF-8"), "text/html", "UTF-8", null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                showCancelableMsg(getString(R.string.decode_error), R.string.error_tip_title);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                showCancelableMsg(getString(R.string.decode_error), R.string.error_tip_title);
            }
        }
    }
}
