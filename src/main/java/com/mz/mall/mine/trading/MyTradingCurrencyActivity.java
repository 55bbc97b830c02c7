/*
 * Shows a customer's trading-currency summary: balance, credit limit, frozen amount and six gain
 * or spend totals, each formatted through NumberUtil with the same arguments. On every resume,
 * loadData builds a per-customer cache key. It shows any cached JSON parsed by
 * TradingCurrencyLoader, then requests fresh data through TradingCurrencyLoader.request with a
 * TradingCurrencyCallback. Clicking a category row opens MyTradingCurrencyLookActivity with a
 * STATUS code from 1 to 6, and that screen switches on the code to pick its title and log URL.
 */
package com.mz.mall.mine.trading;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.redpacketadvert.HighlightTextBuilder;

import java.text.MessageFormat;

public class MyTradingCurrencyActivity extends BaseActivity {
	@ViewInject(R.id.my_trading_currency_balance_tv)
	private TextView mTvBalance;
	@ViewInject(R.id.my_trading_currency_limit_tv)
	private TextView mTvLimit;
	@ViewInject(R.id.my_trading_currency_freeze_tv)
	private TextView mTvFreeze;
	@ViewInject(R.id.my_trading_currency_activity_tv)
	private TextView mTvActivity;
	@ViewInject(R.id.my_trading_currency_welfare_tv)
	private TextView mTvWelfare;
	@ViewInject(R.id.my_trading_currency_consume_tv)
	private TextView mTvConsume;
	@ViewInject(R.id.my_trading_currency_sale_tv)
	private TextView mTvSale;
	@ViewInject(R.id.my_trading_currency_grant_welfare_tv)
	private TextView mTvGrantWelfare;
	@ViewInject(R.id.my_trading_currency_others_tv)
	private TextView mTvOthers;
	/**
	 * Assigned in this class only from the cached JSON in loadData.
	 */
	MyTradingCurrencyBean bean;
	/**
	 * Base part of the cache key. loadData overwrites this field each time, so it resets the base
	 * before adding the prefix.
	 */
	String cacheKey = "cash_my_trading_currency";

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_my_trading_currency);
		initHeader();
	}

	private void initHeader() {
		setTitle(R.string.my_trading_currency);
		setRightTxt(R.string.my_trading_currency_desc);
		// Starts the limit line at a formatted zero so the sentence shows before any data arrives.
		String limit = NumberUtil.format(0.0, 2, false);
		showLimitText(limit);
	}

	/**
	 * A null bean is ignored and the values already on screen stay. All nine amounts use the same
	 * NumberUtil.format arguments, so they render alike.
	 */
	void showBeanValues(MyTradingCurrencyBean bean) {
		if (bean != null) {
			mTvBalance.setText(NumberUtil.format(bean.getBalance(), 2, false));
			String limit = NumberUtil.format(bean.getCredit(), 2, false);
			// The credit goes through showLimitText rather than setText so it is placed and
			// highlighted inside the localized sentence.
			showLimitText(limit);
			mTvFreeze.setText(NumberUtil.format(bean.getFrozen(), 2, false));
			mTvActivity.setText(NumberUtil.format(bean.getActivityGain(), 2, false));
			mTvWelfare.setText(NumberUtil.format(bean.getWelfareGain(), 2, false));
			mTvConsume.setText(NumberUtil.format(bean.getBarterConsume(), 2, false));
			mTvSale.setText(NumberUtil.format(bean.getSalesGain(), 2, false));
			mTvGrantWelfare.setText(NumberUtil.format(bean.getWelfareConsume(), 2, false));
			mTvOthers.setText(NumberUtil.format(bean.getOthers(), 2, false));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume updates the figures when the user comes back from a detail
		// screen.
		loadData();
	}

	// Shows cached values first and refreshes in the background; without a cache, loads with a progress indicator.
	private void loadData() {
		// Without this reset, each resume would append the prefix and customer id onto the
		// previous key again, so after two resumes the key would hold the prefix twice.
		cacheKey="cash_my_trading_currency";
		// The key is prefix + base + CustomerId, which gives each logged-in customer a separate
		// cache entry.
		cacheKey =AppStorage.getCacheKeyPrefix()+ cacheKey+ AppConfig.currentLogin.CustomerId;
		// Cache content made only of whitespace counts as no cache after trim.
		String jsonStr = AppStorage.getCache(cacheKey).trim();
		if (!TextUtils.isEmpty(jsonStr)) {
			bean = TradingCurrencyLoader.parse(jsonStr);
			showBeanValues(bean);
			requestData();
		} else {
			showProgress(requestData(), false);
		}
	}

	private void showLimitText(String limit) {
		// MessageFormat fills the resource string's first argument slot with the formatted limit.
		String text = MessageFormat.format(ResourceUtil.getString(R.string.my_trading_currency_limit), limit);
		// The same limit string is handed to HighlightTextBuilder with a red colour resource to
		// mark it inside the text.
		HighlightTextBuilder builder = new HighlightTextBuilder(this, text, limit, R.color.red_font).build();
		mTvLimit.setText(builder.getText());
	}

	private String requestData() {
		// Returns the loader's request key, which loadData passes to showProgress when there is no
		// cache.
		String key = TradingCurrencyLoader.request(this, new TradingCurrencyCallback(this, this));
		return key;
	}

	@OnClick({ R.id.left_view, R.id.right_view, R.id.my_trading_currency_activity_rl, R.id.my_trading_currency_welfare_rl, R.id.my_trading_currency_sale_rl,
			R.id.my_trading_currency_consume_rl, R.id.my_trading_currency_grant_welfare_rl, R.id.my_trading_currency_others_rl })
	public void onClick(View v) {
		// it stays null for the back button, so only the other branches start an activity.
		Intent it = null;
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			break;
		case R.id.right_view:
			it = new Intent(this, WebViewActivity.class);
			// The right header button opens the shared web view on the trading-currency page.
			it.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.TRADING_CURRENCY_PAGE);
			break;
		case R.id.my_trading_currency_activity_rl:
			it = new Intent(this, MyTradingCurrencyLookActivity.class);
			// STATUS codes 1 to 6 follow the rows in order: activity, welfare, sale, consume,
			// grant welfare, others.
			it.putExtra(MyTradingCurrencyLookActivity.STATUS, 1);
			break;
		case R.id.my_trading_currency_welfare_rl:
			it = new Intent(this, MyTradingCurrencyLookActivity.class);
			it.putExtra(MyTradingCurrencyLookActivity.STATUS, 2);
			break;
		case R.id.my_trading_currency_sale_rl:
			it = new Intent(this, MyTradingCurrencyLookActivity.class);
			it.putExtra(MyTradingCurrencyLookActivity.STATUS, 3);
			break;
		case R.id.my_trading_currency_consume_rl:
			it = new Intent(this, MyTradingCurrencyLookActivity.class);
			it.putExtra(MyTradingCurrencyLookActivity.STATUS, 4);
			break;
		case R.id.my_trading_currency_grant_welfare_rl:
			it = new Intent(this, MyTradingCurrencyLookActivity.class);
			it.putExtra(MyTradingCurrencyLookActivity.STATUS, 5);
			break;
		case R.id.my_trading_currency_others_rl:
			it = new Intent(this, MyTradingCurrencyLookActivity.class);
			it.putExtra(MyTradingCurrencyLookActivity.STATUS, 6);
			break;
		}
		if (it != null) {
			startActivity(it);
		}
	}
}
