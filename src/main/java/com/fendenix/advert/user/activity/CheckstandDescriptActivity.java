/*
 * Shows a description page whose HTML comes from the server. onCreate starts the request and then
 * sets the title and back button. When the response arrives, the decoded HTML is loaded into the
 * WebView.
 */
package com.fendenix.advert.user.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.business.CheckstandBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusinessFor2;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class CheckstandDescriptActivity extends BaseActivity implements View.OnClickListener {
	
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkstand_descript_activity);
		initData();
		initView();
	}
	
	private void initData() {
		// The progress dialog stays open until one of the two callbacks closes it.
		BaseView.showProgressDialog(this, "");
		CheckstandBusiness.getDescriptInfo(this, new JsonHttpResponseHandler() {
			
			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				// The WebView is looked up here, in the success callback, rather than in initView.
				mWebView = (WebView) findViewById(R.id.descript_web);
		        try {
					// "Value" holds URL-encoded HTML, and URLDecoder also turns '+' into spaces. A
					// missing key gives an empty page. A malformed escape shows the error toast; the
					// encoding catch never fires, since UTF-8 support is guaranteed.
					mWebView.loadDataWithBaseURL(null, URLDecoder.decode(response.optString("Value"), "UTF-8"), "text/html", "UTF-8", null);
				} catch (UnsupportedEncodingException e) {
					ToastUtil.showToast(CheckstandDescriptActivity.this, "unknow error!", 1);
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					ToastUtil.showToast(CheckstandDescriptActivity.this, "unknow error!", 1);
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(String responseBody, Throwable error) {
				BaseView.CloseProgressDialog();
				ToastUtil.showToast(CheckstandDescriptActivity.this, BaseBusinessFor2.getResponseMsg(CheckstandDescriptActivity.this, responseBody), 1);
			}
		});
	}
	
	/**
	 * Sets only the title and back button; the content arrives through initData's callback.
	 */
	private void initView() {
		((TextView) findViewById(R.id.title)).setText(R.string.checkstanddescript_activity_title_string);
		findViewById(R.id.title_back).setOnClickListener(this);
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

}
