/*
 * Hosts the enterprise VIP upgrade screen: a header with logo, name, level badge and expiry, plus
 * the tab fragment that holds the level pages. When the content is created, it clears the purchase
 * flag, shows progress and requests VIP info, then fills the header from AppConfig and finds the
 * tab fragment. A valid reply updates the header, writes the level into AppConfig.CustomerInfo,
 * picks the starting tab from the intent and pushes the bean to the tabs. After a successful
 * purchase, closing by the back key or by the apf control returns RESULT_OK to the caller.
 */
package com.fendenix.advert.publish.merchantvip;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.watch.order.OrderActivity;

import org.json.JSONObject;

/**
 * 企业vip升级主页
 */

public class MerchantVipMainActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Request code shared with MerchantVipFragment for the payment screen.
	 */
	public static final int REQUEST_PAY_CODE = 24;// 支付code
	@ViewInject(R.id.a2g)
	private RoundedImageView mMerchantIcon;
	@ViewInject(R.id.a2h)
	private TextView mMerchantNameTv;
	@ViewInject(R.id.a2i)
	private ImageView mVipImg;
	@ViewInject(R.id.a2j)
	private TextView mVipDeadtimeTv;
	@ViewInject(R.id.blh)
	private TextView mVipPriceTv;
	MerchantVipTabFragment tabFragment;
	/** VIP商户等级数据 */
	MerchantVipMainBean vipBean;
	private boolean buySucceeded = false;// 是否已购买成功
	/**
	 * Preference key that the fragment reads for a cached server time.
	 */
	public static final String CURRENT_DATE = "current_date";
	/**
	 * Intent extra that selects the starting tab; only 0 and 1 are applied.
	 */
	public static final String CURRENT_POSITION = "current_positon";
	private int position = 0;// 0 vip1  1 vip3 位置
	 
	@Override
	public void addViewIntoContent() {
		addView(R.layout.d9);
		registerNetworkReceiver();
		initMerchantHeader();
	}

	@Override
	@OnClick({ R.id.apf, R.id.apj })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.apf:
			// Reports the purchase to the caller before finishing.
			if (buySucceeded) {
				setResult(Activity.RESULT_OK);
			}
			this.finish();
			break;
		case R.id.apj:// 购买记录
			Intent intent = new Intent(this, OrderActivity.class);
			 // Opens the order list with OrderType 3 and the purchase record title.
			 intent
					.putExtra("OrderType", 3)
					.putExtra("OrderTitle",
							getString(R.string.a4a));
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * 重置购买状态并请求vip信息
	 */
	private void registerNetworkReceiver() {
		// The flag is reset first, so only a purchase made during this visit yields RESULT_OK.
		buySucceeded = false;
		showProgress(null, false);
		requestVipMainInfo();
	}

	private void initMerchantHeader() {
		setTitle(R.string.a3y);
		setRightDrawable(R.drawable.f5);
		ImageLoader.getInstance(this).displayImage(
				AppConfig.CustomerInfo.EnterpriseLogoUrl, mMerchantIcon,
				BitmapUtils.createOptionsForType(3038));
		mMerchantNameTv.setText(AppConfig.CustomerInfo.EnterpriseName);
		// Looked up by id from the layout; refreshData is skipped if this is null.
		tabFragment = (MerchantVipTabFragment) getSupportFragmentManager()
				.findFragmentById(R.id.a2k);

	}

	/**
	 * 按vip等级刷新顶部显示
	 */
	void registerMineListener() {
		// Levels other than 0, 1 and 3 keep the previous badge, name colour and VIP flag, but
		// OrgVipLevel is still stored.
		if (vipBean.OrgVipLevel == 0) {
			mVipImg.setVisibility(View.GONE);
			mMerchantNameTv.setTextColor(ResourceUtil.getColor(R.color.a_));
			AppConfig.CustomerInfo.IsEnterpriseVip = false;
		} else if (vipBean.OrgVipLevel == 1) {
			mVipImg.setVisibility(View.VISIBLE);
			mMerchantNameTv.setTextColor(ResourceUtil.getColor(R.color.c_));
			mVipImg.setImageDrawable(ResourceUtil.getDrawable(R.drawable.w1));
			AppConfig.CustomerInfo.IsEnterpriseVip = true;
		} else if (vipBean.OrgVipLevel == 3) {
			mVipImg.setVisibility(View.VISIBLE);
			mMerchantNameTv.setTextColor(ResourceUtil.getColor(R.color.cb));
			mVipImg.setImageDrawable(ResourceUtil.getDrawable(R.drawable.oc));
			AppConfig.CustomerInfo.IsEnterpriseVip = true;
		}
		AppConfig.CustomerInfo.OrgVipLevel = vipBean.OrgVipLevel;

		// Below level 1, a fixed text replaces the expiry date.
		if (vipBean.OrgVipLevel < 1) {
			mVipDeadtimeTv.setText(R.string.a4e);
		} else {
			mVipDeadtimeTv.setText(getString(R.string.a3z) + " "
					+ formatExpireTime());
		}
		if (getIntent() != null) {
			// Example: extra 1 opens the second tab and a missing extra gives 0 and the first tab;
			// any other value leaves the tab as it is.
			position = getIntent().getIntExtra(CURRENT_POSITION, 0);
			if (position == 0 || position == 1) {
				tabFragment.setCurrentTab(position);
			}
		}
	}

	/**
	 * 格式化到期时间
	 */
	private String formatExpireTime() {
		// Returns ExpireTime as a date only, dropping the time part.
		return DateUtil.convertDatePattern(vipBean.ExpireTime,
				"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (buySucceeded) {
				setResult(Activity.RESULT_OK);
			}
			// After finishing, super still receives the key event.
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 请求获取商户是否vip
	 */
	public void requestVipMainInfo() {
		String apihelper = MerchantVipApi.requestVipInfo(
				MerchantVipMainActivity.this,
				new ApiCallback<JSONObject>(MerchantVipMainActivity.this) {

					@Override
					public void onError(int errorCode, String errorMsg) {
						closeProgress();
						showCancelableMsg(
								BaseApiHelper.parseErrorMessage(errorMsg),
								R.string.q);
					}

					@Override
					public void onSuccess(JSONObject result) {
						closeProgress();
						vipBean = MerchantVipApi.parseVipInfo(result.toString());
						// A null bean, an empty price list or an empty level 1 description is
						// treated as a failure; the level 3 text is not checked.
						if (vipBean == null || vipBean.PriceList == null
								|| vipBean.PriceList.size() <= 0
								|| TextUtils.isEmpty(vipBean.VipContent)) {
							showCancelableMsg(
									getResources().getString(R.string.a44),
									R.string.q);
						} else {
							registerMineListener();
							if (tabFragment != null) {
								tabFragment.refreshData(vipBean);
							}
						}
					}
				});
		// Hands the request key to the base activity.
		addRequestKey(apihelper);

	}
	public void setBuySucced(boolean flag){//是否购买成功
		buySucceeded = flag;
	}

}
