/*
 * Shows the gold-coupon balance and its breakdown by source, and sends taps on each row to the
 * matching detail screen. addViewIntoContent builds the per-customer cache path and then calls
 * loadGoldInfo. That method either binds the cached JSON response and refreshes it silently, or
 * fetches with a progress dialog. requestGoldInfo parses the reply into goldInfo, writes it back
 * to the cache and binds it. goldInfo is the shared state that onClick reads when forwarding the
 * balance, and onActivityResult overwrites its balance when the purchase screen reports a new
 * value.
 */
package com.fendenix.advert.mine.gold;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.silver.CirculationActivity;
import com.fendenix.advert.watch.uservip.UserVipActivity;

import org.json.JSONObject;

/**
 * 类描述：我的金券首页页面
 */
public class GoldActivity extends BaseActivity {
	/**
	 * Extra key for the remaining balance as a double; this class sends it to the purchase screens
	 * and reads it back from OfficeBuyActivity's result.
	 */
	public static final String REMAINING_GOLD = "goldBanlance";
	public static final String FINISH_FIRST_ADVERT = "isFinishFirstAdvert";
	public static final String WHERE_FROM = "where_from";
	public static final String GOLD_BEAN = "gold_bean";
	public static final String DEADLINE = "deadline";

	/**
	 * This is also the request code that onActivityResult checks; both GetMoreGoldActivity and
	 * OfficeBuyActivity are started with it.
	 */
	public static final int BUY_GOLD_CODE = 1021;// 购买金券跳转代码。

	/**
	 * 金券来源：从个人中心来到金券首页
	 */
	public static final int FROM_MINE_GOLD = 1;

	/**
	 * 金券来源：购买金券
	 */
	public static final int FROM_BUY_GOLD = 2;

	/**
	 * 金券来源：发布金券广告消费
	 */
	public static final int FROM_SEND_SILVER_ADVERT = 4;

	/**
	 * 金券来源：赠送招聘推荐金券消费
	 */
	public static final int FROM_RECRUITMENT_GOLD = 5;

	/**
	 * 金券来源：赠送项目投资金券消费
	 */
	public static final int FROM_INVESTMENT_GOLD = 6;

	/**
	 * 金券来源：赠送项目特权金券消费
	 */
	public static final int FROM_PRIVILEGE_GOLD = 7;

	/**
	 * 金券来源：系统赠送金券
	 */
	public static final int FROM_SYSTEM_GIVE_GOLD = 8;

	/**
	 * 金券来源：其它金券
	 */
	public static final int FROM_OTER_GOLD = 9;

	/**
	 * 金券来源：系统赠送银券
	 */
	public static final int FROM_SYSTEM_GIVE_SILVER = 10;

	/**
	 * 金券来源：银券兑换礼品的提醒
	 */
	public static final int FROM_EXCHANGE_GOODS_SILVER = 11;

	/**
	 * 金券来源：发布竞价广告
	 */
	public static final int FROM_BIDDING_GOLD = 12;

	/**
	 * 金券来源：发布分类信息消费的金券
	 */
	public static final int FROM_CATEGORY_INFO_GOLD = 13;


	@ViewInject(R.id.y7)
	private TextView mGoldBalance;// 金券余额
	@ViewInject(R.id.y6)
	private LinearLayout mReachLayout;
	@ViewInject(R.id.yi)
	private RelativeLayout mGoldMall;
	@ViewInject(R.id.baq)
	private TextView mGoBuyVip;

	/**
	 * Last loaded breakdown, null until the cache or the server supplies one; the purchase clicks
	 * replace a null with an empty bean, so a balance of 0 is sent.
	 */
	GoldInfoBean goldInfo;
	/**
	 * Starts as a bare name and becomes a full file path in addViewIntoContent; both cache reads
	 * and cache writes use it.
	 */
	String cacheKey = "my_gold";

	/**
	 * Fills each amount label with formatMoney(value, 2, false); a null bean leaves every label
	 * untouched. The merchant-order row and its icon are only made visible when the login has
	 * HasMerchantGoldOrder, and this method never hides them again.
	 */
	private void bindGoldInfo(GoldInfoBean goldInfo) {
		if (goldInfo != null) {
			mGoldBalance.setText(MoneyUtils.formatMoney(goldInfo.RemainingGold, 2, false));//金券余额
			((TextView) findViewById(R.id.ya)).setText(MoneyUtils.formatMoney(goldInfo.SilverAdvertGold, 2, false));//银券发布广告消费的
			((TextView) findViewById(R.id.yg)).setText(MoneyUtils.formatMoney(goldInfo.SystemPresentGold, 2, false));//系统赠送
			((TextView) findViewById(R.id.yc)).setText(MoneyUtils.formatMoney(goldInfo.BindingAdvertGold, 2, false));//绑定惠多管消费的
			if(AppConfig.currentLogin.HasMerchantGoldOrder){//判断是否有商家订单的权限
				mGoldMall.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.yj)).setText(MoneyUtils.formatMoney(goldInfo.SellProductGold, 2, false));//商家订单付款的
				ImageView olBtn = (ImageView)findViewById(R.id.yh);
				olBtn.setVisibility(View.VISIBLE);
			}
			((TextView) findViewById(R.id.yn)).setText(MoneyUtils.formatMoney(goldInfo.OtherGold, 2, false));//其它的
			((TextView) findViewById(R.id.ye)).setText(MoneyUtils.formatMoney(goldInfo.PostBoardGold, 2, false));//赠送项目包版的
			((TextView) findViewById(R.id.yl)).setText(MoneyUtils.formatMoney(goldInfo.BuyGold, 2, false));//购买金券
		}
	}

	/**
	 * In silent mode a cached copy is already on screen, so a failure is only logged. Otherwise
	 * the progress dialog is closed and the page is replaced by a retry view that repeats this
	 * same call with the same flag.
	 */
	final void requestGoldInfo( final boolean silent) {
		String requestKey = GoldApi.requestAreas(this,
				new ApiCallback<JSONObject>(GoldActivity.this) {

					@Override
					public void onError(int errorNo, String errorMessage) {
						if (silent) {
							LogUtils.e("GoldActivity", BaseApiHelper.parseErrorMessage(errorMessage));
						} else {
							closeProgress();
							showFailedView(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									requestGoldInfo(silent);
								}
							});
						}
					}
					@Override
					public void onSuccess(JSONObject t) {
						if (!silent) {
							closeProgress();
						}
						try {
							BaseResponseBean<GoldInfoBean> bean = new BaseResponseBean<GoldInfoBean>();
							Gson gson = new Gson();
							// The whole reply is parsed as the common response wrapper and only
							// its Data part is kept; any parse exception is caught and printed,
							// which leaves the labels as they were.
							bean = gson.fromJson(
									t.toString(),
									new TypeToken<BaseResponseBean<GoldInfoBean>>() {
									}.getType());
							goldInfo = bean.Data;
							// The full reply text is cached, and only when it carried Data, so an
							// empty reply never overwrites an earlier cache; loadGoldInfo later
							// passes this text to GoldApi.parseGoldInfo.
							if (goldInfo != null) {
								AppStorage.writeFile(t.toString(),cacheKey);
							}
							bindGoldInfo(goldInfo);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		// The request key is registered in both modes, but only the non-silent mode puts up a
		// progress dialog, so cached values stay visible during a silent refresh.
		if (silent) {
			addRequestKey(requestKey);
		} else {
			showProgress(requestKey, false);
		}

	}

	/**
	 * 有缓存时先显示缓存，再静默刷新；否则带进度框请求
	 */
	private void loadGoldInfo() {
		// Cache text that is only whitespace counts as missing and leads to the non-silent
		// request.
		String cache = AppStorage.readFile(cacheKey);
		cache = cache.trim();
		if(!TextUtils.isEmpty(cache)){
			goldInfo = GoldApi.parseGoldInfo(cache);
			bindGoldInfo(goldInfo);
			requestGoldInfo(true);
		}else {
			requestGoldInfo(false);
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.co);
		setTitle(R.string.n4);
		setRightTxt(R.string.nn);
		// This must run before loadGoldInfo so the cache is read from the per-customer
		// path. Example: "my_gold" becomes cacheDir + "my_gold" + CustomerId.
		cacheKey = AppStorage.getCacheDir()+cacheKey+ AppConfig.currentLogin.CustomerId;
		loadGoldInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == BUY_GOLD_CODE && resultCode == RESULT_OK && data != null){
			// Only RemainingGold is updated from the result, and the label is built by
			// concatenating the double (12.5 shows as "12.5") rather than going through
			// MoneyUtils.formatMoney.
			double goldBanlance = data.getDoubleExtra(REMAINING_GOLD,0);
			goldInfo.RemainingGold = goldBanlance;
			mGoldBalance.setText("" + goldBanlance);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@OnClick({ R.id.y8, R.id.y9, R.id.y_, R.id.yb, R.id.yd, R.id.yf,R.id.yi,R.id.yk,R.id.yo,R.id.ym,R.id.apk,R.id.baq,R.id.apf})
	public void onClick(View v) {
		Intent intent = null;
		int requestCode = -1;
		int whereFrom = -1;
		boolean isNeedFinished = false;

		switch (v.getId()) {
			case R.id.apf:
				finish();
				break;
			case R.id.y8: //获取更多金券
				intent = new Intent(this, GetMoreGoldActivity.class);
				whereFrom = GoldActivity.FROM_MINE_GOLD;
				requestCode = BUY_GOLD_CODE;
				isNeedFinished = true;
				break;
			// This case starts the purchase screen itself and then sets intent to null so the
			// shared tail does nothing. Because WHERE_FROM is FROM_MINE_GOLD, OfficeBuyActivity
			// uses the passed balance instead of requesting its own.
			case R.id.y9: //购买金券（办公用品）
				intent = new Intent(this, OfficeBuyActivity.class);
				intent.putExtra(WHERE_FROM, GoldActivity.FROM_MINE_GOLD);
				if (goldInfo == null){
					goldInfo = new GoldInfoBean();
					goldInfo.IsHasFirstAdvert = false;
				}
				intent.putExtra(REMAINING_GOLD, goldInfo.RemainingGold);
				startActivityForResult(intent, BUY_GOLD_CODE);
				intent = null;
				break;
			case R.id.y_: //发布金券广告消费的
				intent = new Intent(this,SendAdvertConsumerActivity.class);
				whereFrom = GoldActivity.FROM_SEND_SILVER_ADVERT;
				break;
			case R.id.yb: //竞价广告消费的
				intent = new Intent(this,BiddingAdvertConsumeActivity.class);

				break;
			case R.id.yd: //分类信息消费的
				intent = new Intent(this,CategoryInfoConsumerActivity.class);
				whereFrom = GoldActivity.FROM_CATEGORY_INFO_GOLD;
				break;
			case R.id.yf: //系统赠送
				intent = new Intent(this,SystemGiveActivity.class);
				whereFrom = GoldActivity.FROM_SYSTEM_GIVE_GOLD;
				break;
			case R.id.yi: //商家订单付款的
				intent = new Intent(this,GoldMallActivity.class);
				break;
			// Three rows open SystemGiveActivity, and the only difference in their Intents is the
			// WHERE_FROM value: 8, 2 or 9.
			case R.id.yk: //运营商
				intent = new Intent(this,SystemGiveActivity.class);
				whereFrom = FROM_BUY_GOLD;
				break;
			case R.id.ym: //其它
				intent = new Intent(this,SystemGiveActivity.class);
				whereFrom = FROM_OTER_GOLD;
				break;
			// The bean is attached only once it has loaded; circulation_type 1 and
			// circulation_comefrom 0 are sent either way.
			case R.id.yo: //累计赠送金券
				intent = new Intent(this, CirculationActivity.class);
				intent.putExtra("circulation_type", 1);
				intent.putExtra("circulation_comefrom", 0);
				if(goldInfo != null) {
					intent.putExtra(GOLD_BEAN, goldInfo);
				}
				break;
			case R.id.apk: //分类信息提示
				intent = new Intent(this, WebViewActivity.class);
				intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.downloadCode);
				break;
			case R.id.baq: //购买金券工具
				intent = new Intent(this,UserVipActivity.class);
				break;
		}

		if (intent != null) {
			if(whereFrom > 0) {
				intent.putExtra(WHERE_FROM, whereFrom);
			}
			if(isNeedFinished) {
				if (goldInfo == null){
					goldInfo = new GoldInfoBean();
					goldInfo.IsHasFirstAdvert = false;
				}
				intent.putExtra(REMAINING_GOLD, goldInfo.RemainingGold);
				intent.putExtra(FINISH_FIRST_ADVERT, goldInfo.IsHasFirstAdvert);
			}

			if(requestCode > 0) {
				startActivityForResult(intent, requestCode);
			}else{
				startActivity(intent);
			}
		}
	}

}
