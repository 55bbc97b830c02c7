/*
 * Shows the result of one lottery draw together with its winners list. The draw code comes from
 * the lottery_code extra. loadDrawDetail fetches the draw detail, and on success or error alike
 * showDrawDetail builds a LotteryDrawListAdapter. That adapter pages winners ten at a time for the
 * code and receives the parsed detail or null. The share button does nothing until the detail has
 * loaded.
 */
package com.fendenix.advert.watch.lottery;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

public class LotteryWinPrizeDetailActivity extends BaseActivity {
	
	@ViewInject(R.id.bjd)
	private PullToRefreshSwipeListView mListView;
	private LotteryDrawListAdapter adapter;
	LotteryLastDrawDetailBean detailBean;
	private long lotteryCode;

	@OnClick({R.id.apf, R.id.apk, R.id.bkc})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:			//返回
			finish();
			break;
		case R.id.bkc:			//立即购买
			startActivity(new Intent(this, LotteryMainActivity.class).putExtra("lottery_main_from_type", 2));
			break;
		case R.id.apk:			//分享
			if (detailBean == null) {
				break;
			}
			ShareRequestParamsBean bean = new ShareRequestParamsBean();
			bean.lottery_code = detailBean.LotteryCode;
			bean.ticket_code = 0l;
			// Sends the draw's LotteryCode with ticket code 0 and the fixed share type 1009 to the
			// common share request.
			BaseApiHelper.submitShareRequest(this, BaseApiHelper.emptyText, 1009, bean);
			break;
		}
	}
	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.o8);
		setTitle(R.string.awj);
		setRightTxt(R.string.awu);
		// Accepts the code stored as either a long or an int; a missing extra leaves -1, which is
		// still sent in both requests.
		lotteryCode = IntentUtils.getLongOrIntExtra(getIntent(), "lottery_code", -1L);
		loadDrawDetail(lotteryCode);
	}
	
	private void loadDrawDetail(final long lotteryCode) {
		showProgress(LotteryApi.requestLotteryDetail(this, lotteryCode, new ApiCallback<JSONObject>(this) {
			@Override
			public void onStart() {
				loadDrawDetail(lotteryCode);
			}
			
			@Override
			public void onError(int tag, String errMsg) {
				// An error still builds the list, passing a null detail, so the winners list loads
				// even when the detail request fails.
				closeProgress();
				showDrawDetail(lotteryCode, null);
			}

			@Override
			public void onSuccess(JSONObject result) {
				closeProgress();
				detailBean = LotteryApi.parseLastDrawDetail(result.toString());
				showDrawDetail(lotteryCode, detailBean);
			}
		}), false);
	}
	
	final void showDrawDetail(long lotteryCode, LotteryLastDrawDetailBean detailBean) {
		RequestParams params = new RequestParams();
		params.put("pageSize", 10);
		params.put("LotteryCode", lotteryCode);
		adapter = new LotteryDrawListAdapter(this, mListView, ApiUrls.winPrizeListUrl, params, detailBean);
		adapter.setEmptyViewEnabled(false);
		mListView.setAdapter(adapter);
	}

}
