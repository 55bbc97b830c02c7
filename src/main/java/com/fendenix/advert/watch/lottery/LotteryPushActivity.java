/*
 * Lets the user switch two push notifications on and off: draw announcements (item 1501) and win
 * announcements (item 1502). On start, requestPushList fetches both settings and bindPushSettings
 * sets the two toggles. Each tap then stores the flag and posts it through
 * LotteryPushApi.requestPushSettings, flipping the toggle back if the request fails. Leaving by
 * the back button or the back key returns the win flag as a result, which
 * LotteryPreviousNumActivity uses to show or hide its push header.
 */
package com.fendenix.advert.watch.lottery;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ToggleButton;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryPushActivity extends BaseActivity {
	public static final String TAG = "LotteryPushActivity";
	public static final String PUSH_IS_OPENDOWN = "push_is_opendown";

	public static final int LOTTERY_ANNOUNCEMENT = 0x05dd;// 开奖公告
	public static final int WINNING_ANNOUNCEMENT = 0x05de;// 中奖公告

	private int lotteryPushFlag;
	private int winPushFlag;

	@ViewInject(R.id.a1d)
	ToggleButton mTbLottery;
	@ViewInject(R.id.a1f)
	ToggleButton mTbWinLottery;

	/**
	 * The item the last tap targeted; savePushFlag and its error callback read it to pick the flag
	 * and the toggle.
	 */
	int currentPushItem;

	List<LotteryPushBean> pushBeans;

	/**
	 * Stores 1 or 0 in the field for the current item before sending, so finishWithPushResult
	 * reflects the tap without waiting for the reply.
	 */
	private void savePushFlag(final boolean on) {
		if (this.currentPushItem == LOTTERY_ANNOUNCEMENT) {
			this.lotteryPushFlag = on ? 1 : 0;
		} else {
			this.winPushFlag = on ? 1 : 0;
		}
		showProgress(LotteryPushApi.requestPushSettings(this, currentPushItem == LOTTERY_ANNOUNCEMENT ? lotteryPushFlag : winPushFlag, currentPushItem, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int tag, String errMsg) {
				try {
					closeProgress();
					ToastUtil.showText(LotteryPushActivity.this, BaseApiHelper.parseErrorMessage(errMsg));
					// Flips the toggle for the item being saved, so it again shows the setting
					// from before the tap.
					if (currentPushItem == LOTTERY_ANNOUNCEMENT) {
						mTbLottery.setChecked(!mTbLottery.isChecked());
					} else {
						mTbWinLottery.setChecked(!mTbWinLottery.isChecked());
					}
				} catch (Exception e) {
					LogUtils.error(TAG, e.getMessage());
				}
			}

			@Override
			public void onSuccess(JSONObject result) {
				closeProgress();
			}
		}), false);
	}

	@Override
	public void addViewIntoContent() {

		addView(R.layout.d0);
		setTitle(R.string.avu);
		loadPushSettings();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finishWithPushResult();
		// The result is set and finish is called before the key reaches the base class.
		return super.onKeyDown(keyCode, event);
	}

	private void loadPushSettings() {
		requestPushList();
	}

	@OnClick({ R.id.apf, R.id.a1c, R.id.a1d, R.id.a1f, R.id.a1e })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:// 返回
			finishWithPushResult();
			break;
		// Row taps flip the toggle in code and then save. Taps on the toggle itself (a1d, a1f)
		// arrive after the ToggleButton has already flipped, so those cases only save.
		case R.id.a1c: // 开奖公告
			currentPushItem = LOTTERY_ANNOUNCEMENT;
			mTbLottery.setChecked(!mTbLottery.isChecked());
			savePushFlag(mTbLottery.isChecked());
			break;
		case R.id.a1d: // 开奖公告
			currentPushItem = LOTTERY_ANNOUNCEMENT;
			savePushFlag(mTbLottery.isChecked());
			break;
		case R.id.a1f: // 中奖公告
			currentPushItem = WINNING_ANNOUNCEMENT;
			savePushFlag(mTbWinLottery.isChecked());
			break;
		case R.id.a1e:// 中奖公告
			currentPushItem = WINNING_ANNOUNCEMENT;
			mTbWinLottery.setChecked(!mTbWinLottery.isChecked());
			savePushFlag(mTbWinLottery.isChecked());
			break;

		default:
			break;
		}
	}

	// 返回中奖公告的推送设置并关闭页面
	private void finishWithPushResult() {
		Intent intent = new Intent();
		// Only the win announcement flag is returned; the previous screen hides its header on 0
		// and shows it otherwise.
		intent.putExtra(PUSH_IS_OPENDOWN, winPushFlag);
		setResult(RESULT_OK, intent);
		finish();
	}

	final void requestPushList() {
		int[] pushFlag = new int[] { 1501, 1502 };
		JSONArray array = new JSONArray();
		for (int i = 0; i < pushFlag.length; i++) {
			array.put(pushFlag[i]);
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
					bindPushSettings();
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

	final void bindPushSettings() {
		if (pushBeans != null) {
			for (LotteryPushBean lotteryPushBean : pushBeans) {
				// Any nonzero PushFlag counts as on. Only the win item also copies its flag into
				// winPushFlag, so leaving without a tap reports the server's value.
				boolean push = lotteryPushBean.PushFlag == 0 ? false : true;

				switch (lotteryPushBean.PushItem) {
				case LOTTERY_ANNOUNCEMENT:
					mTbLottery.setChecked(push);
					break;
				case WINNING_ANNOUNCEMENT:
					mTbWinLottery.setChecked(push);
					winPushFlag = push ? 1 : 0;
					break;
				}
			}
		}
	}

}
