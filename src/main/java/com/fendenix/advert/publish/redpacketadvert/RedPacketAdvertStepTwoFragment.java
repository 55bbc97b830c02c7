/*
 * Second step of a red-packet advert form: the user chooses between a normal throw and a direct
 * throw, either form is refilled from saved beans, and getData validates the entries into a
 * ThrowBean. The host RedPacketAdvertAddActivity supplies the remaining count, the start-minute
 * and validity lists and the step switching. Pickers and two settings screens write their choices
 * back as view text plus a view tag. getData reads those tags, so every picker must store a
 * MinuteRangeBean or an Integer tag next to the text it shows. Whether the direct tab may open
 * depends on openStatus, which comes from the main activity, a dictionary request or an activity
 * result.
 */
package com.fendenix.advert.publish.redpacketadvert;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.DictApi;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.MaxMinSeekBar;
import com.mz.platform.widget.TabProvider;
import com.mz.platform.widget.datapicker.OnTimePickedListener;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.advertmgr.AdvertBuyActivity;
import com.fendenix.advert.publish.advertmgr.create.NumberRangeWatcher;

import org.json.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RedPacketAdvertStepTwoFragment extends BaseFragment {

	/**
	 * These values match the literal cases 1 and 2 in switchWayTab, and getData copies them into
	 * ThrowBean.RedbagThrowType; throwWay stays 0 until selectDefaultWay or a tab click sets it.
	 */
	public static final int NORMAL_WAY = 1;// 普通投放方式
	public static final int DIRECT_WAY = 2;// 直投投放方式
	/** 投放种类 1:普通，2:直投 */
	private int throwWay;
	/** 正常投放配置 */
	private NormalThrowBean normalThrowBean;
	/** 直投投放配置 */
	private DirectThrowBean directThrowBean;
	/** 审核信息 */
	private AuditMessagesBean auditMessagesBean;
	/**
	 * Only toggleDirectRangeMode flips this value, so it always agrees with the visible panel;
	 * getData writes it into DirectThrowBean.ThrowMode and uses it to decide which panel to read.
	 */
	private int directRangeMode = 1;// 1:固定数量范围模式，2:随机数量范围模式
	/** 是否加载配送区域 */
	private boolean areasLoaded;
	@ViewInject(R.id.red_packet_advert_step_two_normal_root)
	private LinearLayout mLlNormalRoot;// 普通投放方式根布局
	@ViewInject(R.id.red_packet_advert_step_two_direct_root)
	private LinearLayout mLlDirectRoot;// 直投投放方式根布局
	@ViewInject(R.id.red_packet_advert_step_two_normal_fl)
	private FrameLayout mFlOrdinary;
	@ViewInject(R.id.red_packet_advert_step_two_normal_tv)
	private TextView mTvOrdinary;
	@ViewInject(R.id.red_packet_advert_step_two_normal_surplus_count_etd)
	private TextView mTvNormalSurplusCount;// 剩余派发数量
	@ViewInject(R.id.red_packet_advert_step_two_normal_target_tv)
	private TextView mTvNormalTarget;// 普通投放目标
	@ViewInject(R.id.red_packet_advert_step_two_normal_person_count_etd)
	private EditTextDel mEtdNormalPersonCount;// 普通投放派发人数
	@ViewInject(R.id.red_packet_advert_step_two_normal_start_time_tv)
	private TextView mTvNormalStartTime;// 普通投放活动开始时间
	@ViewInject(R.id.red_packet_advert_step_two_normal_validity_tv)
	private TextView mTvNormalValidity;// 普通投放有效期
	@ViewInject(R.id.red_packet_advert_step_two_direct_fl)
	private FrameLayout mFlDirect;
	@ViewInject(R.id.red_packet_advert_step_two_direct_tv)
	private TextView mTvDirect;
	@ViewInject(R.id.red_packet_advert_step_two_direct_target_tv)
	private TextView mTvDirectTarget;// 直投投放目标
	@ViewInject(R.id.red_packet_advert_step_two_direct_count_etd)
	private EditTextDel mEtDirectCount;// 直投投放投放总额度
	@ViewInject(R.id.red_packet_advert_step_two_direct_money_tv)
	TextView mTvDirectMoney;// 直投投放预计投放成本
	@ViewInject(R.id.red_packet_advert_step_two_direct_range_desc_tv)
	private TextView mTvDirectRangeDesc;// 直投投放派发范围描述
	@ViewInject(R.id.red_packet_advert_step_two_direct_range_tv)
	private TextView mTvDirectRange;// 直投投放派发范围
	@ViewInject(R.id.red_packet_advert_step_two_direct_person_count_ll)
	private LinearLayout mLlDirectPersonCount;// 直投投放固定派发人数容器
	@ViewInject(R.id.red_packet_advert_step_two_direct_person_count_etd)
	private EditTextDel mEtDirectPersonCount;// 直投投放固定派发人数
	@ViewInject(R.id.red_packet_advert_step_two_direct_range_count_ll)
	private LinearLayout mLlDirectRangeCount;// 直投投放随机派发人数容器
	@ViewInject(R.id.red_packet_advert_step_two_direct_range_count_mmsb)
	private MaxMinSeekBar mMmsbDirectRangeCount;// 直投投放随机派发人数范围选择器
	@ViewInject(R.id.red_packet_advert_step_two_direct_start_time_tv)
	private TextView mTvDirectStartTime;// 直投投放开始时间
	@ViewInject(R.id.red_packet_advert_step_two_direct_validity_tv)
	private TextView mTvDirectValidity;// 直投投放有效时间
	@ViewInject(R.id.red_packet_advert_step_two_direct_vip_cb)
	private CheckBox mCbDirectVip;// 直投投放VIP专享
	@ViewInject(R.id.error_content)
	private View mContentError;
	@ViewInject(R.id.error_info)
	private TextView mInfoError;

	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(),
				R.layout.activity_red_packet_advert_step_two, null);
		// Binds the annotated view fields and the onClick handler to the inflated layout; initData
		// uses those fields, so it depends on this binding having run.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {
		// The remaining count comes from the host activity; the same label is rewritten when a
		// purchase returns under request 2001.
		mTvNormalSurplusCount.setText(MessageFormat.format(
				ResourceUtil.getString(R.string.red_packet_advert_step_two_normal_surplus_count),
				((RedPacketAdvertAddActivity) mActivity).getRemainCount()));
		mTvDirectMoney.setText(ResourceUtil.getString(R.string.red_packet_advert_step_two_direct_unit1) + "0.00");
		// Each count field gets a NumberRangeWatcher with the bounds 1 to 999999999; the minimums
		// getData enforces (100, 1000, 500) are checked separately at submit time.
		mEtdNormalPersonCount.addTextChangedListener(new NumberRangeWatcher(1, 999999999, mEtdNormalPersonCount));
		mEtDirectPersonCount.addTextChangedListener(new NumberRangeWatcher(1, 999999999, mEtDirectPersonCount));
		// The callback recomputes the estimated cost line as the entered total times 0.3 to two
		// decimals, e.g. 1000 shows 300.00; before any input the label reads 0.00.
		mEtDirectCount.addTextChangedListener(new NumberRangeWatcher(1, 999999999, mEtDirectCount, new OnNumberChangedListener() {
			
			@Override
			public void onNumberChanged(int input) {
				mTvDirectMoney.setText(ResourceUtil.getString(R.string.red_packet_advert_step_two_direct_unit1) + NumberUtil.format(input * 0.3, 2, false));
			}
		}));
		// The conversion helpers below treat slider values 1 to 4950 as the minimum half and 4951
		// to 9900 as the maximum half, so the defaults map to counts 1 and 100.
		mMmsbDirectRangeCount.setSelectedMin(1);
		mMmsbDirectRangeCount.setSelectedMax(4951);
		mMmsbDirectRangeCount.setMinValue(1);
		mMmsbDirectRangeCount.setMaxValue(9900);
		mMmsbDirectRangeCount.setMiddleValue(4951);
		mMmsbDirectRangeCount.setListener(new TabProvider() {

			@Override
			public void onTabSelected(int value) {
			}

			@Override
			public void onTabChanged(int value) {
			}

			@Override
			public String getTabTitle(int value) {
				// Labels convert slider positions to counts, e.g. position 500 is shown as 10 for
				// the minimum and position 9900 as 1000 for the maximum.
				return sliderToMinCount(value) + ResourceUtil.getString(R.string.red_packet_advert_step_two_direct_unit2);
			}

			@Override
			public String getTabSubtitle(int value) {
				return sliderToMaxCount(value) + ResourceUtil.getString(R.string.red_packet_advert_step_two_direct_unit2);
			}
		});
		// Beans are only present if setThrowBean ran before this point; otherwise the forms keep
		// their blank defaults.
		if (normalThrowBean != null) {
			fillNormalForm();
		}
		if (directThrowBean != null) {
			fillDirectForm();
		}
		// -1 means the open status is still unknown: reuse the value the main activity already
		// fetched, or request the config, whose callbacks call selectDefaultWay once it finishes.
		if (openStatus == -1) {
			if(RedPacketAdvertMainActivity.mIsGetThrowStatus) {
				openStatus = RedPacketAdvertMainActivity.mThrowStatus;
				selectDefaultWay();
			}else {
				loadConfig();
			}
		} else {
			selectDefaultWay();
		}
	}

	/**
	 * 填充正常投放表单
	 * 
	 */
	private void fillNormalForm() {
		// 有效期
		if (normalThrowBean.ValidPeriod != 0) {
			// The saved ValidPeriod is matched against the host's list; on a match the description
			// becomes the text and the period becomes the Integer tag that getData later casts
			// back.
			ArrayList<TimeRangeBean> timeRangeList = ((RedPacketAdvertAddActivity) mActivity)
					.getTimeRangeList();
			if (timeRangeList != null) {
				for (int i = 0; i < timeRangeList.size(); i++) {
					int timeRange = timeRangeList.get(i).ValidPeriod;

					if (normalThrowBean.ValidPeriod == timeRange) {
						mTvNormalValidity.setText(timeRangeList.get(i).TimeDesc);
						mTvNormalValidity.setTag(timeRange);
					}
				}
			}
		}
		// 开始时间
		if (!TextUtils.isEmpty(normalThrowBean.StartMinute)) {
			// The saved StartMinute is matched by MinuteRanage; the matching bean becomes the tag
			// that getData and the start-time picker read, and the saved StartTime is reformatted
			// as yyyy-MM-dd HH:mm.
			ArrayList<MinuteRangeBean> minuteRangeList = ((RedPacketAdvertAddActivity) mActivity)
					.getMinuteRangeList();
			if (minuteRangeList != null) {
				for (int i = 0; i < minuteRangeList.size(); i++) {
					if (TextUtils.equals(minuteRangeList.get(i).MinuteRanage, normalThrowBean.StartMinute)) {
						mTvNormalStartTime.setTag(minuteRangeList.get(i));
						mTvNormalStartTime.setText(DateUtil.format(normalThrowBean.StartTime, "yyyy-MM-dd HH:mm"));
					}
				}
			}
		}
		// 目标
		if (normalThrowBean.ThrowType == 0) {
			// A ThrowType of 0 discards the saved normal bean, so getData will ask for a target
			// again; otherwise the saved count is restored and the target is marked as set.
			normalThrowBean = null;
		} else {
			mEtdNormalPersonCount.setText(Integer
					.toString(normalThrowBean.ThrowQty));
			mTvNormalTarget
					.setText(ResourceUtil.getString(R.string.red_packet_advert_step_two_set));
		}
	}

	/**
	 * 填充直投投放表单
	 * 
	 */
	private void fillDirectForm() {
		// 有效期
		if (directThrowBean.ValidPeriod != 0) {
			ArrayList<TimeRangeBean> timeRangeList = ((RedPacketAdvertAddActivity) mActivity)
					.getTimeRangeList();
			if (timeRangeList != null) {
				for (int i = 0; i < timeRangeList.size(); i++) {
					int timeRange = timeRangeList.get(i).ValidPeriod;

					if (directThrowBean.ValidPeriod == timeRange) {
						mTvDirectValidity.setText(timeRangeList.get(i).TimeDesc);
						mTvDirectValidity.setTag(timeRange);
					}
				}
			}
		}
		// 开始时间
		if (!TextUtils.isEmpty(directThrowBean.StartMinute)) {
			ArrayList<MinuteRangeBean> minuteRangeList = ((RedPacketAdvertAddActivity) mActivity)
					.getMinuteRangeList();
			if (minuteRangeList != null) {
				for (int i = 0; i < minuteRangeList.size(); i++) {
					if (TextUtils.equals(minuteRangeList.get(i).MinuteRanage, directThrowBean.StartMinute)) {
						mTvDirectStartTime.setTag(minuteRangeList.get(i));
						mTvDirectStartTime.setText(DateUtil.format(directThrowBean.StartTime, "yyyy-MM-dd HH:mm"));
					}
				}
			}
		}
		// ThrowMode 1 restores the fixed per-person count; ThrowMode 2 restores both slider thumbs
		// and toggles from the default mode 1 to the random-range panel.
		mEtDirectCount.setText(Integer.toString(directThrowBean.ThrowQty));
		switch (directThrowBean.ThrowMode) {
		case 1:
			mEtDirectPersonCount.setText(Integer
					.toString(directThrowBean.FixedThrowQty));
			break;
		case 2:
			// For example, RangeMin 10 becomes position 500, and RangeMax 1000 becomes position
			// 9895.
			mMmsbDirectRangeCount.setSelectedMin(minCountToSlider(directThrowBean.RangeMin));
			mMmsbDirectRangeCount
					.setSelectedMax(maxCountToSlider(directThrowBean.RangeMax));
			toggleDirectRangeMode();
			break;
		}
		mCbDirectVip.setChecked(directThrowBean.SendVip);
		mTvDirectTarget.setText(ResourceUtil.getString(R.string.red_packet_advert_step_two_set));
	}

	@OnClick({R.id.red_packet_advert_step_two_normal_tv,
			R.id.red_packet_advert_step_two_direct_tv,
			R.id.red_packet_advert_step_two_normal_target_ll,
			R.id.red_packet_advert_step_one_tv,
			R.id.red_packet_advert_step_two_normal_start_time_rl,
			R.id.red_packet_advert_step_two_normal_validity_rl,
			R.id.red_packet_advert_step_two_direct_target_ll,
			R.id.red_packet_advert_step_two_direct_range_tv,
			R.id.red_packet_advert_step_two_direct_start_time_rl,
			R.id.red_packet_advert_step_two_direct_validity_rl })
	public void onClick(View view) {
		// Request codes 1 and 2 used here are matched in onActivityResult, which replaces the
		// normal or direct bean from the returned extras.
		Intent intent = null;
		switch (view.getId()) {
		case R.id.red_packet_advert_step_one_tv:
			((RedPacketAdvertAddActivity) mActivity)
					.switchFragment(0);
			break;
		case R.id.red_packet_advert_step_two_normal_tv:
			throwWay = NORMAL_WAY;
			switchWayTab(throwWay);
			break;
		case R.id.red_packet_advert_step_two_direct_tv:
			// The direct tab only opens when handleOpenType accepts the current openStatus;
			// otherwise the current tab stays as it is.
			if (RedPacketAdvertMainActivity.handleOpenType(mActivity, openStatus)) {
				throwWay = DIRECT_WAY;
				switchWayTab(throwWay);
			}
			break;
		case R.id.red_packet_advert_step_two_normal_target_ll:
			intent = new Intent(mActivity, RedPacketCommonSetActivity.class);
			intent.putExtra("normal_throw", normalThrowBean);
			startActivityForResult(intent, 1);
			break;
		case R.id.red_packet_advert_step_two_normal_start_time_rl:
			showStartTimePicker(mTvNormalStartTime);
			break;
		case R.id.red_packet_advert_step_two_normal_validity_rl:
			showValidityPicker(mTvNormalValidity);
			break;
		case R.id.red_packet_advert_step_two_direct_target_ll:
			intent = new Intent(mActivity, RedPacketFixInvestmentActivity.class);
			intent.putExtra("fix_investment_setting", directThrowBean);
			startActivityForResult(intent, 2);
			break;
		case R.id.red_packet_advert_step_two_direct_range_tv:
			toggleDirectRangeMode();
			break;
		case R.id.red_packet_advert_step_two_direct_start_time_rl:
			showStartTimePicker(mTvDirectStartTime);
			break;
		case R.id.red_packet_advert_step_two_direct_validity_rl:
			showValidityPicker(mTvDirectValidity);
			break;
		}
	}

	/**
	 * 切换直投派发范围模式（固定/随机）
	 * 
	 */
	private void toggleDirectRangeMode() {
		// Mode 1 shows the fixed per-person field and mode 2 shows the range slider; each branch
		// hides the other container so only one input is ever visible.
		switch (directRangeMode) {
		case 1:
			directRangeMode = 2;
			mTvDirectRangeDesc
					.setText(R.string.red_packet_advert_step_two_direct_range2);
			mTvDirectRange
					.setText(R.string.red_packet_advert_step_two_direct_range_person);
			mLlDirectPersonCount.setVisibility(View.GONE);
			mLlDirectRangeCount.setVisibility(View.VISIBLE);
			break;
		case 2:
			directRangeMode = 1;
			mTvDirectRangeDesc
					.setText(R.string.red_packet_advert_step_two_direct_range1);
			mTvDirectRange
					.setText(R.string.red_packet_advert_step_two_direct_range_count);
			mLlDirectPersonCount.setVisibility(View.VISIBLE);
			mLlDirectRangeCount.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 判断剩余数量是否足够
	 * 
	 * @param count
	 * @return 剩余数量是否足够
	 */
	private boolean checkRemainCount(int count) {
		// When the host's remaining count is smaller than the requested count, the purchase dialog
		// opens and the caller stops validating, e.g. remaining 500 against 800 fails.
		if (((RedPacketAdvertAddActivity) mActivity).getRemainCount() < count) {
			showNeedBuyDialog();
			return false;
		}
		return true;
	}

	/**
	 * 选择默认投放方式
	 * 
	 */
	final void selectDefaultWay() {
		// The direct way is chosen when the host says it is editing a direct throw, or when only a
		// direct bean exists; in both cases handleOpenType must also accept openStatus, otherwise
		// the normal way is shown.
		if (((RedPacketAdvertAddActivity) mActivity).getPutInWayType() == DIRECT_WAY) {
			// 编辑直投投放
			if (RedPacketAdvertMainActivity.handleOpenType(mActivity, openStatus)) {
				throwWay = DIRECT_WAY;
				switchWayTab(throwWay);
			} else {
				throwWay = NORMAL_WAY;
				switchWayTab(throwWay);
			}
		} else if (normalThrowBean == null && directThrowBean != null) {
			// 如果无正常投放配置，有直投投放配置，则显示直投投放方式
			if (RedPacketAdvertMainActivity.handleOpenType(mActivity, openStatus)) {
				throwWay = DIRECT_WAY;
				switchWayTab(throwWay);
			} else {
				throwWay = NORMAL_WAY;
				switchWayTab(throwWay);
			}
		} else {
			// 反之显示普通投放方式
			throwWay = NORMAL_WAY;
			switchWayTab(throwWay);
		}
	}

	/**
	 * 切换选项卡
	 * 
	 * @param tab
	 */
	private void switchWayTab(int tab) {
		ResourceUtil.getDimension(R.dimen.px1);
		// Reads the raw px1 dimension value, not a pixel size, and runs it through dip2px; the
		// result is the border padding used around the tab frames.
		TypedValue typedValue = new TypedValue();
		ResourceUtil.getResources().getValue(R.dimen.px1, typedValue, true);
		int otherDiffSize = ResourceUtil.dip2px(TypedValue.complexToFloat(typedValue.data));
		switch (tab) {
		case 1:
			// The selected tab's frame gets no bottom padding while the other keeps all four
			// sides, and only the selected way's root layout is visible.
			mFlOrdinary
					.setPadding(otherDiffSize, otherDiffSize, otherDiffSize, 0);
			mFlDirect.setPadding(otherDiffSize, otherDiffSize, otherDiffSize,
					otherDiffSize);
			mTvOrdinary
					.setBackgroundResource(R.drawable.red_packet_advert_step_two_tv_selected);
			mTvDirect
					.setBackgroundResource(R.drawable.red_packet_advert_step_two_tv);
			mTvOrdinary.setTextColor(ResourceUtil.getColor(R.color.black_deep_font));
			mTvDirect.setTextColor(ResourceUtil.getColor(R.color.grey_light_font));
			mLlNormalRoot.setVisibility(View.VISIBLE);
			mLlDirectRoot.setVisibility(View.GONE);
			break;
		case 2:
			mFlOrdinary.setPadding(otherDiffSize, otherDiffSize, otherDiffSize,
					otherDiffSize);
			mFlDirect
					.setPadding(otherDiffSize, otherDiffSize, otherDiffSize, 0);
			mTvOrdinary
					.setBackgroundResource(R.drawable.red_packet_advert_step_two_tv);
			mTvDirect
					.setBackgroundResource(R.drawable.red_packet_advert_step_two_tv_selected);
			mTvOrdinary.setTextColor(ResourceUtil.getColor(R.color.grey_light_font));
			mTvDirect.setTextColor(ResourceUtil.getColor(R.color.black_deep_font));
			mLlNormalRoot.setVisibility(View.GONE);
			mLlDirectRoot.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * -1 means not yet known; 0 is set after a config request error, 1 after request 100 returns
	 * OK, and any other value comes from handleConfig.
	 */
	int openStatus = -1;

	/**
	 * 请求红包广告配置
	 * 
	 */
	private void loadConfig() {
		// Fetches the AdvertThrowConfig dictionary; both callbacks close the progress indicator
		// and then call selectDefaultWay, so a tab is chosen whatever the outcome.
		showProgress(DictApi.fetchDictionary(mActivity, "AdvertThrowConfig",
				new ApiCallback<JSONObject>(this) {

					@Override
					public void onError(int errcode, String errmsg) {
						closeProgress();
						ToastUtil.show(mActivity, BaseApiHelper.parseErrorMessage(errmsg));
						// On error, status 0 is passed to handleOpenType, and selectDefaultWay
						// then falls back to the normal way whenever that check rejects it.
						openStatus = 0;
						selectDefaultWay();
					}

					@Override
					public void onSuccess(JSONObject data) {
						closeProgress();
						openStatus = RedPacketAdvertMainActivity.handleConfig(DictApi.parseDictionaryItems(data
								.toString()));
						selectDefaultWay();
					}
				}), false);
	}

	/**
	 * 显示开始时间选择器
	 * 
	 */
	private void showStartTimePicker(final TextView view) {
		// The picker opens at the date and hour currently shown, if that text parses as yyyy-MM-dd
		// HH:mm; otherwise it opens at the current time.
		Calendar calendar = Calendar.getInstance();
		String startTime = view.getText().toString();
		Date date = null;
		if (!TextUtils.isEmpty(startTime)) {
			date = DateUtil.parse(startTime, "yyyy-MM-dd HH:mm");
		}
		if (date != null) {
			calendar.setTime(date);
		}
		MinuteRangeBean minuteRangeBean = (MinuteRangeBean) view.getTag(); 
		final ArrayList<MinuteRangeBean> minuteRangeList = ((RedPacketAdvertAddActivity) mActivity)
				.getMinuteRangeList();
		ArrayList<Integer> minutes = null;
		int mIndex = 0;
		// The minute column lists each bean's Minute; the preselected index is the entry whose
		// TimeDesc equals that of the bean stored in the view's tag, or 0 when none matches.
		if (minuteRangeList != null && minuteRangeList.size() > 0) {
			minutes = new ArrayList<Integer>();
			for (int i = 0; i < minuteRangeList.size(); i++) {
				MinuteRangeBean bean = minuteRangeList.get(i);
				if (bean != null) {
					minutes.add(bean.Minute);
					if (minuteRangeBean != null && TextUtils.equals(minuteRangeBean.TimeDesc, bean.TimeDesc)) {
						mIndex = i;
					}
				}
			}
		}
		DataPickerDialog.showDateTimePicker(mActivity, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.HOUR_OF_DAY), minutes, mIndex,
				"", new OnTimePickedListener() {

					@Override
					public void onTimePicked(int year, int month, int day, int hour,
							int minuteIndex) {
						try {
							// The picked index selects a MinuteRangeBean from the host list; every
							// part is zero-padded, e.g. month 3, day 7, hour 9 and minute 5 give
							// -03-07 09:05.
							MinuteRangeBean minuteRangeBean = minuteRangeList.get(minuteIndex);
							String startTime = year + "-" + padTwoDigits(month)
									+ "-" + padTwoDigits(day) + " "
									+ padTwoDigits(hour) + ":"
									+ padTwoDigits(minuteRangeBean.Minute);
							if (!TextUtils.isEmpty(startTime)) {
								// A time already in the past only shows a toast, and the view
								// keeps its old text and tag; any exception is printed and
								// likewise leaves the view unchanged.
								if (isStartTimePassed(startTime)) {
									ToastUtil.show(
											mActivity,
											R.string.red_packet_advert_step_two_start_time_error);
								} else {
									view.setText(startTime);
									view.setTag(minuteRangeBean);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 显示有效期选择器
	 * 
	 */
	private void showValidityPicker(final TextView view) {
		final ArrayList<TimeRangeBean> timeRangeList = ((RedPacketAdvertAddActivity) mActivity)
				.getTimeRangeList();
		// With no time ranges available, nothing opens; the list order defines both the labels and
		// the index used for the chosen period.
		if (timeRangeList != null && timeRangeList.size() > 0) {
			String[] validityDesc = new String[timeRangeList.size()];
			for (int i = 0; i < timeRangeList.size(); i++) {
				validityDesc[i] = timeRangeList.get(i).TimeDesc;
			}
			String validity = view.getText().toString();
			int index = 0;
			if (!TextUtils.isEmpty(validity)) {
				for (int i = 0; i < validityDesc.length; i++) {
					if (TextUtils.equals(validityDesc[i], validity)) {
						index = i;
						break;
					}
				}
			}
			DataPickerDialog.showCustomPicker(mActivity, validityDesc, index, null,
					0, "", "", new OnSingleDataPickedListener() {

						@Override
						public void onSinglePicked(int btnIndex, String selectCurItem,
								int colIndex, String value) {
							// The chosen index is used to look up ValidPeriod from the same list,
							// and that period is stored as an Integer tag, which getData casts
							// back.
							view.setTag(timeRangeList.get(btnIndex).ValidPeriod);
							view.setText(selectCurItem);
						}
					});
		}
	}

	/**
	 * 创建数字补位两位
	 * 
	 * @param n
	 */
	final String padTwoDigits(int n) {
		// Adds a leading zero below 10, e.g. 7 gives 07, while 12 stays 12.
		return n < 10 ? "0" + n : n + "";
	}

	/**
	 * 判断开始时间是否早于当前时间
	 * 
	 * @param startTime
	 * @return true 开始时间早于当前时间
	 * @return false 开始时间晚于当前时间
	 */
	private boolean isStartTimePassed(String startTime) {
		Date time = DateUtil.parse(startTime, "yyyy-MM-dd HH:mm");
		// Returns true when the current moment is after the parsed start time; getData and the
		// start-time picker both reject such times.
		return DateUtil.isAfter(new Date(), time);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results, and results that carry no Intent, are ignored entirely, so beans and
		// labels keep their previous values.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case 1:
				// 普通投放设置页返回数据
				normalThrowBean = (NormalThrowBean) data
						.getSerializableExtra("normal_throw");
				if (normalThrowBean != null) {
					mTvNormalTarget.setText(ResourceUtil
							.getString(R.string.red_packet_advert_step_two_set));
					// A newly returned normal bean brings its own area list, so the flag is
					// cleared and applyNextThrowArea takes that list's first area again on the
					// next getData.
					areasLoaded = false;
				} else {
					mTvNormalTarget.setText(ResourceUtil
							.getString(R.string.red_packet_advert_step_two_not_set));
				}
				break;
			case 2:
				// 直投投放设置页返回数据
				directThrowBean = (DirectThrowBean) data
						.getSerializableExtra("fix_investment_setting");
				if (directThrowBean != null) {
					mTvDirectTarget.setText(ResourceUtil
							.getString(R.string.red_packet_advert_step_two_set));
				} else {
					mTvDirectTarget.setText(ResourceUtil
							.getString(R.string.red_packet_advert_step_two_not_set));
				}
				break;
			case 2001:
				// The purchase screen returns the new remaining count, defaulting to 0 if the
				// extra is missing; it is stored in the host and shown in the surplus label.
				int remainCount = data.getIntExtra("REMAIN_COUNT", 0);
				((RedPacketAdvertAddActivity) mActivity).setRemainCount(remainCount);
				mTvNormalSurplusCount.setText(MessageFormat.format(
				ResourceUtil.getString(R.string.red_packet_advert_step_two_normal_surplus_count), remainCount));
				break;
			case 100:
				// Only reached with RESULT_OK because of the outer check; marking openStatus as 1
				// affects later handleOpenType checks.
				switch (resultCode) {
				case Activity.RESULT_OK:
					openStatus = 1;
					break;
				}

				break;
			}
		}
	}

	/**
	 * 显示资金不足弹窗
	 * 
	 */
	private void showNeedBuyDialog() {
		final OptionDialog dialog = new OptionDialog(mActivity,
				R.string.red_packet_advert_need_buy_content,
				R.string.red_packet_advert_need_buy_title);
		dialog.setPositiveButton(R.string.red_packet_advert_need_buy_yes,
				new ButtonListener() {

					@Override
					public void onAction() {
						// The purchase screen receives the current remaining count plus a flag
						// asking it to return REMAIN_COUNT; the result comes back under request
						// 2001.
						Intent intent = new Intent(mActivity,
								AdvertBuyActivity.class);
						intent.putExtra(
								"BuyAdvertNumberActivity",
								((RedPacketAdvertAddActivity) mActivity)
										.getRemainCount()).putExtra(
								"NEED_REMAIN_COUNT", true);
						startActivityForResult(intent, 2001);
						dialog.dismiss();
					}
				});
		dialog.setNegativeButton(R.string.red_packet_advert_need_buy_no,
				new ButtonListener() {

					@Override
					public void onAction() {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * 从最小推荐人数到slider，需要保证映射到slider上后最小值为1，最大值为4950
	 * 
	 * @param minCount
	 */
	private int minCountToSlider(int minCount) {
		// Multiplies by 50, e.g. 10 gives 500 and 99 gives 4950; any count of 0 or less is raised
		// to position 1.
		int slider = minCount * 4950 / 99;
		return slider >= 1 ? slider : 1;
	}

	/**
	 * 从slider到最小推荐人数，需要保证最小值为1，最大值为99
	 * 
	 * @param slider
	 */
	private int sliderToMinCount(int slider) {
		// Integer division divides by 50, e.g. 500 gives 10 and 4950 gives 99; positions below 50
		// give 0, which is raised to 1.
		int count = slider * 99 / 4950;
		return count >= 1 ? count : 1;
	}

	/**
	 * 从最大推荐人数到slider，需要保证映射到slider上后最小值为4951，最大值为9900
	 * 
	 * @param maxCount
	 */
	private int maxCountToSlider(int maxCount) {
		// Integer arithmetic places 100 at 4951 and 1000 at 9895 (4950 times 900, divided by 901,
		// is 4944, plus 4951); counts above 1000 are capped at 9900.
		int slider = 4950 * (maxCount - 100) / 901 + 4950 + 1;
		return slider <= 9900 ? slider : 9900;
	}

	/**
	 * 从slider到最大推荐人数，需要保证最小值为100，最大值为1000
	 * 
	 * @param slider
	 */
	final int sliderToMaxCount(int slider) {
		// Position 4951 gives 100; position 9900 gives 1001, which is capped to 1000; position
		// 9895 gives 100 plus 900, so 1000 round-trips.
		int count = 100 + 901 * (slider - 4950) / 4950;
		return count <= 1000 ? count : 1000;
	}

	/**
	 * Validates the visible way in a fixed order; each failure shows a toast and returns the bean
	 * with isStepTwoComplete still false. Fields set on the working beans before a failure stay
	 * set.
	 */
	public ThrowBean getData(ThrowBean throwBean) {
		if (throwBean == null) {
			throwBean = new ThrowBean();
		}
		throwBean.isStepTwoComplete = false;
		switch (throwWay) {
		case NORMAL_WAY:
			if (normalThrowBean == null) {
				ToastUtil.show(mActivity, R.string.red_packet_advert_step_two_target_null);
				return throwBean;
			}
			String normalCountStr = mEtdNormalPersonCount.getText()
					.toString().trim();
			if (TextUtils.isEmpty(normalCountStr)) {
				ToastUtil.show(
						mActivity,
						R.string.red_packet_advert_step_two_normal_person_count_null);
				return throwBean;
			}

			int normalCount = Integer.parseInt(normalCountStr);
			// Normal throws need at least 100 recipients, and no more than the remaining count.
			if (normalCount < 100) {
				ToastUtil
						.show(
								mActivity,
								R.string.red_packet_advert_step_two_normal_person_count_error);
				return throwBean;
			}
			if (!checkRemainCount(normalCount)) {
				return throwBean;
			}
			normalThrowBean.ThrowQty = normalCount;
			// Text equal to the not-set string means no start time was ever picked; otherwise the
			// tag holds the MinuteRangeBean chosen together with that text.
			String normalStartTime = mTvNormalStartTime.getText().toString()
					.trim();
			// 开始时间判断
			if (TextUtils.equals(normalStartTime, ResourceUtil
					.getString(R.string.red_packet_advert_step_two_not_set))) {
				ToastUtil.show(mActivity, R.string.red_packet_advert_step_two_start_time_null);
				return throwBean;
			}
			if (isStartTimePassed(normalStartTime)) {
				ToastUtil.show(mActivity, R.string.red_packet_advert_step_two_start_time_error);
				return throwBean;
			}
			normalThrowBean.StartTime = normalStartTime;
			normalThrowBean.StartMinute = ((MinuteRangeBean)mTvNormalStartTime.getTag()).MinuteRanage;
			if (TextUtils.equals(mTvNormalValidity.getText().toString().trim(),
					ResourceUtil.getString(R.string.red_packet_advert_step_two_not_set))) {
				ToastUtil.show(mActivity, R.string.red_packet_advert_step_two_validity_null);
				return throwBean;
			}
			// The tag is the Integer that showValidityPicker or fillNormalForm stored alongside
			// the displayed description.
			normalThrowBean.ValidPeriod = (Integer) mTvNormalValidity.getTag();
			// Runs only after every check has passed, so the first area is consumed only when the
			// normal bean is actually returned.
			applyNextThrowArea();
			throwBean.NormalRedbagThrow = normalThrowBean;
			break;
		case DIRECT_WAY:
			if (directThrowBean == null) {
				ToastUtil.show(mActivity, R.string.red_packet_advert_step_two_target_null);
				return throwBean;
			}
			String directCountStr = mEtDirectCount.getText().toString().trim();
			if (TextUtils.isEmpty(directCountStr)) {
				ToastUtil.show(mActivity, R.string.red_packet_advert_step_two_direct_count_null);
				return throwBean;
			}
			int directCount = Integer.parseInt(directCountStr);
			// Direct throws need a total of at least 1000, checked against the remaining count
			// before the per-person rules.
			if (directCount < 1000) {
				ToastUtil
						.show(
								mActivity,
								R.string.red_packet_advert_step_two_direct_count_error1);
				return throwBean;
			}
			if (!checkRemainCount(directCount)) {
				return throwBean;
			}
			directThrowBean.ThrowQty = directCount;
			directThrowBean.ThrowMode = directRangeMode;
			// 固定数量
			switch (directRangeMode) {
			case 1:
				String throwCntStr = mEtDirectPersonCount.getText().toString()
						.trim();
				if (TextUtils.isEmpty(throwCntStr)) {
					ToastUtil
							.show(
									mActivity,
									R.string.red_packet_advert_step_two_direct_person_count_null);
					return throwBean;
				}
				int throwCnt = Integer.parseInt(throwCntStr);
				if (throwCnt < 500) {
					ToastUtil
							.show(
									mActivity,
									R.string.red_packet_advert_step_two_direct_person_count_error);
					return throwBean;
				}
				// Integer division requires the total to cover at least two rounds of the fixed
				// count, e.g. 1000 over 500 gives 2 and passes, while 1000 over 501 gives 1 and
				// fails.
				if (directCount / throwCnt < 2) {
					ToastUtil.show(mActivity,
							R.string.red_packet_advert_step_two_direct_count_error2);
					return throwBean;
				}
				if (!checkRemainCount(throwCnt)) {
					return throwBean;
				}
				directThrowBean.FixedThrowQty = throwCnt;
				break;
			case 2:
				// Random mode stores the thumb positions converted back to counts, so they can be
				// restored later through the inverse helpers.
				directThrowBean.RangeMin = sliderToMinCount(mMmsbDirectRangeCount
						.getSelectedMin());
				directThrowBean.RangeMax = sliderToMaxCount(mMmsbDirectRangeCount
						.getSelectedMax());
				break;
			}
			String directStartTime = mTvDirectStartTime.getText().toString()
					.trim();
			// 开始时间判断
			if (TextUtils.equals(directStartTime, ResourceUtil
					.getString(R.string.red_packet_advert_step_two_not_set))) {
				ToastUtil.show(mActivity, R.string.red_packet_advert_step_two_start_time_null);
				return throwBean;
			}
			if (isStartTimePassed(directStartTime)) {
				ToastUtil.show(mActivity, R.string.red_packet_advert_step_two_start_time_error);
				return throwBean;
			}
			directThrowBean.StartTime = directStartTime;
			directThrowBean.StartMinute = ((MinuteRangeBean)mTvDirectStartTime.getTag()).MinuteRanage;
			if (TextUtils.equals(mTvDirectValidity.getText().toString().trim(),
					ResourceUtil.getString(R.string.red_packet_advert_step_two_not_set))) {
				ToastUtil.show(mActivity, R.string.red_packet_advert_step_two_validity_null);
				return throwBean;
			}
			directThrowBean.ValidPeriod = (Integer) mTvDirectValidity.getTag();
			directThrowBean.SendVip = mCbDirectVip.isChecked();
			throwBean.DirectRedbagThrow = directThrowBean;
			break;
		}
		// Reached only when every check for the chosen way has passed; only then is the step
		// marked complete.
		throwBean.RedbagThrowType = throwWay;
		throwBean.isStepTwoComplete = true;
		return throwBean;
	}

	/**
	 * 设置数据
	 * 
	 * @param throwBean
	 *            数据来源
	 */
	public void setThrowBean(ThrowBean throwBean) {
		// Only stores the beans; initData refills the forms from them, so this must run before
		// initData for the saved values to appear.
		auditMessagesBean = throwBean.AuditMessages;
		normalThrowBean = throwBean.NormalRedbagThrow;
		directThrowBean = throwBean.DirectRedbagThrow;
	}

	/**
	 * 普通类投放，如果没有取得过配送区域，则取第一个配送区域信息填入、然后则删除这个配送区域
	 * 
	 */
	private void applyNextThrowArea() {
		// Runs once per normal bean: copies the first area's location and region fields onto the
		// bean itself, then removes that area from the same list. With an empty list, only the
		// flag is set.
		if (!areasLoaded) {
			List<ThrowArea> areas = normalThrowBean.ThrowAreas;
			if (areas.size() > 0) {
				ThrowArea area = areas.get(0);
				normalThrowBean.Lat = area.Lat;
				normalThrowBean.Lng = area.Lng;
				normalThrowBean.ThrowType = area.ThrowType;
				normalThrowBean.ProvinceId = area.ProvinceId;
				normalThrowBean.Province = area.Province;
				normalThrowBean.CityId = area.CityId;
				normalThrowBean.City = area.City;
				normalThrowBean.DistrictId = area.DistrictId;
				normalThrowBean.District = area.District;
				normalThrowBean.LocationName = area.LocationName;
				areas.remove(0);
			}
			normalThrowBean.ThrowAreas = areas;
			areasLoaded = true;
		}
	}
}
