/*
 * The bidding schedule hub. Its title-bar buttons close the screen or open the rules web page, and
 * two entries open the hot-bidding and my-bidding screens. Each action starts a fresh activity
 * without waiting for a result.
 */
package com.fendenix.advert.publish.advertmgr;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.bidding.HotBiddingActivity;
import com.fendenix.advert.publish.bidding.MyBiddingActivity;

/**
 * 竞价排期管理
 */
public class BiddingAdvertManagerActivity extends BaseActivity {

	@Override
	public void addViewIntoContent() {
		setTitle(R.string.adi);
		setRightTxt(R.string.ex);
		addView(R.layout.aa);
	}

	/**
	 * The right title text, apk, is the one that leads to the rules page.
	 */
	@OnClick({ R.id.apf, R.id.apk, R.id.he, R.id.hf })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.apk:
			// 竞价规则。。。跳到H5页面
			openWebPage();
			break;
		case R.id.he:
			// 热门竞价
			openHotBidding();
			break;
		case R.id.hf:
			// 我的竞价
			openMyBidding();
			break;
		}
	}

	private void openWebPage() {
		Intent intent = new Intent(this, WebViewActivity.class);
		// The web page to load is chosen by a key from WebKeys, not by a URL passed here.
		intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.checksumKey31);// 竞价规则
		startActivity(intent);
	}

	private void openHotBidding() {
		Intent intent = new Intent(this, HotBiddingActivity.class);
		startActivity(intent);
	}

	private void openMyBidding() {
		Intent intent = new Intent(this, MyBiddingActivity.class);
		startActivity(intent);
	}

}
