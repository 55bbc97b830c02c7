/*
 * Shows the previous draw. initData takes the LotteryLastDrawDetailBean that LotteryMainActivity
 * loaded and builds a paged list adapter from it. A selectable toggle lets the user hide this
 * screen on later entries. The choose-numbers button saves that choice per login and switches the
 * host activity to its number-selection fragment, key 1.
 */
package com.fendenix.advert.watch.lottery;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * 上期开奖
 */
public class LotteryLastDrawFragment extends BaseFragment {
	@ViewInject(R.id.bjd)
	private PullToRefreshSwipeListView mLotteryList;
	@ViewInject(R.id.bje)
	private TextView mNoShow;
	private LotteryDrawListAdapter listAdapter;

	@SuppressLint("InflateParams")
	@Override
	public View getContainerView() {
		View contentView = LayoutInflater.from(mActivity).inflate(R.layout.o4, null);
		// Injection fills the @ViewInject fields and binds the @OnClick handler against this
		// inflated view.
		ViewUtils.inject(this, contentView);
		return contentView;
	}

	@Override
	public void initData() {
		updateData(((LotteryMainActivity) mActivity).getLastDrawDetailBean());
	}

	/**
	 * 更新最近的彩票数据
	 */
	public void updateData(LotteryLastDrawDetailBean detailBean) {
		// The bean is null when the last-draw request failed, and in that case no adapter is set,
		// leaving the list empty.
		if (detailBean != null) {
			RequestParams requestParams = new RequestParams();
			// Requests ten rows per page, filtered by this draw's code; automatic paging is turned
			// off on the adapter.
			requestParams.put("pageSize", 10);
			requestParams.put("LotteryCode", detailBean.LotteryCode);
			listAdapter = new LotteryDrawListAdapter(mActivity, mLotteryList, ApiUrls.lotteryDrawList, requestParams, detailBean);
			listAdapter.setAutoPaging(false);
			mLotteryList.setAdapter(listAdapter);
		}
	}

	@OnClick({ R.id.bje, R.id.bjf })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.bje:
			// The selected state of mNoShow is itself the "do not show again" flag that the
			// choose-numbers button reads.
			if (mNoShow.isSelected()) {
				mNoShow.setSelected(false);
			} else {
				mNoShow.setSelected(true);
			}
			break;
		case R.id.bjf:
			// 立即选号
			LotteryMainActivity.setShowLotteryLastDrawFragment(mActivity, !mNoShow.isSelected());
			((LotteryMainActivity) mActivity).switchFragment(1);
			break;
		}
	}
}
