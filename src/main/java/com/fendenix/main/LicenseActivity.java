/*
 * Shows one of three fixed web documents in a WebView under a matching title, chosen by an int
 * extra stored under URL_TYPE_KEY. A missing intent, a missing extra or an unknown value keeps the
 * license title and URL. A thin horizontal progress bar placed inside the WebView tracks page
 * loading and hides when loading reaches 100. The title-bar back button finishes the activity.
 */
package com.fendenix.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;

public class LicenseActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * These are the values init accepts for the URL_TYPE_KEY extra; each selects a title resource
	 * and one of the URLs below.
	 */
	public static final int URL_LINCESE = 0;                     //用户使用协议
	public static final int URL_SERVICE = 1;                     //企业服务合同
	public static final int URL_HISTORY_RANKING_LIST = 2;        //历史排名介绍
	
	public static String URL_TYPE_KEY = "urlTypeKey";
	
	private final String LINCESE_URL = "http://www.provider.example/files/usage-agreement.html";
	private final String SERVICE_CONTRACT_URL = "http://www.provider.example/files/enterprise-service-contract.html";
	private final String HISTORY_RANKING_LIST_INTRODUTION = "http://www.provider.example/files/about-top.html";
	
	private ProgressBar mProgressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_license);
		init();
	}
	
	/**
	 * 初始化数据
	 */
	private void init(){
		Intent intent = getIntent();
		int urlResId = R.string.license_title;
		String licenseUrl = LINCESE_URL;
		if(intent != null){
			int urlType = intent.getIntExtra(URL_TYPE_KEY, URL_LINCESE);
			switch (urlType) {
			case URL_LINCESE:
				urlResId = R.string.license_title;
				licenseUrl = LINCESE_URL;
				break;
			case URL_SERVICE:
				urlResId = R.string.service_contract;
				licenseUrl = SERVICE_CONTRACT_URL;
				break;
			case URL_HISTORY_RANKING_LIST:
				urlResId = R.string.accuracy_direct_introduce;
				licenseUrl = HISTORY_RANKING_LIST_INTRODUTION;
				break;
			}
		}
		
		((TextView) findViewById(R.id.title)).setText(urlResId);
		findViewById(R.id.title_back).setOnClickListener(this);
		
		WebView mWebView = (WebView) findViewById(R.id.web);
		// The bar is created in code with the horizontal style and a height of 6 pixels, then
		// added as a child of the WebView so it is drawn over the page.
		mProgressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 6));
		mWebView.addView(mProgressBar);
		mWebView.loadUrl(licenseUrl);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// A new load that starts while the bar is hidden makes it visible but skips that
				// call's value; for example, a callback with 10 shows the bar, and the progress
				// stays at its old value until the next callback.
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
				} else if (mProgressBar.getVisibility() == View.GONE) {
					mProgressBar.setVisibility(View.VISIBLE);
				} else {
					mProgressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the title-bar back button is registered with this listener; any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}
}
