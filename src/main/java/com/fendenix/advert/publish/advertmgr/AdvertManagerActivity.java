/*
 * The advert management hub screen. It shows the remaining advert count and starts the sub-screens
 * from a single click handler. Each onResume requests the settings, parses them into a SnapBean
 * and caches Remain both in the label and in remainNumber. The buy screen is later launched with
 * that cached number.
 */
package com.fendenix.advert.publish.advertmgr;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.advertmgr.create.AdvertAddActivity;
import com.fendenix.advert.publish.advertmgr.create.AdvertCreateHelper;

import org.json.JSONObject;

public class AdvertManagerActivity extends BaseActivity {
	@ViewInject(R.id.acu)
	private TextView mTvRemainNumber;
	/**
	 * Holds the last Remain value received. It stays 0 until a settings reply arrives and is
	 * passed to the buy screen.
	 */
	private int remainNumber;

	private void showRemain(SnapBean info) {
		// A null parse result leaves both the label and the cached count unchanged.
		if (info != null) {
			remainNumber = info.Remain;
			mTvRemainNumber.setText(ResourceUtil
					.getFormattedString(R.string.ae5, info.Remain));
		}
	}

	/**
	 * The request key is registered with the base activity.
	 */
	private void requestRemainCount() {
		addRequestKey(AdvertCreateHelper.requestSettings(this,
				new ApiCallback<JSONObject>(this) {

					@Override
					public void onSuccess(JSONObject json) {
						SnapBean info = AdvertCreateHelper.parseSnap(json
								.toString());
						showRemain(info);
					}

					// On error the previous count stays on screen.
					@Override
					public void onError(int code, String error) {
						// ignore this
					}

				}));
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.ek);
		setTitle(R.string.ad5);
		setRightTxt(R.string.ex);

	}

	@OnClick({ R.id.apf, R.id.apk, R.id.acm, R.id.acn, R.id.acp, R.id.acq,
			R.id.acr, R.id.acs, R.id.acv, R.id.acw })
	public void onClick(View v) {
		// Stays null for the back button, so only finish runs and nothing is started.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.apf: {
			finish();
			break;
		}
		case R.id.apk: {
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra(WebViewActivity.WEB_TYPE_KEY,
					WebKeys.checksumKey3);
			break;
		}
		case R.id.acm: {
			intent = new Intent(this, AdvertAddActivity.class)
					.putExtra("add_type", 0).putExtra("throw_type", 100);
			break;
		}
		case R.id.acn: {
			intent = new Intent(this, DraftBoxActivity.class);
			break;
		}
		case R.id.acp: {
			intent = new Intent(this, AdvertListActivity.class);
			break;
		}
		case R.id.acq: {
			intent = new Intent(this, SilverThrowListActivity.class);
			break;
		}
		case R.id.acr: {
			intent = new Intent(this, RedpacketThrowListActivity.class);
			break;
		}
		case R.id.acs: {
			// Sends the cached remaining count, which is 0 if no reply has come yet.
			intent = new Intent(this, AdvertBuyActivity.class).putExtra(
					"BuyAdvertNumberActivity",
					remainNumber);
			break;
		}
		case R.id.acv: {
			intent = new Intent(this, TemplateManagmentActivity.class)
					.putExtra("look_type", 10);
			break;
		}
		case R.id.acw: {
			intent = new Intent(this, BiddingAdvertManagerActivity.class)
					;
			break;
		}
		}

		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks again on every resume, so the count is current after returning from a purchase or
		// throw screen.
		requestRemainCount();
	}
}
