/*
 * Shows a customer's silver totals and a level strip of universe, sun, moon and star icons, and
 * routes taps on the screen's rows to detail screens. loadData reads a per-customer cache file
 * first so figures appear at once, then always asks the service for fresh figures. On success it
 * rewrites the cache and redraws through initData, which calls setUserLevel. The cache path is
 * built in onCreate from SystemBase.customerId and must be set before loadData runs. After
 * creation, the data is reloaded only when the translation screen returns RESULT_OK.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.CustomerInformationBean;
import com.fendenix.advert.user.business.AdvertUserSliverBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.FileUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class AdvertUserSliverActivity extends BaseActivity implements View.OnClickListener {
	public static final String ADVERT_USER_SLIVER = "user_information";
	/**
	 * Request code for the translation screen; onActivityResult reloads the data only for this
	 * code.
	 */
	private int SILVERTRANSLATIONCODE = 101;

	private TextView mTvAvailableSliver;// 可用银币
	private TextView mTvTotalSliver;// 总银币数
	private TextView mTvThankfullSliver;// 感恩果银币
	private TextView mTvAdvertSliver;// 观看广告银币
	private TextView mTvLovecountSliver;// 爱心捐赠销售
	private TextView mTvOtherSilver;// 其他途径获得的银币
	private TextView mTvCastSilver;// 消费的银币
	private LinearLayout mLlLevel; // 等级

	private CustomerInformationBean mUserSliverBean;// 用户银币实体
	/**
	 * Holds only the suffix until onCreate prefixes the cache directory and customer id, so each
	 * customer gets a separate cache file.
	 */
	private String SILVER_INFO_CACHE = "silverInfo";// 个人银币缓存

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advert_user_mysliver);
		// Must run before loadData, which reads and writes this path.
		SILVER_INFO_CACHE = SystemBase.DATA_CACHE_PATH + SystemBase.customerId + SILVER_INFO_CACHE;
		initView();
		loadData();
	}

	public void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.user_treasury);

		mLlLevel = (LinearLayout) findViewById(R.id.level_layout);
		mTvAvailableSliver = (TextView) findViewById(R.id.available_sliver_count);
		mTvTotalSliver = (TextView) findViewById(R.id.total_sliver_count);

		findViewById(R.id.sliver_vip_layout).setOnClickListener(this);
		findViewById(R.id.thankfull_sliver_layout).setOnClickListener(this);
		findViewById(R.id.advert_sliver_layout).setOnClickListener(this);
		findViewById(R.id.love_offer_layout).setOnClickListener(this);
		findViewById(R.id.advert_free_sliver_layout).setOnClickListener(this);
		findViewById(R.id.advert_cast_sliver_layout).setOnClickListener(this);
		// 银币转换
		findViewById(R.id.advert_sliver_translation_layout).setOnClickListener(this);

		mTvThankfullSliver = (TextView) findViewById(R.id.thankfull_sliver);
		mTvAdvertSliver = (TextView) findViewById(R.id.advert_sliver);
		mTvLovecountSliver = (TextView) findViewById(R.id.lovecount_sliver);
		mTvOtherSilver = (TextView) findViewById(R.id.advert_free_sliver);
		mTvCastSilver = (TextView) findViewById(R.id.advert_cast_sliver);
	}

	public void loadData() {
		final String cache = FileUtil.readFileByLines(SILVER_INFO_CACHE).trim();
		// A non-empty cache is parsed and shown immediately; the progress dialog appears only when
		// nothing is cached to display.
		if (!TextUtils.isEmpty(cache)) {
			mUserSliverBean = AdvertUserSliverBusiness.parseAdvertUserSliverGson(cache);
			initData();
		} else {
			BaseView.showProgressDialog(this, "");
		}
		// The request is sent whether or not a cache was found, so cached figures are replaced
		// once the service answers.
		AdvertUserSliverBusiness.getAdvertUserSliver(this,
				"http://service.example/Services/CustomerService/V2/GetCustomerIntegral", SystemBase.customerId,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject result) {
						// Closes the dialog only in the case that opened it, which is when the
						// cache was empty.
						if (TextUtils.isEmpty(cache)) {
							BaseView.CloseProgressDialog();
						}
						// The raw response is cached before it is parsed, so the next visit starts
						// from this result.
						FileUtil.cacheStringToFile(result.toString(), SILVER_INFO_CACHE);
						mUserSliverBean = AdvertUserSliverBusiness.parseAdvertUserSliverGson(result.toString());
						initData();
					}

					@Override
					public void onFailure(String result, Throwable e) {
						if (TextUtils.isEmpty(cache)) {
							BaseView.CloseProgressDialog();
						}
						// Figures already shown from the cache stay on screen; the message text
						// comes from BaseBusiness.getResponseMsg.
						ToastUtil.showToast(AdvertUserSliverActivity.this,
								BaseBusiness.getResponseMsg(AdvertUserSliverActivity.this, result),
								Toast.LENGTH_LONG);
					}
				});
	}

	public void initData() {
		// Does nothing until a bean has been parsed from the cache or from a response.
		if (mUserSliverBean != null) {
			// A grade above zero switches the VIP label to the upgrade text; nothing here switches
			// it back.
			if (mUserSliverBean.Grade > 0) {
				((TextView) findViewById(R.id.vip_txt)).setText(R.string.upgrade_grade);
			}
			setUserLevel(mUserSliverBean.TotalIntegral);
			mTvAvailableSliver.setText("" + mUserSliverBean.RemainingIntegral);
			mTvTotalSliver.setText("" + mUserSliverBean.TotalIntegral);
			// These two values are cast to long so their text shows a whole number.
			mTvThankfullSliver.setText("" + (long) mUserSliverBean.ThankfulFruitIntegral);
			mTvLovecountSliver.setText("" + (long) mUserSliverBean.LovingHeartIntegral);
			mTvAdvertSliver.setText("" + mUserSliverBean.SeeAdvertIntegral);
			mTvOtherSilver.setText("" + mUserSliverBean.OtherSourceIntegral);
			mTvCastSilver.setText("" + mUserSliverBean.ConsumptionIntegral);
		}
	}

	/** 设置动态等级显示 */
	public void setUserLevel(int totalIntegral) {
		// Cleared first because this can run twice per load, once for the cache and once for the
		// response; without it the icons would pile up.
		mLlLevel.removeAllViews();
		// Each full 2000 points is one unit, and the units are split into base-5 digits: stars for
		// single units, moons for 5, suns for 25 and universes for 125, with no cap on universes.
		// Any leftover below 2000 adds one more star. Example: 13500 gives a = 6, xing = 1 + 1 =
		// 2, yue = 1, tai = 0, so one moon and two stars. At 9500, a = 4 and the leftover lifts
		// xing to 5.
		int a = totalIntegral / 2000;
		int xing = a % 5;
		if (totalIntegral % 2000 != 0) {
			xing++;
		}
		int yue = a / 5 % 5;
		int tai = (a / 5 / 5) % 5;
		int yu = (a / 5 / 5) / 5;
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Zero points makes every count zero, yet the else branch still shows one star.
		if (xing != 0 || yue != 0 || tai != 0 || yu != 0) {
			// Icons are added from the highest rank to the lowest.
			for (int i = 0; i < yu; i++) {
				ImageView imgYuZhou = new ImageView(this);
				imgYuZhou.setBackgroundResource(R.drawable.icon_universe);
				mLlLevel.addView(imgYuZhou, mParams);
			}
			for (int i = 0; i < tai; i++) {
				ImageView imgTai = new ImageView(this);
				imgTai.setBackgroundResource(R.drawable.icon_sun);
				mLlLevel.addView(imgTai, mParams);
			}
			for (int i = 0; i < yue; i++) {
				ImageView imgYue = new ImageView(this);
				imgYue.setBackgroundResource(R.drawable.icon_moon);
				mLlLevel.addView(imgYue, mParams);
			}
			for (int i = 0; i < xing; i++) {
				ImageView imgXing = new ImageView(this);
				imgXing.setBackgroundResource(R.drawable.icon_star);
				mLlLevel.addView(imgXing, mParams);
			}
		} else {
			ImageView imgXing = new ImageView(this);
			imgXing.setBackgroundResource(R.drawable.icon_star);
			mLlLevel.addView(imgXing, mParams);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.sliver_vip_layout:
			intent = new Intent(this, AdvertUserVipActivity.class);
			// The VIP, thankful and love-offer screens receive the bean as an extra, so they see
			// the figures currently held.
			intent.putExtra(ADVERT_USER_SLIVER, mUserSliverBean);
			break;
		case R.id.thankfull_sliver_layout:
			intent = new Intent(this, AdvertUserThankfullActivity.class);
			intent.putExtra(ADVERT_USER_SLIVER, mUserSliverBean);
			break;
		case R.id.advert_sliver_layout:
			intent = new Intent(this, AdvertUserSliverInfoActivity.class);
			break;
		case R.id.advert_free_sliver_layout:
			intent = new Intent(this, SilverRecordActivity.class);
			// Both record rows open SilverRecordActivity; only the recordTypeKey value, 100 or
			// 101, tells them apart.
			intent.putExtra("recordTypeKey", 100);
			break;
		case R.id.advert_cast_sliver_layout:
			intent = new Intent(this, SilverRecordActivity.class);
			intent.putExtra("recordTypeKey", 101);
			break;
		case R.id.advert_sliver_translation_layout:
			// This screen is started for a result, and the return skips the shared startActivity
			// below.
			Intent intent1 = new Intent(this, SilverTranslationActivity.class);
			startActivityForResult(intent1, SILVERTRANSLATIONCODE);
			return;
		case R.id.love_offer_layout:
			intent = new Intent(this, CompanyLoveOfferingActivity.class);
			intent.putExtra(ADVERT_USER_SLIVER, mUserSliverBean);
			break;
		default:
			break;
		}
		if (intent != null)
			startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshes after a successful translation; any cached values show first while the request
		// runs.
		if (requestCode == SILVERTRANSLATIONCODE && resultCode == RESULT_OK) {
			loadData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
