/*
 * Shows a three-group number picker for placing a lottery bet, with two rows of ten number views
 * per group. The user picks one number per row, either by tapping or by random selection. The
 * picks are joined into three numbers, one per group, and added to the bet cart. Draw info comes
 * from the host activity's cached bean or from a network request, and a dictionary request loads
 * VIP text for the upgrade dialog. onResume, getData, loadConfirmBetIndex and setData drive
 * loading, while countChangeListener and onCountChanged keep the selection state.
 */
package com.fendenix.advert.watch.lottery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.common.DictApi;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.RoundedCountView;
import com.mz.platform.widget.OnRoundedCountChangeListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.watch.uservip.UserVipActivity;

import org.json.JSONObject;

import java.util.Random;

public class LotteryNumSelectionFragment extends BaseFragment {

	@ViewInject(R.id.bk2)
	private View mLotteryDrawDateLayout;

	/** 彩票期号，开奖日期 */
	@ViewInject(R.id.bk3)
	private TextView mTvLotteryDrawDate;

	/** 彩票期号，开奖日期 */
	@ViewInject(R.id.a11)
	private TextView mTvLotteryTime;

	/** 彩票投注结束时间 */
	@ViewInject(R.id.bk4)
	private TextView mTvLotteryLimitTime;

	/** 彩票开奖时间 */
	@ViewInject(R.id.bk5)
	private TextView mTvLotteryDrawTime;

	/**
	 * Ten number views of the first row of group bk7, in the order bindRow1Counts looks them up.
	 * Index 0 to 9 is what selectRandomNum picks from.
	 */
	private RoundedCountView[] group1Row1Counts;

	private RoundedCountView[] group1Row2Counts;

	private RoundedCountView[] group2Row1Counts;

	private RoundedCountView[] group2Row2Counts;

	private RoundedCountView[] group3Row1Counts;

	private RoundedCountView[] group3Row2Counts;

	@ViewInject(R.id.bk7)
	private View mLotteryGroup1;

	@ViewInject(R.id.bk8)
	private View mLotteryGroup2;

	@ViewInject(R.id.bk9)
	private View mLotteryGroup3;

	/**
	 * One listener shared by all sixty number views; it finds the enclosing row and group from the
	 * view tree, so one handler serves every row.
	 */
	private OnRoundedCountChangeListener countChangeListener = new OnRoundedCountChangeListener() {

		@Override
		public void onCountChecked(RoundedCountView countView, boolean isChecked) {
			// 号码所在排为其第三级父视图，排的父视图为所在注
			View row = (View) countView.getParent().getParent().getParent();
			// Relies on fixed layout nesting: a different depth yields the wrong view, and
			// onCountChanged then returns without effect because the group id matches no case.
			View group = (View) row.getParent();
			onCountChanged(group, row, countView, isChecked);
		}
	};

	private TextView group1StockText;

	/**
	 * Text of the checked view in this row, or null when none is checked; isAllSelected,
	 * hasSelection and submitBet read these six values.
	 */
	private String group1Row1Value;

	private String group1Row2Value;

	private String group2Row1Value;

	private String group2Row2Value;

	private String group3Row1Value;

	private String group3Row2Value;

	private TextView group2StockText;

	private TextView group3StockText;

	/**
	 * Static, so the flag is shared by all instances and set only by onResume and onPause.
	 */
	private static boolean running;

	@ViewInject(R.id.bk_)
	private Button mBtnClear;
	/**
	 * Draw data from loadConfirmBetIndex or the activity cache; null until one of them succeeds,
	 * which makes submitBet and sharing do nothing.
	 */
	LotteryConfirmBetIndexBean confirmBetIndex;
	
	/**
	 * 处理选号变更
	 */
	final void onCountChanged(View group, View row, RoundedCountView countView, boolean isChecked) {
		// Both arrays stay null unless the group id is one of the three group layouts, which ends
		// the method early below.
		RoundedCountView[] firstRowCounts = null;
		RoundedCountView[] secondRowCounts = null;
		switch (group.getId()) {
		case R.id.bk7://第一注
			firstRowCounts = group1Row1Counts;
			secondRowCounts = group1Row2Counts;
			break;
		case R.id.bk8://第二注
			firstRowCounts = group2Row1Counts;
			secondRowCounts = group2Row2Counts;
			break;
		case R.id.bk9://第三注
			firstRowCounts = group3Row1Counts;
			secondRowCounts = group3Row2Counts;
			break;
		}
		if (firstRowCounts == null || secondRowCounts == null)
			return;
		String text = countView.getText().toString();
		// Row ids bis and bj3 repeat in every group, so the row id only tells first from second
		// row once the group is known.
		if (row.getId() == R.id.bis) {// 第一排
			// Unchecks every other view in the row so each row holds at most one number; the
			// tapped view keeps its own state.
			for (RoundedCountView count : firstRowCounts) {
				if (count == countView)
					continue;
				count.resetChecked();
			}
			switch (group.getId()) {
			case R.id.bk7:
				group1Row1Value = isChecked ? text : null;
				break;
			case R.id.bk8:
				group2Row1Value = isChecked ? text : null;
				break;
			case R.id.bk9:
				group3Row1Value = isChecked ? text : null;
				break;
			}
		} else if (row.getId() == R.id.bj3) {// 第二排
			for (RoundedCountView count : secondRowCounts) {
				if (count == countView)
					continue;
				count.resetChecked();
			}
			switch (group.getId()) {
			case R.id.bk7:
				group1Row2Value = isChecked ? text : null;
				break;
			case R.id.bk8:
				group2Row2Value = isChecked ? text : null;
				break;
			case R.id.bk9:
				group3Row2Value = isChecked ? text : null;
				break;
			}
		}
		// Recomputed after every change, so unchecking the last picked number disables the clear
		// button again.
		mBtnClear.setEnabled(hasSelection());
	}

	/**
	 * Fills indices 0 to 9 of counts with the ten first-row views found under group, and wires
	 * each to countChangeListener; counts must already have length ten.
	 */
	private void bindRow1Counts(View group, RoundedCountView[] counts) {
		RoundedCountView count1 = (RoundedCountView) group.findViewById(R.id.bit);
		RoundedCountView count2 = (RoundedCountView) group.findViewById(R.id.biu);
		RoundedCountView count3 = (RoundedCountView) group.findViewById(R.id.biv);
		RoundedCountView count4 = (RoundedCountView) group.findViewById(R.id.biw);
		RoundedCountView count5 = (RoundedCountView) group.findViewById(R.id.bix);
		RoundedCountView count6 = (RoundedCountView) group.findViewById(R.id.biy);
		RoundedCountView count7 = (RoundedCountView) group.findViewById(R.id.biz);
		RoundedCountView count8 = (RoundedCountView) group.findViewById(R.id.bj0);
		RoundedCountView count9 = (RoundedCountView) group.findViewById(R.id.bj1);
		RoundedCountView count10 = (RoundedCountView) group.findViewById(R.id.bj2);

		count1.setCheckListener(countChangeListener);
		count2.setCheckListener(countChangeListener);
		count3.setCheckListener(countChangeListener);
		count4.setCheckListener(countChangeListener);
		count5.setCheckListener(countChangeListener);
		count6.setCheckListener(countChangeListener);
		count7.setCheckListener(countChangeListener);
		count8.setCheckListener(countChangeListener);
		count9.setCheckListener(countChangeListener);
		count10.setCheckListener(countChangeListener);

		counts[0] = count1;
		counts[1] = count2;
		counts[2] = count3;
		counts[3] = count4;
		counts[4] = count5;
		counts[5] = count6;
		counts[6] = count7;
		counts[7] = count8;
		counts[8] = count9;
		counts[9] = count10;
	}

	/**
	 * Hides the view for null, empty or one-character input; otherwise it prefixes a string
	 * resource and colours only the last two characters. For stockIndex "123" and a prefix of
	 * length 4, the text has length 7 and the span covers indices 5 to 7, i.e. "23".
	 */
	private void setStockText(TextView stockView, String stockIndex) {
		if (TextUtils.isEmpty(stockIndex) || stockIndex.length() < 2) {
			stockView.setVisibility(View.GONE);
		} else {
			stockView.setVisibility(View.VISIBLE);
			String text = activity.getString(R.string.awq) + stockIndex;
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			int textLen = text.length();
			int color = activity.getResources().getColor(R.color.y);
			style.setSpan(new ForegroundColorSpan(color), textLen - 2, textLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			stockView.setText(style);
		}
	}

	/**
	 * Same as bindRow1Counts but for the second-row view ids, filling counts in the same index
	 * order.
	 */
	private void bindRow2Counts(View group, RoundedCountView[] counts) {
		RoundedCountView count1 = (RoundedCountView) group.findViewById(R.id.bj4);
		RoundedCountView count2 = (RoundedCountView) group.findViewById(R.id.bj5);
		RoundedCountView count3 = (RoundedCountView) group.findViewById(R.id.bj6);
		RoundedCountView count4 = (RoundedCountView) group.findViewById(R.id.bj7);
		RoundedCountView count5 = (RoundedCountView) group.findViewById(R.id.bj8);
		RoundedCountView count6 = (RoundedCountView) group.findViewById(R.id.bj9);
		RoundedCountView count7 = (RoundedCountView) group.findViewById(R.id.bj_);
		RoundedCountView count8 = (RoundedCountView) group.findViewById(R.id.bja);
		RoundedCountView count9 = (RoundedCountView) group.findViewById(R.id.bjb);
		RoundedCountView count10 = (RoundedCountView) group.findViewById(R.id.bjc);

		count1.setCheckListener(countChangeListener);
		count2.setCheckListener(countChangeListener);
		count3.setCheckListener(countChangeListener);
		count4.setCheckListener(countChangeListener);
		count5.setCheckListener(countChangeListener);
		count6.setCheckListener(countChangeListener);
		count7.setCheckListener(countChangeListener);
		count8.setCheckListener(countChangeListener);
		count9.setCheckListener(countChangeListener);
		count10.setCheckListener(countChangeListener);

		counts[0] = count1;
		counts[1] = count2;
		counts[2] = count3;
		counts[3] = count4;
		counts[4] = count5;
		counts[5] = count6;
		counts[6] = count7;
		counts[7] = count8;
		counts[8] = count9;
		counts[9] = count10;
	}

	/**
	 * Requests draw data with a progress indicator. On success it also starts loadBetLimit before
	 * parsing and displaying the response. On failure it shows the activity's failed view, whose
	 * click retries this method.
	 */
	private void loadConfirmBetIndex() {
		showProgress(LotteryApi.requestDrawMessage(activity, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errorCode, String errorMsg) {
				closeProgress();
				((LotteryMainActivity) activity).showFailedView(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((LotteryMainActivity) activity).closeProgress();
						loadConfirmBetIndex();
					}
				});
				ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				loadBetLimit();
				confirmBetIndex = LotteryApi.parseConfirmBetIndex(response.toString());
				setData(confirmBetIndex);
			}
		}), false);
	}

	/**
	 * Arrays must be allocated before the bind calls, which write into indices 0 to 9. Lookups are
	 * scoped to each group view because all three groups reuse the same child ids. The group
	 * fields come from ViewUtils.inject in getContainerView.
	 */
	private void initViews() {
		group1Row1Counts = new RoundedCountView[10];
		group1Row2Counts = new RoundedCountView[10];
		group2Row1Counts = new RoundedCountView[10];
		group2Row2Counts = new RoundedCountView[10];
		group3Row1Counts = new RoundedCountView[10];
		group3Row2Counts = new RoundedCountView[10];

		View group1Row1 = mLotteryGroup1.findViewById(R.id.bis);
		View group1Row2 = mLotteryGroup1.findViewById(R.id.bj3);

		View group2Row1 = mLotteryGroup2.findViewById(R.id.bis);
		View group2Row2 = mLotteryGroup2.findViewById(R.id.bj3);

		View group3Row1 = mLotteryGroup3.findViewById(R.id.bis);
		View group3Row2 = mLotteryGroup3.findViewById(R.id.bj3);

		group1StockText = (TextView) mLotteryGroup1.findViewById(R.id.bir);
		group2StockText = (TextView) mLotteryGroup2.findViewById(R.id.bir);
		group3StockText = (TextView) mLotteryGroup3.findViewById(R.id.bir);

		// 设置组标题
		setGroupTitles();

		// 绑定第一注Counts事件
		bindRow1Counts(group1Row1, group1Row1Counts);
		bindRow2Counts(group1Row2, group1Row2Counts);

		// 绑定第二注Counts事件
		bindRow1Counts(group2Row1, group2Row1Counts);
		bindRow2Counts(group2Row2, group2Row2Counts);

		// 绑定第三注Counts事件
		bindRow1Counts(group3Row1, group3Row1Counts);
		bindRow2Counts(group3Row2, group3Row2Counts);

		// Nothing is selected at start, so reset stays disabled until onCountChanged or
		// selectRandomNum enables it.
		mBtnClear.setEnabled(false);
	}

	private void setGroupTitles() {
		TextView group1Title = (TextView) mLotteryGroup1.findViewById(R.id.biq);
		TextView group2Title = (TextView) mLotteryGroup2.findViewById(R.id.biq);
		TextView group3Title = (TextView) mLotteryGroup3.findViewById(R.id.biq);

		group1Title.setText(activity.getString(R.string.awn));
		group2Title.setText(activity.getString(R.string.awo));
		group3Title.setText(activity.getString(R.string.awp));
	}

	/**
	 * 清空所有号码
	 */
	private void clearSelection() {
		// Resets all sixty views and then the six stored values, so state and UI agree even if
		// resetChecked does not notify the listener.
		for (RoundedCountView count : group1Row1Counts) {
			count.resetChecked();
		}

		for (RoundedCountView count : group1Row2Counts) {
			count.resetChecked();
		}

		for (RoundedCountView count : group2Row1Counts) {
			count.resetChecked();
		}

		for (RoundedCountView count : group2Row2Counts) {
			count.resetChecked();
		}

		for (RoundedCountView count : group3Row1Counts) {
			count.resetChecked();
		}

		for (RoundedCountView count : group3Row2Counts) {
			count.resetChecked();
		}

		group1Row1Value = null;
		group1Row2Value = null;
		group2Row1Value = null;
		group2Row2Value = null;
		group3Row1Value = null;
		group3Row2Value = null;

		mBtnClear.setEnabled(false);
	}

	/**
	 * 提交投注,进入确认投注页面
	 */
	private void submitBet() {
		// Checks run in order: all six rows picked, draw data present, draw open, at least one bet
		// left. If confirmBetIndex is null, nothing happens and no message is shown.
		boolean isSelected = isAllSelected();
		if (isSelected) {// 检查是否选择完毕
			if (confirmBetIndex != null) {
				if (!confirmBetIndex.IsOpen) {//检查是否开盘
					ToastUtil.showStringResource(activity, R.string.axv);
					return;
				}
				if(confirmBetIndex.RemainBet >= 1){//检查是否还有剩余投注次数
					BetBean bet = new BetBean();
					// Each bet number is the first-row text followed by the second-row text; picks
					// "3" and "7" give "37".
					bet.LotteryNumber1 = group1Row1Value + group1Row2Value;
					bet.LotteryNumber2 = group2Row1Value + group2Row2Value;
					bet.LotteryNumber3 = group3Row1Value + group3Row2Value;
					// When the cart accepts the bet, it opens the confirm screen and finishes the
					// host activity. A false return only shows a message, and the selection stays.
					if (BetCart.getInstance().addBet(bet)) {
						startActivity(new Intent(activity, LotteryConfirmBetActivity.class));
						((LotteryMainActivity) activity).finish();
					} else {
						ToastUtil.showStringResource(activity, R.string.aw8);
					}
				}else {//提示升级 vip
					showVipLevelDialog(confirmBetIndex.VipLevel);
				}
			}
		} else {
			ToastUtil.showStringResource(activity, R.string.aw7);
		}
	}

	/**
	 * 是否选择号码
	 * @return 所有组，所有注码已选择返回true，否则返回false
	 */
	private boolean isAllSelected() {
		// True only when all six rows have a pick; hasSelection below is the any-row counterpart
		// used to enable the clear button.
		return !TextUtils.isEmpty(group1Row1Value) && !TextUtils.isEmpty(group1Row2Value) && !TextUtils.isEmpty(group2Row1Value)
				&& !TextUtils.isEmpty(group2Row2Value) && !TextUtils.isEmpty(group3Row1Value) && !TextUtils.isEmpty(group3Row2Value);
	}

	/**
	 * 检测是否已选择任一号码
	 * @return 是否已选择号码
	 */
	private boolean hasSelection() {
		return !TextUtils.isEmpty(group1Row1Value) || !TextUtils.isEmpty(group1Row2Value) || !TextUtils.isEmpty(group2Row1Value)
				|| !TextUtils.isEmpty(group2Row2Value) || !TextUtils.isEmpty(group3Row1Value) || !TextUtils.isEmpty(group3Row2Value);
	}

	OptionDialog dialog;

	LotteryBetLimitBean betLimit;

	/**
	 * Loads the bet limit dictionary entry into betLimit for getVipText. On error betLimit keeps
	 * its previous value, and getVipText then falls back to its default text.
	 */
	final void loadBetLimit() {
		RequestParams params = new RequestParams();
		params.put("DictionaryCode", "LotteryBetLimit");
		params.put("need_cache_key", true);

		showProgress(RequestManager.getInstance(getActivity()).getJson(ApiUrls.id, params, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errorCode, String errorMsg) {
				closeProgress();
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				betLimit = DictApi.parseLotteryBetLimit(response.toString());
			}
		}), false);
	}

	@OnClick({ R.id.bk_, R.id.bka, R.id.bkb, R.id.bk6 })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.bkb:// 提交投注
			submitBet();
			break;
		case R.id.bk6:// 机选一注
			selectRandomNum();
			break;
		case R.id.bka:// 分享号码
			// Sharing needs the lottery code from the draw data, so the click is ignored until
			// that data is loaded.
			if (confirmBetIndex == null) {
				break;
			}
			ShareRequestParamsBean bean = new ShareRequestParamsBean();
			bean.lottery_code = confirmBetIndex.LotteryCode;
			bean.ticket_code = 0l;
			BaseApiHelper.submitShareRequest(activity, BaseApiHelper.emptyText24, 1009, bean);
			break;
		case R.id.bk_://重置
			clearSelection();
			break;
		}
	}

	/**
	 * 机选一组注码
	 */
	public void selectRandomNum() {
		// Picks a uniform index 0 to 9 per row; nextInt returning 4 checks the fifth view of that
		// row. The stored values depend on setChecked reaching onCountChanged through the
		// listener.
		Random random = new Random();
		int rowAt0 = random.nextInt(10);
		group1Row1Counts[rowAt0].setChecked(true);

		int rowAt1 = random.nextInt(10);
		group1Row2Counts[rowAt1].setChecked(true);

		int rowAt2 = random.nextInt(10);
		group2Row1Counts[rowAt2].setChecked(true);

		int rowAt3 = random.nextInt(10);
		group2Row2Counts[rowAt3].setChecked(true);

		int rowAt4 = random.nextInt(10);
		group3Row1Counts[rowAt4].setChecked(true);

		int rowAt5 = random.nextInt(10);
		group3Row2Counts[rowAt5].setChecked(true);

		mBtnClear.setEnabled(true);
		((LotteryMainActivity) activity).vibratorMobile();
	}

	public void setData(LotteryConfirmBetIndexBean data) {
		if (data != null) {
			mTvLotteryDrawDate.setText(Html.fromHtml(activity.getString(R.string.awl, data.LotteryCodeView)));
			// Server timestamps use the pattern yyyy-MM-dd'T'HH:mm:ss; the draw date keeps only
			// the date part, while the limit and draw times keep only HH:mm.
			mTvLotteryTime.setText(DateUtil.convertDatePattern(data.LotteryDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
			mTvLotteryLimitTime.setText(ResourceUtil.getFormattedString(R.string.ax3, DateUtil.convertDatePattern(data.LimitTime, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm")));
			mTvLotteryDrawTime.setText(ResourceUtil.getFormattedString(R.string.ax4, DateUtil.convertDatePattern(data.DrawTime, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm")));
			// Each group shows its own last stock index, hidden when shorter than two characters
			// (see setStockText).
			setStockText(group1StockText, data.LastStockIndex1);
			setStockText(group2StockText, data.LastStockIndex2);
			setStockText(group3StockText, data.LastStockIndex3);
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getContainerView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.o7, null);
		ViewUtils.inject(this, view);
		return view;
	}

	/**
	 * A forced update always hits the network. Otherwise it reuses this fragment's bean or the
	 * activity's cached one, still loads the bet limit, and falls back to the network only when
	 * neither exists.
	 */
	public void getData(boolean forceUpdate) {
		if (forceUpdate) {
			loadConfirmBetIndex();
		} else {
			if (confirmBetIndex == null) {
				confirmBetIndex = ((LotteryMainActivity)activity).getLotteryConfirmBetIndexBean();
			}
			if (confirmBetIndex != null) { // 非强制更新时，且已经获取到了投注期号数据
				loadBetLimit();
				setData(confirmBetIndex);
			} else {
				loadConfirmBetIndex();
			}
		}
	}

	@Override
	public void initData() {
		initViews();
	}

	public boolean isRunning() {
		return running;
	}
	
	/**
	 * 弹出购彩提示对话框
	 */
	private void showVipLevelDialog(int vipLevel) {
		// Builds a new dialog only when none is showing, so repeated taps do not stack dialogs.
		if (dialog == null || !dialog.isShowing()) {
			// Levels below 7 use a message with the level and its VIP text, levels 0 or below
			// switch to a message with only the VIP text, and 7 or above use a third message. For
			// vipLevel 3 the message is R.string.axq formatted with 3 and getVipText(3).
			String message = vipLevel < 7 ? ResourceUtil.getFormattedString(R.string.axq, vipLevel, getVipText(vipLevel)) : ResourceUtil.getFormattedString(R.string.axr,
					getVipText(vipLevel));
			if (vipLevel < 7) {
				if (vipLevel <= 0) {
					message = ResourceUtil.getFormattedString(R.string.axp, getVipText(vipLevel));
				}
				dialog = new OptionDialog(activity, message, 0);
				dialog.setSecondButton(R.string.ah, new ButtonListener() {

					@Override
					public void onAction() {
						dialog.dismiss();
					}
				});
				// Opens the VIP screen with request code 0x835; onActivityResult reloads the draw
				// data when it returns RESULT_OK.
				dialog.setFirstButton(R.string.t9, new ButtonListener() {

					@Override
					public void onAction() {
						Intent intent = new Intent(activity, UserVipActivity.class);
						startActivityForResult(intent, 0x835);
						dialog.dismiss();
					}
				});
			} else {
				// At level 7 or above the dialog offers only a dismiss button and no path to the
				// VIP screen.
				dialog = new OptionDialog(activity, message, 0);
				dialog.setFirstButton(R.string.t9, new ButtonListener() {

					@Override
					public void onAction() {
						dialog.dismiss();
					}
				});
			}
			dialog.show();
		}
	}

	private String getVipText(int lvl) {
		// The default is the level plus three as text, e.g. lvl 2 gives "5". It is replaced by the
		// matching entry's Text when betLimit and that entry are non-null, for levels 0 to 7 only.
		String text = "" + (lvl + 3);
		if (betLimit != null) {
			switch (lvl) {
			case 0:
				if (betLimit.Vip0 != null) {
					text = betLimit.Vip0.Text;
				}
				break;
			case 1:
				if (betLimit.Vip1 != null) {
					text = betLimit.Vip1.Text;
				}
				break;
			case 2:
				if (betLimit.Vip2 != null) {
					text = betLimit.Vip2.Text;
				}
				break;
			case 3:
				if (betLimit.Vip3 != null) {
					text = betLimit.Vip3.Text;
				}
				break;
			case 4:
				if (betLimit.Vip4 != null) {
					text = betLimit.Vip4.Text;
				}
				break;
			case 5:
				if (betLimit.Vip5 != null) {
					text = betLimit.Vip5.Text;
				}
				break;
			case 6:
				if (betLimit.Vip6 != null) {
					text = betLimit.Vip6.Text;
				}
				break;
			case 7:
				if (betLimit.Vip7 != null) {
					text = betLimit.Vip7.Text;
				}

				break;

			default:
				break;
			}
		}
		return text;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Only a RESULT_OK from the VIP screen forces a reload, so the refreshed draw data can
		// carry a new RemainBet.
		case 0x835:
			switch (resultCode) {
			case Activity.RESULT_OK:
				getData(true);
				break;
			}
			break;
		}
	}

	@Override
	public void onPause() {
		running = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		// The running flag is set and data is loaded before super.onResume. Every resume therefore
		// calls getData(false), which reuses cached draw data but reloads the bet limit.
		running = true;
		getData(false);
		super.onResume();
	}
}
