/*
 * Gold-mall transaction dashboard: on creation it fires two independent requests, one for a banner
 * and one for the enterprise's order counts. Each response fills its own views: the banner pager
 * starts auto-play, and updateCounts sets the four pending-state badges and the six success and
 * closed counters. Tapping a tile opens GoldTransactionConmmonActivity with the matching status
 * extra, except the rejected tile, which opens GoldGoodCustomerServiceActivity. Banner auto-play
 * is stopped in onPause and restarted in onResume.
 */
package com.fendenix.advert.publish.shopmgr.gold;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseActivity;
import com.fendenix.advert.base.TraceAjaxCallBack;
import com.mz.platform.common.banner.CommonBannerAdapter;
import com.mz.platform.common.banner.CommonBannerBean;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.PointIndicateView;
import com.mz.platform.widget.ScrollerViewPager;

import java.util.List;

public class GoldTransactionMgrActivity extends BaseActivity {
	@ViewInject(R.id.gold_transcation_waiting_pay_num)
	private TextView mWaittingPayNum;
	@ViewInject(R.id.gold_transcation_waiting_post_num)
	private TextView mWaittingPostNum;
	@ViewInject(R.id.gold_transcation_dilivered_num)
	private TextView mDiliveredNum;
	@ViewInject(R.id.gold_transcation_rejected_num)
	private TextView mRejectedNum;

	@ViewInject(R.id.gold_transaction_succed_today)
	private TextView mSuccedTodayNum;
	@ViewInject(R.id.gold_transaction_succed_yesterday)
	private TextView mSuccedYesterdayNum;
	@ViewInject(R.id.gold_transaction_succed_recently)
	private TextView mSuccedRecentlyNum;
	@ViewInject(R.id.gold_transaction_close_tody)
	private TextView mColseTodayNum;
	@ViewInject(R.id.gold_transaction_close_yesterday)
	private TextView mColseYesterdayNum;
	@ViewInject(R.id.gold_transaction_close_recently)
	private TextView mColseRecentlyNum;

	@ViewInject(R.id.gold_transaction_mgr_banner)
	private ScrollerViewPager mScrollPager;
	@ViewInject(R.id.gold_transaction_mgr_banner_point)
	private PointIndicateView mIndicate;

	/**
	 * Set only by a banner response with at least one entry; setupBanner reads it.
	 */
	List<CommonBannerBean> banners;

	/**
	 * A null response changes nothing. The four badges are shown only for counts above 0;
	 * otherwise their visibility is left as it was.
	 */
	private void updateCounts(GoldTransactionMrgBean pBean) {
		if (pBean != null) {
			// Counts 1 to 99 show as the number; 100 and above show the unread_num_above99 string.
			// So 42 shows "42" and 150 shows that string.
			if (pBean.WaitingPaymentCount > 0) {
				mWaittingPayNum.setVisibility(View.VISIBLE);
				if (pBean.WaitingPaymentCount < 100)
					mWaittingPayNum.setText(pBean.WaitingPaymentCount + "");
				else
					mWaittingPayNum.setText(R.string.unread_num_above99);
			}
			if (pBean.WaitingDeliverCount > 0) {
				mWaittingPostNum.setVisibility(View.VISIBLE);
				if (pBean.WaitingDeliverCount < 100)
					mWaittingPostNum.setText(pBean.WaitingDeliverCount + "");
				else
					mWaittingPostNum.setText(R.string.unread_num_above99);
			}
			if (pBean.DelivedCount > 0) {
				mDiliveredNum.setVisibility(View.VISIBLE);
				if (pBean.DelivedCount < 100)
					mDiliveredNum.setText(pBean.DelivedCount + "");
				else
					mDiliveredNum.setText(R.string.unread_num_above99);
			}
			if (pBean.AfterSalesCount > 0) {
				mRejectedNum.setVisibility(View.VISIBLE);
				if (pBean.AfterSalesCount < 100)
					mRejectedNum.setText(pBean.AfterSalesCount + "");
				else
					mRejectedNum.setText(R.string.unread_num_above99);
			}

			// The six counters show any count of 0 or more, 0 included; a negative count hides the
			// view but keeps its space, since INVISIBLE is used.
			if (pBean.TodaySucceedCount >= 0)
				mSuccedTodayNum.setText(pBean.TodaySucceedCount + "");
			else
				mSuccedTodayNum.setVisibility(View.INVISIBLE);
			if (pBean.YestodaySucceedCount >= 0)
				mSuccedYesterdayNum.setText(pBean.YestodaySucceedCount + "");
			else
				mSuccedYesterdayNum.setVisibility(View.INVISIBLE);
			if (pBean.LastMonthSucceedCount >= 0)
				mSuccedRecentlyNum.setText(pBean.LastMonthSucceedCount + "");
			else
				mSuccedRecentlyNum.setVisibility(View.INVISIBLE);
			if (pBean.TodayClosedCount >= 0)
				mColseTodayNum.setText(pBean.TodayClosedCount + "");
			else
				mColseTodayNum.setVisibility(View.INVISIBLE);
			if (pBean.YestodayClosedCount >= 0)
				mColseYesterdayNum.setText(pBean.YestodayClosedCount + "");
			else
				mColseYesterdayNum.setVisibility(View.INVISIBLE);
			if (pBean.LastMonthClosedCount >= 0)
				mColseRecentlyNum.setText(pBean.LastMonthClosedCount + "");
			else
				mColseRecentlyNum.setVisibility(View.INVISIBLE);
		}
	}

	private void requestBanner(String pType) {
		// The request key returned by requestBanner is passed to addRequestKey.
		addRequestKey(BaseApiHelper.requestBanner(
				this, pType,
				new TraceAjaxCallBack<CommonBannerBean>(this) {
					@Override
					protected void onResponse(CommonBannerBean pBean) {
						super.onResponse(pBean);
						// An empty or missing list leaves banners and the pager untouched.
						if (pBean.list != null && pBean.list.size() >= 1) {
							banners = pBean.list;
							setupBanner();
						}
					}
				}));
	}

	/**
	 * The count request runs through showProgress; the callback then passes the bean to
	 * updateCounts.
	 */
	private void requestTransactionCounts() {
		showProgress(
				CompanyManager.loadTransactionCounts(this,
						AppConfig.UserSession.EnterpriseId,
						new TraceAjaxCallBack<GoldTransactionMrgBean>(this) {

							@Override
							protected void onResponse(
									GoldTransactionMrgBean pBean) {
								super.onResponse(pBean);
								updateCounts(pBean);
							}

						}), false);
	}

	final void setupBanner() {
		if (banners != null && banners.size() >= 1) {
			// Collects each banner's Image, but only the array's length reaches the indicator,
			// giving one point per banner.
			String[] caption = new String[banners.size()];
			for (int i = 0; i < banners.size(); i++)
				caption[i] = banners.get(i).Image;
			mScrollPager.setAdapter(new CommonBannerAdapter(this, banners, 3013));
			// The page listener's methods are all empty.
			mIndicate.setupWithViewPager(mScrollPager, caption.length, 0,
					true, new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int position) {

						}

						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

						}

						@Override
						public void onPageScrollStateChanged(int state) {

						}
					});
			// Auto-play starts only once the adapter is set, which is here.
			mScrollPager.startAutoPlay();
		}
	}

	@OnClick({R.id.left_view, R.id.gold_transcation_waiting_pay,
			R.id.gold_transcation_waiting_post,
			R.id.gold_transcation_dilivered, R.id.gold_transcation_rejected,
			R.id.gold_transaction_succed_layout,
			R.id.gold_transaction_close_layout})
	private void onClick(View v) {
		Intent intent = null;
		// -1 marks a target that takes no status extra.
		int goldGoodStatus = -1;
		switch (v.getId()) {
			case R.id.left_view:
				finish();
				break;
			case R.id.gold_transcation_waiting_pay:
				intent = new Intent(this,
						GoldTransactionConmmonActivity.class);
				goldGoodStatus = GoldTransactionConmmonActivity.TYPE_GOLD_WAITING_PAY;
				break;
			case R.id.gold_transcation_waiting_post:
				intent = new Intent(this,
						GoldTransactionConmmonActivity.class);
				goldGoodStatus = GoldTransactionConmmonActivity.TYPE_GOLD_WAITING_POST;
				break;
			case R.id.gold_transcation_dilivered:
				intent = new Intent(this,
						GoldTransactionConmmonActivity.class);
				goldGoodStatus = GoldTransactionConmmonActivity.TYPE_GOLD_DILIVERD;
				break;
			case R.id.gold_transcation_rejected:
				// The rejected tile opens GoldGoodCustomerServiceActivity without a status, so
				// TYPE_GOLD_REJECT is never sent from here.
				intent = new Intent(this, GoldGoodCustomerServiceActivity.class);
				goldGoodStatus = -1;
				break;
			case R.id.gold_transaction_succed_layout:
				intent = new Intent(this, GoldTransactionConmmonActivity.class);
				goldGoodStatus = GoldTransactionConmmonActivity.TYPE_GOLD_SUCCESS;
				break;
			case R.id.gold_transaction_close_layout:
				intent = new Intent(this, GoldTransactionConmmonActivity.class);
				goldGoodStatus = GoldTransactionConmmonActivity.TYPE_GOLD_CLOSE;
				break;
			default:
				break;
		}
		// intent stays null for left_view and unlisted ids, so those taps start nothing.
		if (intent != null) {
			if (goldGoodStatus != -1)
				intent.putExtra(GoldTransactionConmmonActivity.GOLD_TRANSACTION_ORDER_TYPE,
						goldGoodStatus);
			startActivity(intent);
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_gold_transaction_manager);
		setTitle(R.string.translation_mgr_title);
		// Banner and count requests run independently; either may answer first.
		requestBanner(ApiUrls.GOLD_TRANSACTION_BANNER);
		requestTransactionCounts();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the banner scrolling while the screen is not in front; onResume restarts it.
		if (mScrollPager != null)
			mScrollPager.stopAutoPlay();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the auto-play that onPause stopped.
		if (mScrollPager != null)
			mScrollPager.startAutoPlay();
	}

}
