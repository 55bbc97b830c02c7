/*
 * Hosts a two-tab screen for giving either silver (circulationType 0) or gold (1), chosen by the
 * intent extra "circulation_type". init reads the type and origin from the intent, then builds the
 * tabs with matching titles and the balance bean passed in. When the screen is opened with a
 * preset recipient (comeFrom 1), it keeps the name and amount and fetches account totals, which
 * are handed to whichever tab is showing. Both fragments pull the type, origin, beans and preset
 * values back through the public getters.
 */
package com.fendenix.advert.mine.silver;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.main.mine.AccountTotalBean;
import com.fendenix.advert.main.mine.AccountTotalParser;
import com.fendenix.advert.mine.gold.GoldInfoBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/***
 * 佣金转让
 */
public class CirculationActivity extends BaseTabActivity {
	MySilverBean mySilverBean;
	private String userName;
	private int giftsNumber = 0;
	GoldInfoBean goldInfoBean;

	/**
	 * 0：银元赠送 1：黄金赠送
	 */
	private int circulationType = 0;
	/**
	 * 0：可以选择 1：已经选择
	 */
	private int comeFrom = 0;
	

	/**
	 * Both types use the same two fragment classes; only the title, the tab labels and the bean
	 * taken from the intent differ. Any type other than 0 or 1 leaves strs null when it reaches
	 * addViews.
	 */
	private void initCirculationTabs() {
		// 可选部分的文字
		String strs[] = null;
		switch (circulationType) {
			case 0:
				setTitle(R.string.a9p);
				mySilverBean = (MySilverBean) getIntent().getSerializableExtra("mysilver_bean");
				strs = new String[] {ResourceUtil.getString(R.string.a9r), ResourceUtil.getString(R.string.a9s)};
				break;
			case 1:
				setTitle(R.string.nl);
				goldInfoBean = (GoldInfoBean) getIntent().getSerializableExtra("gold_bean");
				strs = new String[] {ResourceUtil.getString(R.string.on), ResourceUtil.getString(R.string.oo)};
				break;
			default:
				break;
		}

		// 填充内容
		try {
			// 填充fragment
			List fragmentClazzs = new ArrayList();
			fragmentClazzs.add(CirculationGiveFragment.class);
			fragmentClazzs.add(CirculationGiftsFragment.class);
			addViews(strs, fragmentClazzs);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		setRightTxt(R.string.om);
	}

	/**
	 * Errors are ignored, so the balances stay as they were. A response that parses to null
	 * changes nothing, and SilverIntegral is cast to long, which drops any fraction.
	 */
	private void requestAccountTotal() {
		RequestManager.getInstance(this).getJson(ApiUrls.ACCOUNT_TOTAL, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String errorMsg) {

			}

			@Override
			public void onSuccess(JSONObject jsonObject) {
				AccountTotalBean bean = AccountTotalParser.parseAccountTotal(jsonObject.toString());
				if (bean == null) {
					return;
				}
				mySilverBean = new MySilverBean();
				mySilverBean.RemainingIntegral = (long) bean.SilverIntegral;
				goldInfoBean = new GoldInfoBean();
				goldInfoBean.RemainingGold = bean.GoldIntegral;
				if (bean != null) {
					// Only the currently selected tab is updated. Index 0 must be
					// CirculationGiveFragment and 1 CirculationGiftsFragment, the order in which
					// initCirculationTabs adds them.
					switch (getPos()) {
						case 0:
							((CirculationGiveFragment) getFragment(0)).setAccount(bean);
							break;
						case 1:
							((CirculationGiftsFragment) getFragment(1)).setAccount(bean);
							break;
						default:
							break;
					}
				}
			}
		});
	}

	@OnClick({R.id.apf, R.id.apk})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.apf:
				finish();
				break;
			case R.id.apk:
				Intent intent = new Intent();
				// The record screen gets where_from 1 for gold and -1 for every other type.
				if (circulationType == 1)
					intent.putExtra("where_from", 1);
				else
					intent.putExtra("where_from", -1);
				intent.setClass(CirculationActivity.this, CirculationRecordActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public void init() {
		ViewUtils.inject(this);
		Intent intent = getIntent();
		if (null != intent) {
			// circulationType has to be set before initCirculationTabs, because it chooses the
			// title, labels and bean.
			circulationType = intent.getIntExtra("circulation_type", 0);
			comeFrom = intent.getIntExtra("circulation_comefrom", 0);
		}
		initCirculationTabs();
		// Only a preset recipient (comeFrom 1) fetches totals; otherwise the beans come solely
		// from the intent extras.
		if (intent != null && comeFrom == 1) {
			userName = intent.getStringExtra("circulation_name");
			giftsNumber = intent.getIntExtra("circulation_num", 0);
			requestAccountTotal();
		}

	}

	public MySilverBean getMySilverBean() {
		return mySilverBean;
	}

	public int getCirculationType() {
		return circulationType;
	}

	public int getComeFrom() {
		return comeFrom;
	}

	public String getUserName() {
		return userName;
	}

	public int getGiftsNumber() {
		return giftsNumber;
	}

	public GoldInfoBean getGoldInfoBean(){
		return goldInfoBean;
	}
}
