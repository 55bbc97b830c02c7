/*
 * Shows the user's points summary and opens a detail screen for each tapped entry. On every
 * resume, loadSilverInfo reads a per-customer cache file and, when it has content, shows it at
 * once while requesting fresh data. Without cached content, the request runs behind a progress
 * dialog. The success callback rewrites the cache with the raw JSON and redisplays it. The latest
 * parsed MySilverBean is kept in silverBean and attached to the circulation and loving-heart
 * screens when present. Each tap builds at most one Intent, which is started at the end of
 * onClick.
 */
package com.fendenix.advert.mine.silver;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.mine.gold.ExchangeGoodsConsumeActivity;
import com.fendenix.advert.mine.gold.SystemGiveActivity;

import org.json.JSONObject;

public class MySilverActivity extends BaseActivity {
	/**
	 * LOOK is passed under STATUS_KEY when MySilverLookActivity is opened.
	 */
	public static final int CONSUME = 1, SYS = 2, LOOK = 3;

	@ViewInject(R.id.a83)
	private RelativeLayout mConsumeRl;
	@ViewInject(R.id.a84)
	private TextView mConsumeNum;
	@ViewInject(R.id.a85)
	private RelativeLayout mCirculateRl;
	@ViewInject(R.id.a86)
	private TextView mCirculateNum;

	@ViewInject(R.id.a87)
	private RelativeLayout mAccountRl;
	@ViewInject(R.id.a88)
	private TextView mAccontNum;

	@ViewInject(R.id.a81)
	private RelativeLayout mSysRl;
	@ViewInject(R.id.a82)
	private TextView mSysNum;

	@ViewInject(R.id.a7x)
	private RelativeLayout mFansRl;

	@ViewInject(R.id.a7y)
	private TextView mFansNum;

	@ViewInject(R.id.a7z)
	private RelativeLayout mLookRl;
	@ViewInject(R.id.a80)
	private TextView mLookNum;

	@ViewInject(R.id.a7w)
	private TextView mBalanceNum;

	/**
	 * The last bean parsed from cache or network; it is null until the first one is shown.
	 */
	private MySilverBean silverBean;

	public static final String MYSILVER_BEAN = "mysilver_bean";

	@Override
	public void addViewIntoContent() {
		addView(R.layout.dt);
		initTitleBar();

	}

	@OnClick({ R.id.apf, R.id.apk, R.id.a83, R.id.a85, R.id.a87, R.id.a88, R.id.a81, R.id.a7x, R.id.a7z })
	public void onClick(View view) {
		// Left null for the back button and for unmatched ids, so no activity is started in those
		// cases.
		Intent intent = null;
		switch (view.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.apk:
			intent = new Intent(MySilverActivity.this, WebViewActivity.class);
			intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.checksumKey16);
			break;
		case R.id.a83:
			intent = new Intent(MySilverActivity.this, ExchangeGoodsConsumeActivity.class);
			intent.putExtra("where_from", 11);
			break;
		case R.id.a85:
			// A true result from checkAndPrompt with 3 stops here without navigating. Only false
			// opens CirculationActivity, with type 0 and comefrom 0.
			if (!PermissionManager.checkAndPrompt(this, 3)) {
				intent = new Intent(MySilverActivity.this, CirculationActivity.class);
				// Before the first load the extra is omitted, so the receiving screen can get no
				// bean.
				if (silverBean != null) {
					intent.putExtra(MYSILVER_BEAN, silverBean);
				}
				intent.putExtra("circulation_type", 0);
				intent.putExtra("circulation_comefrom", 0);
			} else {
				return;
			}
			break;
		case R.id.a87:
			intent = new Intent(MySilverActivity.this, SilverLoveAccountActivity.class);
			if (silverBean != null) {
				intent.putExtra(MYSILVER_BEAN, silverBean);
			}
			break;
		case R.id.a81:
			intent = new Intent(MySilverActivity.this, SystemGiveActivity.class);
			intent.putExtra("where_from", 10);
			break;

		case R.id.a7x:
			intent = new Intent(MySilverActivity.this, SilverFansActivity.class);
			break;
		case R.id.a7z:
			intent = new Intent(MySilverActivity.this, MySilverLookActivity.class);
			intent.putExtra(STATUS_KEY, LOOK);
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}

	}

	@Override
	protected void refreshOnResume() {
		// Both this and onResume call loadSilverInfo, and each call sends a request.
		loadSilverInfo();
	}

	/**
	 * A null argument still replaces the stored bean, so later taps send no extra, while the
	 * displayed numbers keep their previous text.
	 */
	private void showSilverBean(MySilverBean silverBean) {
		this.silverBean = silverBean;
		if (null != this.silverBean) {
			mBalanceNum.setText(MoneyUtils.format(silverBean.RemainingIntegral, 0, false));
			mFansNum.setText(Long.toString(silverBean.ThankfulFruitIntegral));
			mLookNum.setText(Long.toString(silverBean.SeeAdvertIntegral));
			mSysNum.setText(Long.toString(silverBean.SystemPresentIntegral));
			mConsumeNum.setText(Long.toString(silverBean.ConsumptionIntegral));
			// The circulation entry is set to empty text rather than to a bean value.
			mCirculateNum.setText("");
			mAccontNum.setText(Long.toString(silverBean.LovingHeartIntegral));
		}
	}

	/**
	 * The string returned by fetchSilverInfo is handed to showProgress when there is no cache.
	 * Both callbacks call closeProgress.
	 */
	private String createRequest(final String fileName) {
		return SilverApi.fetchSilverInfo(MySilverActivity.this, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String strErrMsg) {
				closeProgress();
				ToastUtil.showText(MySilverActivity.this, BaseApiHelper.parseErrorMessage(strErrMsg));
			}

			@Override
			public void onSuccess(JSONObject t) {
				closeProgress();
				// The raw response is cached before parsing, so the next resume can show it
				// immediately.
				AppStorage.saveToFile(t.toString(), fileName);
				showSilverBean(SilverApi.parseSilverBean(t.toString()));
			}

		});
	}

	/**
	 * 先显示缓存数据，再请求最新数据；无缓存时显示加载框
	 */
	private void loadSilverInfo() {
		// The cache file is keyed by customer id, e.g. id 42 gives the cache dir plus
		// "cache_my_silver42", so each account reads only its own cache.
		final String fileName = AppStorage.getCacheDirPath() + "cache_my_silver" + AppConfig.CustomerInfo.CustomerId;
		// Trimming makes a whitespace-only file count as empty, which takes the progress-dialog
		// path.
		String oldContent = AppStorage.readFromFile(fileName).trim();

		if (!TextUtils.isEmpty(oldContent)) {
			showSilverBean(SilverApi.parseSilverBean(oldContent));
			createRequest(fileName);
		} else {
			showProgress(createRequest(fileName), false);
		}
	}

	public static final String STATUS_KEY = "status_key";

	private void initTitleBar() {
		setTitle(R.string.n3);
		setRightTxt(R.string.a9j);
	}

	@Override
	protected void onResume() {
		// Loading starts before super.onResume runs.
		loadSilverInfo();
		super.onResume();
	}

	@Override
	protected boolean needsMineListener() {
		return true;
	}
}
