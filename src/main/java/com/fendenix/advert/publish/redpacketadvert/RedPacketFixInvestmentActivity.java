/*
 * Edits the six boolean options of a fixed-investment DirectThrowBean, each shown as a Switch that
 * a tap on its row toggles. The bean arrives as the FIX_INVESTMENT_SETTING extra and is bound to
 * the switches. Finishing builds a fresh bean from the switch states and returns it under the same
 * key, while the back view closes without a result.
 */
package com.fendenix.advert.publish.redpacketadvert;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.Switch;
import com.fendenix.advert.R;

/**
 * <p>
 * Title:RedPacketFixInvestmentActivity
 * </p>
 * <p>
 * Description:To set up the fix throw red packet advert
 * </p>
 */
public class RedPacketFixInvestmentActivity extends BaseActivity {
	@ViewInject(R.id.collect_silver_advert_switch)
	private Switch mCollectSilverAdvert;

	@ViewInject(R.id.collect_exchange_goods_switch)
	private Switch mCollectExchangeGoods;

	@ViewInject(R.id.read_silver_advert_switch)
	private Switch mReadSilverAdvert;

	@ViewInject(R.id.follow_enterprise_switch)
	private Switch mFollowEnterprise;

	@ViewInject(R.id.read_red_advert_switch)
	private Switch mReadRedAdvert;

	@ViewInject(R.id.exchanged_exchange_goods_switch)
	private Switch mExchangedGoods;

	/**
	 * Intent extra key for both the incoming bean and the returned one.
	 */
	public final static String FIX_INVESTMENT_SETTING = "fix_investment_setting";

	/**
	 * Switch and field names do not pair by name, for example mReadSilverAdvert with
	 * CollectFastExchangeProduct, but collectDirectThrowBean uses the same pairing, so a round
	 * trip keeps each value.
	 */
	private void bindDirectThrowBean(DirectThrowBean directThrowBean) {
		if (directThrowBean != null) {
			// Collect silver ad
			mCollectSilverAdvert.setChecked(directThrowBean.CollectSilverAdvert);
			// Collect exchange goods
			mCollectExchangeGoods.setChecked(directThrowBean.CollectSilverProduct);
			// follow enterprise
			mFollowEnterprise.setChecked(directThrowBean.FollowOrg);
			// read silver AD
			mReadSilverAdvert.setChecked(directThrowBean.CollectFastExchangeProduct);
			// read red AD
			mReadRedAdvert.setChecked(directThrowBean.ExchangeFastExchangeProduct);
			// exchange goods
			mExchangedGoods.setChecked(directThrowBean.ExchangeSilvertProduct);
		}
	}

	/**
	 * Builds a new bean rather than updating the one that was passed in.
	 */
	private DirectThrowBean collectDirectThrowBean() {
		DirectThrowBean fixInvestmentBean = new DirectThrowBean();
		// Collect silver ad
		fixInvestmentBean.CollectSilverAdvert = mCollectSilverAdvert.isChecked();
		// Collect exchange goods
		fixInvestmentBean.CollectSilverProduct = mCollectExchangeGoods.isChecked();
		// follow enterprise
		fixInvestmentBean.FollowOrg = mFollowEnterprise.isChecked();
		// read silver AD
		fixInvestmentBean.CollectFastExchangeProduct = mReadSilverAdvert.isChecked();
		// read red AD
		fixInvestmentBean.ExchangeFastExchangeProduct = mReadRedAdvert.isChecked();
		// exchange goods
		fixInvestmentBean.ExchangeSilvertProduct = mExchangedGoods.isChecked();
		return fixInvestmentBean;
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_redpacket_fixinvestment);
		setTitle(R.string.investment_setting);
		Intent intent = getIntent();
		// Without an intent or a bean extra, every switch keeps its layout default.
		if (intent != null) {
			DirectThrowBean fixInvestmentBean = (DirectThrowBean) intent
					.getSerializableExtra(FIX_INVESTMENT_SETTING);
			bindDirectThrowBean(fixInvestmentBean);
		}
	}

	@OnClick({ R.id.finish_setting, R.id.collect_silver_advert_layout,
			R.id.collect_exchange_goods_layout, R.id.read_silver_advert_layout,
			R.id.follow_enterprise_layout, R.id.read_red_advert_layout,
			R.id.exchanged_exchange_goods_layout, R.id.left_view })
	public void onClick(View v) {
		// Row taps toggle their switch, so the whole row acts as the control.
		switch (v.getId()) {
		case R.id.collect_silver_advert_layout:
			mCollectSilverAdvert.toggle();
			break;
		case R.id.collect_exchange_goods_layout:
			mCollectExchangeGoods.toggle();
			break;
		case R.id.read_silver_advert_layout:
			mReadSilverAdvert.toggle();
			break;
		case R.id.follow_enterprise_layout:
			mFollowEnterprise.toggle();
			break;
		case R.id.read_red_advert_layout:
			mReadRedAdvert.toggle();
			break;
		case R.id.exchanged_exchange_goods_layout:
			mExchangedGoods.toggle();
			break;
		// Returns the current switch states as a new bean with RESULT_OK.
		case R.id.finish_setting:
			Intent intent = new Intent();
			intent.putExtra(FIX_INVESTMENT_SETTING, collectDirectThrowBean());
			setResult(RESULT_OK, intent);
			finish();
			break;
		// Closes without setResult, so the caller gets RESULT_CANCELED.
		case R.id.left_view:
			finish();
			break;
		default:
			break;
		}
	}
}
