/*
 * Shows the user's trading-currency balance and category totals, first from a per-user cache and
 * then from a network request, and routes taps to detail lists or web pages. addViewIntoContent
 * inflates the layout and builds the cache key once. onResume then calls loadData each time the
 * screen returns. When the cache has text, its parsed bean is shown at once and a request runs
 * without a progress indicator; otherwise the request runs behind showProgress. The request is
 * given a MyTradingCurrencyCallback built with this activity.
 */
package com.fendenix.advert.mine.trading;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.common.WebViewActivity;
import com.fendenix.advert.api.AppConfig;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;

/**
 * The four status constants go to MyTradingCurrencyLookActivity under STATUS_KEY and decide which
 * record list it shows.
 */
public class MyTradingCurrencyActivity extends BaseActivity {
	/**
	 * 获得
	 */
	public static final int OBTAINED = 1;
	/**
	 * 消费
	 */
	public static final int CONSUME = 2;
	/**
	 * 商城消费
	 */
	public static final int MALL_PAYMENT = 3;

	/**
	 * 其他
	 */
	public static final int OTHERS = 4;
	/**
	 * 状态KEY
	 */
	public static final String STATUS_KEY = "status_key";

	/**
	 * This is only the base name. initTitleAndCacheKey adds the cache prefix and the customer
	 * id so each user reads their own cache.
	 */
	String cacheKey = "cash_my_trading_currency";

	@ViewInject(R.id.my_trading_currency_balance_tv)
	private TextView mTvBalance;
	@ViewInject(R.id.my_trading_currency_obtained_tv)
	private TextView mTvObtained;
	@ViewInject(R.id.my_trading_currency_consume_tv)
	private TextView mTvConsume;
	@ViewInject(R.id.my_trading_currency_mall_payment_tv)
	private TextView mTvMallPayment;
	@ViewInject(R.id.my_trading_currency_others_tv)
	private TextView mTvOthers;
	@ViewInject(R.id.my_trading_currency_exchange_tv)
	private TextView mTvExchange;
	
	/**
	 * Holds the bean parsed from cache in loadData.
	 */
	MyTradingCurrencyBean currencyBean;

	/**
	 * A null item leaves every view as it was. Each amount goes through NumberUtil.format with 2
	 * as its second argument. The exchange row shows the in-progress text only while the code is
	 * active and is blank otherwise.
	 */
	void fillViews(MyTradingCurrencyBean item) {
		if (item != null) {
			mTvBalance.setText(NumberUtil.format(item.getLeftBarterCode(), 2, false));
			mTvObtained.setText(NumberUtil.format(item.getExchangeEarnBarterCode(), 2, false));
			mTvConsume.setText(NumberUtil.format(item.getBarterConsumeTotal(), 2, false));
			mTvMallPayment.setText(NumberUtil.format(item.getBarterMallTotal(), 2, false));
			mTvOthers.setText(NumberUtil.format(item.getOtherBarterTotal(), 2, false));
			if (item.getIsBarterCodeActive()) {
				mTvExchange.setText(ResourceUtil.getString(R.string.my_trading_currency_in_progress));
			} else {
				mTvExchange.setText("");
			}
			
		}
	}

	private void initTitleAndCacheKey() {
		setTitle(R.string.my_trading_currency);
		setRightTxt(R.string.my_trading_currency_desc);
		// Must run only once, since a second call would wrap the already built key again; for a
		// customer id of 42 the key becomes the cache prefix followed by
		// cash_my_trading_currency42.
		cacheKey = AppStorage.getCachePrefix() + cacheKey + AppConfig.UserSession.CustomerId;
	}

	private void loadData() {
		// Whitespace-only cache text is trimmed to empty and counts as no cache.
		String cacheData = AppStorage.readCache(cacheKey).trim();
		if (!TextUtils.isEmpty(cacheData)) {
			currencyBean = MyTradingCurrencyRequest.parseCache(cacheData);
			fillViews(currencyBean);
			// Cached values are shown first, and the request then runs without a progress
			// indicator.
			requestData();
		} else {
			// With no cache, the string returned by the request is passed to showProgress together
			// with false.
			showProgress(requestData(), false);
		}
	}
	
	/**
	 * Returns whatever MyTradingCurrencyRequest.load returns; the callback receives this activity
	 * as both of its arguments.
	 */
	private String requestData() {
		return MyTradingCurrencyRequest.load(this, new MyTradingCurrencyCallback(this,this));
	}
	
	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_my_trading_currency);
		// The cache key is built here so that it exists before onResume calls loadData.
		initTitleAndCacheKey();
		
	}
	
	/**
	 * The four category rows each open the same look activity with a different status. The
	 * exchange row and the right title text open web pages by type key. The back view only
	 * finishes.
	 */
	@OnClick({R.id.my_trading_currency_obtained_rl, R.id.my_trading_currency_consume_rl, R.id.my_trading_currency_mall_payment_rl,
		R.id.my_trading_currency_others_rl, R.id.my_trading_currency_exchange_rl, R.id.left_view, R.id.right_view})
	public void onClick(View v) {
		Intent it = null;
		switch (v.getId()) {
			case R.id.my_trading_currency_obtained_rl:
				// 获得
				it = new Intent(MyTradingCurrencyActivity.this, MyTradingCurrencyLookActivity.class);
				it.putExtra(STATUS_KEY, OBTAINED);
				break;
			case R.id.my_trading_currency_consume_rl:
				// 消费冻结
				it = new Intent(MyTradingCurrencyActivity.this, MyTradingCurrencyLookActivity.class);
				it.putExtra(STATUS_KEY, CONSUME);
				break;
			case R.id.my_trading_currency_mall_payment_rl:
				// 商城支付
				it = new Intent(MyTradingCurrencyActivity.this, MyTradingCurrencyLookActivity.class);
				it.putExtra(STATUS_KEY, MALL_PAYMENT);
				break;
			case R.id.my_trading_currency_others_rl:
				// 其他
				it = new Intent(MyTradingCurrencyActivity.this, MyTradingCurrencyLookActivity.class);
				it.putExtra(STATUS_KEY, OTHERS);
				break;
			case R.id.my_trading_currency_exchange_rl:
				// 兑换进度
				it = new Intent(this, WebViewActivity.class);
				it.putExtra(WebViewActivity.WEB_TYPE_KEY, ApiUrls.TRADING_CURRENCY_EXCHANGE);
				break;
			case R.id.left_view:
				finish();
				break;
			case R.id.right_view:
				it = new Intent(this, WebViewActivity.class);
				it.putExtra(WebViewActivity.WEB_TYPE_KEY, ApiUrls.TRADING_CURRENCY_DESC);
				break;
		}
		// it stays null for the back view and for any id not listed, so nothing is started.
		if (it != null) {
			startActivity(it);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so the totals are read again after returning from a detail
		// screen.
		loadData();
	}
	
}
