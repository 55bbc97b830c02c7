/*
 * Shows the user's remaining and frozen trading quota with their validity dates, read from a
 * per-user cache and then from LimitBuyRequest. Unlike MyTradingCurrencyActivity, it loads once,
 * from addViewIntoContent, and not on each resume. When the cache has text, its parsed bean is
 * shown and a request runs quietly; otherwise the request runs behind showProgress. Taps open the
 * buy, details and description screens, or the frozen-quota help dialog.
 */
package com.fendenix.advert.mine.trading;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.common.WebViewActivity;
import com.fendenix.advert.api.AppConfig;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;

public class TradingLimitActivity extends BaseActivity {
	/**
	 * This is only the base name; initTradingLimit adds the cache prefix in front and the customer
	 * id after it.
	 */
	String cacheKey = "cash_trading_limit";
	@ViewInject(R.id.trading_limit_overage_tv)
	private TextView mTvOverage;
	@ViewInject(R.id.trading_limit_freeze_tv)
	private TextView mTvFreeze;
	@ViewInject(R.id.trading_limit_overage_validity_tv)
	private TextView mTvOverageValidity;
	@ViewInject(R.id.trading_limit_freeze_validity_tv)
	private TextView mTvFreezeValidity;
	@ViewInject(R.id.trading_limit_overage_validity)
	private TextView mTvOverageValidityLable;
	@ViewInject(R.id.trading_limit_freeze_validity)
	private TextView mTvFreezeValidityLable;
	
	TradingLimitBean limitBean;
	OptionDialog freezeDescDialog;

	/**
	 * A null item leaves the views unchanged. The validity rows are shown only when their amount
	 * is positive and a due date exists. Nothing here hides them again, so they stay visible after
	 * a later fill with zero.
	 */
	void fillViews(TradingLimitBean item) {
		if (item != null) {
			// A value of 1000000000000.0 or more shows the infinite text; 999.5, for example, goes
			// to NumberUtil.format instead.
			if (item.getRemainBarterQuota() >= 1000000000000.0) {
				mTvOverage.setText(ResourceUtil.getString(R.string.trading_limit_details_infinite));
			} else {
				mTvOverage.setText(NumberUtil.format(item.getRemainBarterQuota(), 2, false));
			}
			mTvFreeze.setText(NumberUtil.format(item.getFrozenBarterQuota(), 2, false));
			// The remaining and frozen rows both show the same DueDate.
			if (item.getRemainBarterQuota() > 0 && !TextUtils.isEmpty(item.getDueDate())) {
				mTvOverageValidity.setText(formatDueDate(item.getDueDate()));
				mTvOverageValidityLable.setVisibility(View.VISIBLE);
			}
			if (item.getFrozenBarterQuota() > 0 && !TextUtils.isEmpty(item.getDueDate())) {
				mTvFreezeValidity.setText(formatDueDate(item.getDueDate()));
				mTvFreezeValidityLable.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Drops everything from the first dot, reformats the rest with DateUtil.formatDate and the
	 * full date-time pattern, then cuts the result. The cut length comes from the trimmed input,
	 * not from the formatted text: a 19-character input keeps the first 10 characters. Any
	 * exception, including a substring out of range, returns the dot-trimmed input instead.
	 */
	private String formatDueDate(String str) {
		String dueDate;
		try {
			String[] array = str.split("\\.");
			if (array != null) {
				str = array[0];
			}
			dueDate = DateUtil.formatDate(str, "yyyy-MM-dd HH:mm:ss").substring(0, str.length() - 9);
		} catch (Exception e) {
			dueDate = str;
			e.printStackTrace();
		}
		return dueDate;
	}
	
	private void initTradingLimit() {
		setTitle(R.string.trading_limit);
		setRightTxt(R.string.trading_limit_desc);
		// Runs once per activity, so the key is built once; loadData follows at once.
		cacheKey = AppStorage.getCachePrefix() + cacheKey + AppConfig.UserSession.CustomerId;
		loadData();
	}
	
	private void loadData() {
		// Whitespace-only cache text is treated as no cache.
		String cacheData = AppStorage.readCache(cacheKey).trim();
		if (!TextUtils.isEmpty(cacheData)) {
			limitBean = LimitBuyRequest.parseCache(cacheData);
			fillViews(limitBean);
			requestData();
		} else {
			showProgress(requestData(), false);
		}
	}
	
	private String requestData() {
		return LimitBuyRequest.load(this, new TradingLimitCallback(this,this));
	}

	@SuppressLint("InflateParams")
	private void showFreezeDesc() {
		// Built on the first call and reused afterwards.
		if (freezeDescDialog == null) {
			View contentView = LayoutInflater.from(this).inflate(R.layout.activity_trading_limit_freeze_desc, null);
			contentView.findViewById(R.id.trading_limit_freeze_desc_btn).setOnClickListener(new TradingLimitFreezeDescListener(this));
			freezeDescDialog = new OptionDialog(this, contentView);
		}
		freezeDescDialog.show();
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_trading_limit);
		initTradingLimit();
	}

	/**
	 * The freeze question opens a dialog and leaves it null, as does the back view, so neither
	 * starts an activity.
	 */
	@OnClick({R.id.trading_limit_buy_rl, R.id.trading_limit_details_rl, R.id.left_view, R.id.right_view, R.id.trading_limit_freeze_question_tv})
	public void onClick(View v) {
		Intent it = null;
		switch (v.getId()) {
			case R.id.trading_limit_buy_rl:
				// 购买额度
				it = new Intent(TradingLimitActivity.this, TradingLimitBuyActivity.class);
				// The extra key trading_limit_bean must match the key TradingLimitBuyActivity
				// reads it by.
				it.putExtra("trading_limit_bean", limitBean);
				break;
			case R.id.trading_limit_details_rl:
				// 额度明细
				it = new Intent(TradingLimitActivity.this, TradingLimitDetailsActivity.class);
				break;
			case R.id.trading_limit_freeze_question_tv:
				showFreezeDesc();
				break;

			case R.id.left_view:
				finish();
				break;

			case R.id.right_view:
				// 交易额度说明
				it = new Intent(TradingLimitActivity.this, WebViewActivity.class);
				it.putExtra(WebViewActivity.WEB_TYPE_KEY, ApiUrls.TRADING_LIMIT_DESC);
				break;
		}
		if (it != null) {
			startActivity(it);
		}
	}
}
