/*
 * Screen shown when there is no network. Back closes it, and the two buttons open the system Wi-Fi
 * settings or the data roaming settings.
 */
package com.mz.platform.common;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;

/**
 * @name NoNetworkGuideActivity
 * @description: 无网络
 */
public class NoNetworkGuideActivity extends BaseActivity {

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_no_network);
		setTitle(R.string.no_network_title);
	}

	@OnClick({ R.id.left_view, R.id.btn_wifi_setting, R.id.btn_wwan_setting })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			break;
		case R.id.btn_wifi_setting:
			// The settings screen opens on top of this activity, which stays in the back stack.
			startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
			break;
		case R.id.btn_wwan_setting:
			startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
			break;
		}
	}
}
