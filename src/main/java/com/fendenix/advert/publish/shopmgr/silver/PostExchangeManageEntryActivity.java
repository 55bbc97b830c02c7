/*
 * Entry dashboard for one enterprise's silver exchange orders: a banner carousel plus counts of
 * orders pending payment, pending delivery, succeeded and closed. Banners are fetched once at
 * creation using configKey. The counts are requested again on every resume and parsed by
 * parseStatus. showStatus renders the status field. Banner autoplay follows onStart and onPause.
 * Tapping an area opens PostExchangeOrderListActivity with a category id and the enterprise id.
 */
package com.fendenix.advert.publish.shopmgr.silver;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fendenix.advert.R;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.banner.CommonBannerAdapter;
import com.mz.platform.common.banner.CommonBannerBean;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.PointIndicateView;
import com.mz.platform.widget.ScrollerViewPager;

import java.util.List;

public class PostExchangeManageEntryActivity extends BaseActivity {
	@ViewInject(R.id.post_exchange_banner)
	private ScrollerViewPager mBanner;
	@ViewInject(R.id.post_exchange_banner_point)
	private PointIndicateView mIndicate;
	@ViewInject(R.id.waiting_pay__num)
	private TextView mWaitingPayNum;

	@ViewInject(R.id.waiting_post_product_num)
	private TextView mWaitingPostNum;

	@ViewInject(R.id.success_today)
	private TextView mSuccessToday;
	@ViewInject(R.id.success_yesterday)
	private TextView mSuccessYesterday;
	@ViewInject(R.id.success_latest_month)
	private TextView mSuccessMonth;

	@ViewInject(R.id.close_today)
	private TextView mCloseToday;
	@ViewInject(R.id.close_yesterday)
	private TextView mCloseYesterday;
	@ViewInject(R.id.close_latest_month)
	private TextView mCloseMonth;

	/** 银币兑换的configkey */
	private final String configKey = "1ff3a70cd83971bf947079f0e08d3844";
	/** 企业ID */
	private int enterpriseId = 0;

	/** 银币兑换状态 */
	PostExchangeStatusBean status;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_post_exchange_manage_entry);
		setTitle(R.string.post_exchange_manage_entry_title);

		Intent recvIntent = getIntent();
		if (recvIntent != null) {
			// The enterprise id defaults to 0 and is forwarded to both the status request and the
			// order list.
			enterpriseId = recvIntent.getIntExtra("enterpriseId", 0);
		}
		loadBanners();
	}

	@OnClick({ R.id.left_view, R.id.waiting_pay_area, R.id.waiting_post_product_area,
			R.id.exchange_success_area, R.id.exchange_close_area })
	public void onClick(View v) {
		// -2 marks "open nothing", which is the case for the back button.
		int categoryid = -2;
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			categoryid = -2;
			break;
		case R.id.waiting_pay_area:
			// Category ids sent as "post_exchange_order_type" are 99 for pending payment, 0 for
			// pending delivery, 2 for success and 3 for closed.
			categoryid = 99;
			break;
		case R.id.waiting_post_product_area:
			categoryid = 0;
			break;
		case R.id.exchange_success_area:
			categoryid = 2;
			break;
		case R.id.exchange_close_area:
			categoryid = 3;
			break;
		}
		if (categoryid != -2) {
			Intent intent = new Intent(this, PostExchangeOrderListActivity.class);
			intent.putExtra("post_exchange_order_type", categoryid);
			intent.putExtra("enterpriseId", enterpriseId);
			startActivity(intent);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// 轮播图暂停
		if (mBanner != null) {
			// Autoplay stops while paused and restarts in onStart.
			mBanner.stopAutoPlay();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The counts reload on every resume, so they refresh after returning from an order list.
		loadStatus();
	}

	@Override
	public void onStart() {
		super.onStart();

		// 轮播图开启
		if (mBanner != null) {
			mBanner.startAutoPlay();
		}
	}

	/** 显示轮播图 **/
	final void showBanners(List<CommonBannerBean> list) {
		mBanner.setAdapter(new CommonBannerAdapter(this, list, 3000));
		// The indicator gets one point per banner and starts at index 0.
		mIndicate.setupWithViewPager(mBanner, list.size(), 0, true, new ViewPager.SimpleOnPageChangeListener());
		// Autoplay is started here too, covering banners that finish loading after onStart has
		// already run.
		mBanner.startAutoPlay();
	}

	final PostExchangeStatusBean parseStatus(String responseString) {
		// If parsing throws, this empty response object is kept and its Data is returned.
		BaseResponseBean<PostExchangeStatusBean> responseObj = new BaseResponseBean<PostExchangeStatusBean>();
		Gson gson = new Gson();
		try {
			// PostExchangeStatusTypeToken supplies the generic response type that Gson needs.
			responseObj = gson.fromJson(responseString,
					new PostExchangeStatusTypeToken(this).getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseObj.Data;
	}

	/** 加载轮播图配置 */
	private void loadBanners() {
		BaseApiHelper.fetchCategory(this, configKey, new BannerLoadCallback(this, this));
	}

	/** 请求兑换状态统计 */
	private void loadStatus() {
		RequestParams params = new RequestParams();
		params.put("EnterpriseId", enterpriseId);

		// The response is handled by ExchangeStatusCallback, and the request key is registered
		// with addRequestKey.
		addRequestKey(RequestManager.getInstance(this).request(ApiUrls.POST_EXCHANGE_STATUS, params, new ExchangeStatusCallback(this, this)));
	}

	final void showStatus() {

		// A null status leaves every count view unchanged.
		if (status != null) {
			// Pending badges show only for counts above 0, and a count of 0 hides them.
			if (status.PendingPayCount > 0) {
				mWaitingPayNum.setVisibility(View.VISIBLE);
				mWaitingPayNum.setText(String.valueOf(status.PendingPayCount));
			} else {
				mWaitingPayNum.setVisibility(View.GONE);
			}
			if (status.PendingDeliverCount > 0) {
				mWaitingPostNum.setVisibility(View.VISIBLE);
				mWaitingPostNum.setText(String.valueOf(status.PendingDeliverCount));
			} else {
				mWaitingPostNum.setVisibility(View.GONE);
			}

			// Each label is the period string followed directly by the count, e.g. the "today"
			// text followed by 5.
			mSuccessToday.setText(ResourceUtil.getString(R.string.post_exchange_order_today)
					+ status.SuccessTodayCount);
			mSuccessYesterday.setText(ResourceUtil.getString(R.string.post_exchange_order_yesterday)
					+ status.SuccessYesterdayCount);
			mSuccessMonth.setText(ResourceUtil.getString(R.string.post_exchange_order_latest_month)
					+ status.SuccessMonthCount);

			mCloseToday.setText(ResourceUtil.getString(R.string.post_exchange_order_today)
					+ status.ClosedTodayCount);
			mCloseYesterday.setText(ResourceUtil.getString(R.string.post_exchange_order_yesterday)
					+ status.ClosedYesterdayCount);
			mCloseMonth.setText(ResourceUtil.getString(R.string.post_exchange_order_latest_month)
					+ status.ClosedMonthCount);
		}
	}
}
