/*
 * Loads an enterprise's analysis summary and shows it as four headline counts, an animated ring, a
 * two-series line chart and a traffic-source list. addViewIntoContent calls
 * requestEnterpriseDetail; on success the JSON is parsed and bindData fills the views. bindData
 * then draws the click series through refreshChart and wires the radio group to switch between the
 * click and purchase series. On failure a retry view repeats the request. The ring animation runs
 * on its own thread and shares animatedProgress with the activity.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.ListPopup;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.businessdetail.BusinessDetailMenu;

import org.json.JSONObject;

import java.util.List;

/**
 * 数据分析-我的企业活动详情界面
 */
public class MyEnterpriseDetailActivity extends BaseActivity {

	@ViewInject(R.id.a73)
	private RadioGroup mChartRadioGroup; // 图表页签切换按钮
	@ViewInject(R.id.a7_)
	private AdapterListView bottomListView;// 底部列表

	@ViewInject(R.id.a6y)
	RoundProgressBar mRoundProgressBar; // 成功率圆环
	/**
	 * Counter shared with the animation thread in bindData. It is not reset there, so a later bind
	 * counts on from the last value reached.
	 */
	int animatedProgress = 0; // 成功率圆环动画，起始值
	@ViewInject(R.id.a6z)
	private TextView mTvTip1Num; // 顶部统计信息label的数字，创意点击人数
	@ViewInject(R.id.a70)
	private TextView mTvTip2Num;// 顶部统计信息label的数字，购买人数
	@ViewInject(R.id.a71)
	private TextView mTvTip3Num;// 顶部统计信息label的数字，上次创意点击人数
	@ViewInject(R.id.a72)
	private TextView mTvTip4Num;// 顶部统计信息label的数字，上次购买人数

	@ViewInject(R.id.a76)
	ChartView mChartView; // 折线统计图
	@ViewInject(R.id.a77)
	ImageView mCharViewSee; // 眼睛

	@Override
	public void addViewIntoContent() {
		addView(R.layout.dq);
		setTitle(R.string.i3);
		setRightDrawable(R.drawable.e7);

		requestEnterpriseDetail();
	}

	final void requestEnterpriseDetail() {
		showProgress(DataAnalysisApi.requestAnalysisDetail(this,
				new ApiCallback<JSONObject>(this) {

					@Override
					public void onError(int errorCode, String errorMessage) {
						closeProgress();

						// Tapping the failed view calls requestEnterpriseDetail again, so a retry
						// repeats the whole request with its progress indicator.
						showFailedView(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								requestEnterpriseDetail();
							}
						});
					}

					@Override
					public void onSuccess(JSONObject result) {
						closeProgress();

						MyEnterpriseDetailBean bean = DataAnalysisApi
								.parseMyEnterpriseDetail(result.toString());
						bindData(bean);

					}
				}), false);
	}

	/**
	 * 根据数据绑定界面
	 * 
	 * @param bean
	 */
	@SuppressLint("InflateParams")
	private void bindData(final MyEnterpriseDetailBean bean) {
		LayoutInflater inflater = LayoutInflater.from(this);
		bottomListView.addHeaderView(inflater.inflate(
				R.layout.jr, null));
		bottomListView.setAdapter(new MyEnterpriseSourceAdapter(this,
				bean.Source));

		// Counts strictly above 10000 are shown in units of ten thousand with one decimal and the
		// unit string, so 23456 is passed to formatDecimal as 2.3456. Exactly 10000 stays "10000".
		// TotalCV, LastPV and LastCV below follow the same rule.
		if (bean.TotalPV > 10000) {
			mTvTip1Num.setText(MoneyUtils.formatDecimal(bean.TotalPV / 10000.0, 1)
					+ ResourceUtil.getString(R.string.ju));
		} else {
			mTvTip1Num.setText(Integer.toString(bean.TotalPV));

		}
		if (bean.TotalCV > 10000) {
			mTvTip2Num.setText(MoneyUtils.formatDecimal(bean.TotalCV / 10000.0, 1)
					+ ResourceUtil.getString(R.string.ju));
		} else {
			mTvTip2Num.setText(Integer.toString(bean.TotalCV));
		}
		if (bean.LastPV > 10000) {
			mTvTip3Num.setText(MoneyUtils.formatDecimal(bean.LastPV / 10000.0, 1)
					+ ResourceUtil.getString(R.string.ju));
		} else {
			mTvTip3Num.setText(Integer.toString(bean.LastPV));
		}
		if (bean.LastCV > 10000) {
			mTvTip4Num.setText(MoneyUtils.formatDecimal(bean.LastCV / 10000.0, 1)
					+ ResourceUtil.getString(R.string.ju));
		} else {
			mTvTip4Num.setText(Integer.toString(bean.LastCV));
		}

		final double beyond = bean.Beyong;

		// Raises the ring by 1 every 10 ms until the counter reaches or passes beyond: Beyong 40
		// takes 40 steps, about 400 ms, and 40.5 stops at 41. setProgress calls postInvalidate,
		// which may be used off the UI thread, and clamps values above the ring's maximum.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (animatedProgress < beyond) {
					animatedProgress++;
					mRoundProgressBar.setProgress(animatedProgress);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				// If beyond is 0 or less the loop never runs, and this call still sets the ring to
				// the current counter.
				mRoundProgressBar.setProgress(animatedProgress);
			}
		}).start();

		// The click series is drawn here directly because RadioGroup.check does not fire the
		// listener when that button is already checked. If it was not checked, the listener draws
		// the same series again.
		refreshChart(bean.PVList, bean.LastPVList);

		mChartRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						mChartView.resetSelection(false);
						mCharViewSee.setBackgroundResource(R.drawable.t5);

						if (checkedId == R.id.a74) { // 创意曝光量
							refreshChart(bean.PVList, bean.LastPVList);
						} else { // 购买数量
							refreshChart(bean.CVList, bean.LastCVList);
						}
					}
				});
		mChartRadioGroup.check(R.id.a74);
	}

	/**
	 * 刷新图表数据和样式
	 * 
	 * @param timeList
	 *            本期数据源
	 * @param lastTimeList
	 *            上期数据源
	 */
	final void refreshChart(List<MyEnterpriseDetailTimeCountBean> timeList,
			List<MyEnterpriseDetailTimeCountBean> lastTimeList) {
		// Each x label keeps the date part after its first five characters, so
		// "2016-04-29T00:00:00" becomes "04-29". A time without "T", or whose date part has five
		// characters or fewer, gets an empty label. timeList must not be null.
		int length = timeList.size();
		String[] x = new String[length];
		for (int i = 0; i < length; i++) {
			String timeTemp = timeList.get(i).Time;
			String timeLabel = "";
			if (timeTemp.contains("T") && timeTemp.split("T")[0].length() > 5) {
				timeLabel = timeTemp.split("T")[0].substring(5, timeTemp
						.split("T")[0].length());
			}
			x[i] = timeLabel;
		}

		// The y range covers both series; a null or empty list counts as 0 for both max and min.
		// lastTimeList is read at every index of timeList; an index it lacks is drawn as 0.
		long maxY = Math.max(findMaxCount(timeList), findMaxCount(lastTimeList));
		long minY = Math.min(findMinCount(timeList), findMinCount(lastTimeList));
		long startNum = 0;
		long yJian = 0;
		String[] y = new String[6];
		// startNum rounds minY down to its leading digit. 2234 has four digits, so it is divided
		// by 1000, floored to 2 and scaled back to 2000; a minimum of 0 gives 0.
		startNum = (long) (Math.floor(minY
				/ Math.pow(10, String.valueOf(minY).length() - 1)) * Math.pow(
				10, String.valueOf(minY).length() - 1));
		// yJian is one fifth of the span from startNum to maxY, with maxY first rounded up to its
		// leading digit. So 3334 becomes 4000, and (4000 - 2000) / 5 = 400.
		yJian = (long) Math.ceil(((long) (Math
				.ceil(maxY / Math.pow(10, String.valueOf(maxY).length() - 1)) * Math
				.pow(10, String.valueOf(maxY).length() - 1)) - startNum) / 5.0);
		// jiange rounds the step up to its leading digit: 400 stays 400 and 430 becomes 500. The
		// six labels then run 2000, 2400 … 4000, and the top label always reaches the rounded
		// maximum. All-zero data gives a step of 0 and six "0" labels.
		long jiange = (long) (Math.ceil(yJian
				/ Math.pow(10, String.valueOf(yJian).length() - 1)) * Math.pow(
				10, String.valueOf(yJian).length() - 1));
		for (int i = 0; i < y.length; i++) {
			y[i] = String.valueOf(i * jiange + startNum);
		}

		String[] j4 = new String[length];
		for (int i = 0; i < length; i++) {
			j4[i] = String.valueOf(timeList.get(i).Count);
		}
		String[] j3 = new String[length];
		for (int i = 0; i < length; i++) {
			j3[i] = (lastTimeList != null && i < lastTimeList.size()) ? String
					.valueOf(lastTimeList.get(i).Count) : "0";
		}

		// Width -1 is MATCH_PARENT and the height is 28% of the screen height. invalidate makes
		// the chart redraw with the new arrays.
		mChartView.setData(x, y, j4, j3);
		mChartView.setLayoutParams(new LinearLayout.LayoutParams(-1,
				(int) (0.28 * ResourceUtil.getScreenHeight())));
		mChartView.invalidate();
	}

	private long findMinCount(List<MyEnterpriseDetailTimeCountBean> list) {
		long min = 0;
		if (list == null || list.size() == 0) {
		} else if (list.size() == 1) {
			min = list.get(0).Count;
		} else {
			min = 0;
			for (int i = 0; i < list.size(); i++) {
				if (i == 0){
					min = list.get(i).Count;
				}else if (list.get(i).Count < min){
					min = list.get(i).Count;
				}
			}
		}
		return min;
	}

	/**
	 * A null or empty list gives 0, as in findMinCount. With two or more items the result starts
	 * from 0, so it is never below 0. A single item returns its Count as it is.
	 */
	private long findMaxCount(List<MyEnterpriseDetailTimeCountBean> list) {
		long max = 0;
		if (list == null || list.size() == 0) {
		} else if (list.size() == 1) {
			max = list.get(0).Count;
		} else {
			max = 0;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).Count > max)
					max = list.get(i).Count;
			}
		}
		return max;
	}

	/**
	 * a78 opens a one-item popup anchored below a79, apf closes the screen, apj opens
	 * BusinessDetailMenu, and a77 toggles the last-period line and its eye icon.
	 */
	@OnClick({ R.id.a78, R.id.a77, R.id.apf, R.id.apj })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf: // 返回
			finish();
			break;
		case R.id.a78: // 弹出框
			ListPopup popup = new ListPopup(this, ResourceUtil
					.getDimensionPixelSize(R.dimen.ni));
			popup.addItems(new String[] { ResourceUtil.getString(R.string.io), });
			popup.showAsDropDown(findViewById(R.id.a79));
			break;
		case R.id.a77: // 是否显示第二条折线的眼睛
			mChartView.setShowSecond(!mChartView.isShowSecond());
			if (mChartView.isShowSecond()) {
				mCharViewSee.setBackgroundResource(R.drawable.t4);
			} else {
				mCharViewSee.setBackgroundResource(R.drawable.t5);
			}
			break;
		case R.id.apj:
			BusinessDetailMenu.show(this, findViewById(R.id.apj));
			break;
		default:
			break;
		}
	}
}
