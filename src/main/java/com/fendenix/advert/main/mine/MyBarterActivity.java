/*
 * Shows a screen whose button either opens another installed app or, when that app is missing,
 * downloads it. addViewIntoContent checks the install once and picks the button image. The click
 * reuses that result: it launches the app's GuidActivity directly, or it asks the dictionary API
 * for a download URL that is handed to DownloadService.
 */
package com.fendenix.advert.main.mine;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.DictApi;
import com.mz.platform.util.AppInfoUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.update.DownloadService;

import org.json.JSONObject;

public class MyBarterActivity extends BaseActivity {
	public static final String GO_BATER_APP = "go_barter_app";

	@ViewInject(R.id.a6s)
	private ImageView mGoToBarterApp;
	/**
	 * Set once in addViewIntoContent; installing or removing the app while this screen is open
	 * does not change it.
	 */
	private boolean mallInstalled = false;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_my_barter);
		setTitle(R.string.amz);
		mallInstalled = AppInfoUtil.isAppInstalled(this, "com.mz.mall");

		// 计算距离底部距离
		int padd = ResourceUtil.getScreenHeight() / 9;
		// Bottom padding is one ninth of the screen height, e.g. 213 px on a 1920 px screen.
		mGoToBarterApp.setPadding(0, 0, 0, padd);

		if (mallInstalled) {
			mGoToBarterApp.setImageDrawable(ResourceUtil.getDrawable(R.drawable.cz));
		} else {
			mGoToBarterApp.setImageDrawable(ResourceUtil.getDrawable(R.drawable.cd));
		}
	}

	@OnClick({ R.id.a6s, R.id.apf })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.a6s:
			if (mallInstalled) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName("com.mz.mall", "com.mz.mall" + "." + "main.GuidActivity"));
				startActivity(intent);
			} else {

				downloadMallApp();
			}
			break;
		}
	}

	private void downloadMallApp() {

		RequestParams params;
		params = new RequestParams();
		params.put("DictionaryCode", "yhappDownloadUrl");
		params.put("need_cache_key", true);

		// need_cache_key is sent along with the dictionary code, and the progress dialog is tied
		// to the returned request key. Both callbacks close the dialog, so a missing or empty URL
		// ends quietly with no download started.
		String key = RequestManager.getInstance(this).getJson(ApiUrls.DICTIONARY_URL, params, new ApiCallback<JSONObject>(this) {
			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				ApkUrlBean apkUrlBean = null;
				apkUrlBean = DictApi.parseApkUrl(response.toString());
				if (apkUrlBean != null && apkUrlBean.ApkUrl != null && !TextUtils.isEmpty(apkUrlBean.ApkUrl.Value)) {

					Intent intent = new Intent(MyBarterActivity.this, DownloadService.class);

					intent.putExtra("downloadUrl", apkUrlBean.ApkUrl.Value);

					intent.putExtra("download_mall", true);

					startService(intent);
				}
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				closeProgress();
			}
		});
		showProgress(key, false);
	}
}
