/*
 * Shows previous draw results in a pull-to-refresh list. On start it posts the push item codes
 * 1501 and 1502 to read the user's push settings. On success it shows or hides the push header,
 * and only then does it build the LotteryNumberListAdapter that pages draw results, ten per page.
 * The right button opens LotteryPushActivity for a result, and onActivityResult uses the returned
 * flag to update the header again; the bet button opens LotteryMainActivity.
 */
package com.fendenix.advert.watch.lottery;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 往期查询
 */
public class LotteryPreviousNumActivity extends BaseActivity {
	@ViewInject(R.id.a1a) 
	private PullToRefreshSwipeListView mListView;
	@ViewInject(R.id.a1b)
	private Button mBetImmediately;// 立即投注
	@ViewInject(R.id.a1_)
	LinearLayout mPushHeader;
	private LotteryNumberListAdapter adapter;
	List<LotteryPushBean> pushBeans;
	/**
	 * Request code for LotteryPushActivity, matched in onActivityResult.
	 */
	public int PUSH_THE_LOTTERY = 101;
	int pushFlag;
	int pushItem;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.cz);
		setTitle(R.string.axs);
		setRightTxt(R.string.avu);
		loadData();
	}

	private void loadData() {

		requestPushList();
	}

	@OnClick({ R.id.apf, R.id.a1b, R.id.apk })
	private void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.a1b:
			intent = new Intent(this, LotteryMainActivity.class);
			intent.putExtra("lottery_main_from_type", 2);
			startActivity(intent);
			break;
		case R.id.apk:
			intent = new Intent(this, LotteryPushActivity.class);
			startActivityForResult(intent, PUSH_THE_LOTTERY);
			break;
		default:
			break;
		}
	}

	// 获取上一期的开奖信息
	final void loadDrawList() {
		RequestParams params = new RequestParams();
		params.put("pageSize", 10);
		adapter = new LotteryNumberListAdapter(this, mListView, ApiUrls.lotteryNumListUrl, params);
		adapter.setEmptyMessageRes(R.string.aw3);
		mListView.setAdapter(adapter);
	}

	// 获取推送的信息
	final void requestPushList() {
		// 1501 and 1502 equal LotteryPushActivity's LOTTERY_ANNOUNCEMENT and WINNING_ANNOUNCEMENT
		// (0x05dd, 0x05de).
		int[] pushItems = new int[] { 1501, 1502 };
		JSONArray array = new JSONArray();
		for (int i = 0; i < pushItems.length; i++) {
			array.put(pushItems[i]);
		}

		RequestParams params = new RequestParams();
		params.put("PushItems", array);
		showProgress(RequestManager.getInstance(this).postJson(ApiUrls.pushListUrl, params, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int tag, String errMsg) {
				closeProgress();
				showFailedView(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						requestPushList();
					}
				});
			}

			@Override
			public void onSuccess(JSONObject result) {
				closeProgress();
				pushBeans = LotteryPushApi.parsePushList(result.toString());
				if (pushBeans != null) {
					// Only the last bean's flag and item survive this loop, so the header changes
					// only when that bean is item 1502; otherwise it keeps its layout visibility.
					for (LotteryPushBean lotteryPushBean : pushBeans) {
						pushFlag = lotteryPushBean.PushFlag;
						pushItem = lotteryPushBean.PushItem;
					}
					if (pushItem == 1502) {
						if (pushFlag == 0) {
							mPushHeader.setVisibility(View.GONE);
						}else {
							mPushHeader.setVisibility(View.VISIBLE);
						}
					}
					// The draw list is built only after the push settings load; a null parse shows
					// the retry view instead, and retrying repeats the whole request.
					loadDrawList();
				} else {
					showFailedView(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							requestPushList();
						}
					});
				}
			}
		}), false);
	}

	// 动态显示推送头界面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PUSH_THE_LOTTERY && resultCode == RESULT_OK) {
			// Flag 0 hides the header; any other value, including the -1 default when the extra is
			// absent, shows it.
			int push = data.getIntExtra("push_is_opendown", -1);
			if (push == 0) {
				mPushHeader.setVisibility(View.GONE);
			}else {
				mPushHeader.setVisibility(View.VISIBLE);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
