/*
 * Drives the second step of creating an advert inside AdvertAddActivity, which it reaches by
 * casting context. One of three panels is shown at a time: silver for type 100, normal for 1 and
 * direct for 2. The activity holds the current throw type, add type, remaining count and the
 * picker lists. Pickers and child screens write the user's choices into view text and view tags,
 * and onActivityResult stores what child screens return. getData later reads those views back into
 * a ThrowBean, validating strictly unless type is 0, while setThrowBean loads a draft that
 * refreshViews copies into the views once initData has run on the views bound by getContainerView.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.MaxMinSeekBar;
import com.mz.platform.widget.TabProvider;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.mz.platform.widget.datapicker.OnTimePickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.advertmgr.AdvertBuyActivity;
import com.fendenix.advert.publish.advertmgr.DirectThrowInfoBean;
import com.fendenix.advert.publish.advertmgr.DirectThrowTargetBean;
import com.fendenix.advert.publish.advertmgr.MinuteRangeBean;
import com.fendenix.advert.publish.advertmgr.NormalThrowInfoBean;
import com.fendenix.advert.publish.advertmgr.SilverThrowInfoBean;
import com.fendenix.advert.publish.advertmgr.ThrowBean;
import com.fendenix.advert.publish.advertmgr.ThrowRegionBean;
import com.fendenix.advert.publish.advertmgr.ThrowTargetBean;
import com.fendenix.advert.publish.advertmgr.TimeRangeBean;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;
import com.fendenix.advert.watch.adverttemplate.PrdouctListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdvertStepTwoFragment extends BaseFragment
{
	/** 定向投放方式：1按人数投放；2按区间投放 */
	private int throwMode = 1;
	/**
	 * Label showing the current throw type name; its compound drawable is removed whenever the
	 * type selector is locked.
	 */
	@ViewInject(R.id.atb)
	TextView mTvThrow;
	/**
	 * Row that opens the throw type picker; it is disabled for add type 6, and in onResume for
	 * some add type 5 silver adverts.
	 */
	@ViewInject(R.id.ata)
	private LinearLayout mLlThrow;

	// 白银会员
	@ViewInject(R.id.aue)
	private TextView mTvSilverGoldNum;
	/**
	 * Shown only while silver products are chosen; it holds the amount and gold rows.
	 */
	@ViewInject(R.id.auc)
	private LinearLayout mLlSilverMoney;
	@ViewInject(R.id.au_)
	private LinearLayout mLlSilverRoot;
	/**
	 * Tag holds the ArrayList of bundled products chosen for the silver panel, or null;
	 * applySilverData treats null or empty as no products.
	 */
	@ViewInject(R.id.aub)
	private TextView mTvSilverProduct;
	@ViewInject(R.id.aua)
	private RelativeLayout mRlSilverProduct;
	@ViewInject(R.id.auf)
	private EditTextDel mEtdSilverSumNum;
	/**
	 * Tag holds the products amount as a Double, set by handleBuddleResult or fillSilverViews.
	 */
	@ViewInject(R.id.aud)
	private TextView mTvSilverSumNum;

	/**
	 * Shows the silver start date as yyyy-MM-dd; showDatePicker checks it against the end date
	 * before writing it.
	 */
	@ViewInject(R.id.auh)
	TextView mTvSilverStartTime;
	@ViewInject(R.id.aug)
	private EditTextDel mEtdSilverOneNum;
	@ViewInject(R.id.au1)
	private TextView mTvNormalTarget;

	@ViewInject(R.id.aul)
	private RelativeLayout mRlSilverFollowMe;

	@ViewInject(R.id.aum)
	private CheckBox mCbSilverFollowMe;
	@ViewInject(R.id.aui)
	TextView mTvSilverEndTime;
	@ViewInject(R.id.auk)
	private TextView mTvSilverTarget;
	@ViewInject(R.id.au2)
	private EditTextDel mEtdNormalPersonCount;
	@ViewInject(R.id.au3)
	private TextView mTvNormalSurplusCount;

	/**
	 * Text holds yyyy-MM-dd HH:mm or the ag6 placeholder; the tag holds the MinuteRangeBean of the
	 * chosen minute.
	 */
	@ViewInject(R.id.au5)
	private TextView mTvNormalStartTime;
	/**
	 * Tag holds the chosen TimeRangeBean, whose hour count computeEndTime adds to the start time.
	 */
	@ViewInject(R.id.au7)
	private TextView mTvNormalValidity;
	@ViewInject(R.id.au8)
	private RelativeLayout mRlNormalPhoneType;
	@ViewInject(R.id.atx)
	private LinearLayout mLlNormalRoot;
	@ViewInject(R.id.atz)
	private TextView mTvNormalProduct;
	@ViewInject(R.id.aty)
	private LinearLayout mLlNormalProduct;
	@ViewInject(R.id.au4)
	private RelativeLayout mRlNormalStartTime;
	@ViewInject(R.id.au6)
	private RelativeLayout mRlNormalValidity;

	/**
	 * Tag holds the index of the chosen entry in the aa string array, which is stored as the
	 * normal ClientType.
	 */
	@ViewInject(R.id.au9)
	TextView mTvNormalPhoneType;

	//定向投放
	@ViewInject(R.id.atc)
	private LinearLayout mLlDirectRoot;
	@ViewInject(R.id.atd)
	private LinearLayout mLlDirectProduct;
	@ViewInject(R.id.atq)
	private TextView mTvDirectRangeDesc;
	@ViewInject(R.id.atr)
	private RelativeLayout mRlDirectStartTime;

	@ViewInject(R.id.atk)
	private LinearLayout mLlDirectPersonCount;
	@ViewInject(R.id.att)
	private RelativeLayout mRlDirectValidity;

	/**
	 * Shows the direct throw count times 0.3; the count watcher set up in initData updates it.
	 */
	@ViewInject(R.id.atj)
	TextView mTvDirectMoney;
	@ViewInject(R.id.atp)
	private TextView mTvDirectRange;
	@ViewInject(R.id.atv)
	private RelativeLayout mRlDirectVip;
	@ViewInject(R.id.atm)
	private TextView mTvDirectScale;
	@ViewInject(R.id.atu)
	private TextView mTvDirectValidity;
	@ViewInject(R.id.atn)
	private LinearLayout mLlDirectRangeCount;
	@ViewInject(R.id.ats)
	private TextView mTvDirectStartTime;
	@ViewInject(R.id.ati)
	private EditTextDel mEtDirectCount;
	@ViewInject(R.id.atl)
	private EditTextDel mEtDirectPersonCount;
	/**
	 * Dual-thumb bar over progress 1 to 9900. The lower half maps to a percent and the upper half
	 * to an amount through the four conversion methods below.
	 */
	@ViewInject(R.id.ato)
	private MaxMinSeekBar mMmsbDirectRangeCount;
	@ViewInject(R.id.ate)
	private TextView mTvDirectProduct;
	@ViewInject(R.id.atw)
	private CheckBox mCbDirectVip;
	@ViewInject(R.id.atg)
	private TextView mTvDirectUser;

	/**
	 * Draft bean from setThrowBean; resetDraftFields and the fill methods read it, but getData
	 * does not.
	 */
	private ThrowBean throwBean;
	/**
	 * Per-type info beans. setThrowBean loads them from the draft, and each getData call after
	 * initData replaces them with fresh beans.
	 */
	private SilverThrowInfoBean silverInfo;
	private NormalThrowInfoBean normalInfo;
	private DirectThrowInfoBean directInfo;
	public static final String ADVERT_TIP_FLAG = "advert_tip_flag";
	/**
	 * Set by initData. Until then getData reports the step as complete and setThrowBean skips
	 * refreshing the views.
	 */
	private boolean initialized;
	/**
	 * Targets returned by AdvertSetTargetActivity and AdvertSetUserActivity; null means none is
	 * chosen. The fill methods also set a target to null when applyTargetLabel reports a
	 * select-all region.
	 */
	private ThrowTargetBean silverTarget;
	private ThrowTargetBean normalTarget;
	private DirectThrowTargetBean directTarget;

	
	/**
	 * Maps a percent from 1 to 99 onto the lower half of the bar as val times 50, so 10 becomes
	 * 500 and 99 becomes 4950; any result below 1 is raised to 1.
	 */
	private int percentToProgress(int val)
	{
		int p = val * 4950 / 99;
		return p >= 1 ? p : 1;
	}

	/**
	 * Inverse of percentToProgress using integer division: 500 gives 10 and 4950 gives 99. Any
	 * progress below 50 gives 0, which is raised to 1.
	 */
	private int progressToPercent(int p)
	{
		int val = p * 99 / 4950;
		return val >= 1 ? val : 1;
	}

	/**
	 * Maps an amount from 100 to 1000 onto the upper half, starting at 4951. 100 gives 4951; 1000
	 * gives 900 times 4950 over 901, which is 4944, plus 4951, so 9895. The result is capped at
	 * 9900.
	 */
	private int amountToProgress(int val)
	{
		int p = (val - 100) * 4950 / 901 + 1 + 4950;
		return p <= 9900 ? p : 9900;
	}

	/**
	 * Inverse of amountToProgress. 4951 gives 100 because 901 over 4950 truncates to 0. 9900 gives
	 * 1001, which is capped to 1000. 9895 gives 100 plus 900, so 1000 round-trips.
	 */
	private int progressToAmount(int p)
	{
		int val = (p - 4950) * 901 / 4950 + 100;
		return val <= 1000 ? val : 1000;
	}

	/**
	 * Parses both times as yyyy-MM-dd'T'HH:mm:ss and divides the millisecond gap by 60, 60 and
	 * 1000, which gives whole hours, so times 24 hours apart give 24. selectTimeRange compares
	 * this value with TimeRangeBean.Time.
	 */
	private int minutesBetween(String min, String max)
	{
		int minute = 0;
		try
		{
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
			Date date1 = format.parse(min);
			Date date2 = format.parse(max);
			minute = (int) ((date2.getTime() - date1.getTime()) / 60 / 60 / 1000);
		}
		catch (Exception e)
		{
			// Any parse failure yields 0, which matches no time range unless one has Time 0.
			return 0;
		}

		return minute;
	}

	/**
	 * Zero-pads a value to two digits for the minute picker's timestamp: 7 becomes 07 and 12 stays
	 * 12.
	 */
	final String twoDigits(int val)
	{
		return val < 10 ? "0" + val : "" + val;
	}

	/**
	 * Copies the silver panel into silverInfo, but only when the activity's throw type is 100; for
	 * any other type it marks the silver part complete and does nothing else. Each filled field
	 * clears isStepTwoAllNull. When type is not 0, the first missing or invalid field shows a
	 * toast and the method returns early.
	 */
	private ThrowBean applySilverData(ThrowBean throwBean, int type)
	{
		// Reset first so that every early return reports an incomplete silver part.
		throwBean.isStepTwoSilverComplete = false;
		switch (((AdvertAddActivity) context).getThrowType())
		{
		case 100:// 白银会员
			// 1.商品投放
			@SuppressWarnings("unchecked")
			ArrayList<PrdouctListBean> mProductList = (ArrayList<PrdouctListBean>) mTvSilverProduct.getTag();
			if (null != mProductList && !mProductList.isEmpty())
			{
				silverInfo.ProductList = mProductList;
				silverInfo.ProductAmount = (Double) mTvSilverSumNum.getTag();
				silverInfo.TotalGold = (Double) mTvSilverGoldNum.getTag();
				throwBean.isStepTwoAllNull = false;
				
				// Gold is the products amount over 1000, so the selection must total at least
				// 100,000 to reach 100 gold; an amount of 99,000 gives 99 and is refused in strict
				// mode.
				if(silverInfo.TotalGold<100&&!isLenient(type))
				{
					showErrorRes(R.string.agv);
					return throwBean;
				}
			}
			else if (!isLenient(type))
			{
				showErrorRes(R.string.agu);
				return throwBean;
			}

			// 每人投放次数
			String tmpStr = mEtdSilverSumNum.getText().toString().trim();
			// The per-person count has a NumberRangeWatcher with bounds 1 to 500 attached in
			// initData; the daily count below gets bounds 1 to 10.
			if (!TextUtils.isEmpty(tmpStr))
			{
				int throwQty = Integer.parseInt(tmpStr);
				silverInfo.SingleNumber = throwQty;
				throwBean.isStepTwoAllNull = false;
			}
			else if (!isLenient(type))
			{
				showErrorRes(R.string.agw);
				return throwBean;
			}
			// 每人每天每件投放次数
			tmpStr = mEtdSilverOneNum.getText().toString().trim();
			if (!TextUtils.isEmpty(tmpStr))
			{
				int dailyNumber = Integer.parseInt(tmpStr);
				silverInfo.DailyNumber = dailyNumber;
				throwBean.isStepTwoAllNull = false;
			}
			else if (!isLenient(type))
			{
				showErrorRes(R.string.agy);
				return throwBean;
			}

			// 金币投放开始时间
			String tmpStrStart = mTvSilverStartTime.getText().toString().trim();
			// 金币投放结束时间
			String tmpStrEnd = mTvSilverEndTime.getText().toString().trim();
			// 判断金币投放时间
			if (!TextUtils.isEmpty(tmpStrStart) && !TextUtils.isEmpty(tmpStrEnd))
			{
				// Both dates must be set for either one to be stored; a single date alone counts
				// as missing.
				silverInfo.StartTime = tmpStrStart;
				silverInfo.EndTime = tmpStrEnd;

				throwBean.isStepTwoAllNull = false;
			}
			else if (!isLenient(type))
			{
				showErrorRes(R.string.ah0);
				return throwBean;

			}

			// 目标客户
			if(silverTarget!=null)
			{
				silverInfo.mThrowTarget=silverTarget;
				throwBean.isStepTwoAllNull=false;
			}
			else if (!isLenient(type))
			{
				showErrorRes(R.string.age);
				return throwBean;

			}

			// 4.关注投放
			boolean isChecked = mCbSilverFollowMe.isChecked();// 是否追加关注
			// The follow flag is stored either way, but only a checked box counts as input for
			// isStepTwoAllNull.
			if (isChecked)
			{
				throwBean.isStepTwoAllNull = false;
			}

			silverInfo.IsThrowFollower = isChecked;

			// Reached only after every strict check has passed, so ThrowInfo is set only from a
			// fully read panel.
			throwBean.ThrowInfo = silverInfo;
			break;

		default:
			break;
		}

		// Also reached directly for throw types other than 100.
		throwBean.isStepTwoSilverComplete = true;
		return throwBean;
	}

	/**
	 * Normal counterpart of applySilverData, active only for throw type 1. The product list is
	 * optional, while target, person count, start time and validity are required unless type is 0.
	 */
	private ThrowBean applyNormalData(ThrowBean throwBean, int type)
	{
		throwBean.isStepTwoNormalComplete = false;
		switch (((AdvertAddActivity) context).getThrowType())
		{
		case 1:// 普通发布

			// 1.商品投放
			@SuppressWarnings("unchecked")
			ArrayList<PrdouctListBean> mProductList = (ArrayList<PrdouctListBean>) mTvNormalProduct.getTag();
			if (null != mProductList && !mProductList.isEmpty())
			{
				normalInfo.ProductList = mProductList;
				throwBean.isStepTwoAllNull = false;
			}

			// 2.目标客户
			if(normalTarget!=null)
			{
				normalInfo.ThrowTarget=normalTarget;
				throwBean.isStepTwoAllNull = false;
			}
			else if (!isLenient(type))
			{
				showErrorRes(R.string.age);
				return throwBean;
			}

			// 投放大约人数
			String tmpStr = mEtdNormalPersonCount.getText().toString().trim();
			if (!TextUtils.isEmpty(tmpStr))
			{
				int throwQty = Integer.parseInt(tmpStr);
				normalInfo.ThrowQty = throwQty;
				throwBean.isStepTwoAllNull = false;

				// The value is stored in normalInfo before this check, and a count below the
				// activity's normal minimum is refused only in strict mode.
				if (throwQty < ((AdvertAddActivity)context).getNormalMinThrow()&&!isLenient(type))
				{
					showToast(ResourceUtil.getFormattedString(R.string.ah8, ((AdvertAddActivity)context).getNormalMinThrow()));
					return throwBean;
				}

				// checkRemainCount shows the purchase dialog and returns false in strict mode when
				// the count exceeds the remaining allowance.
				if(!checkRemainCount(throwQty, type))
				{
					return throwBean;
				}
			}
			else if (!isLenient(type))
			{
				showErrorRes(R.string.ah7);
				return throwBean;
			}

			// 3.日程
			String startTimeN = mTvNormalStartTime.getText().toString().trim();// 开始时间
			// The ag6 text is the unset placeholder. Any other text is a yyyy-MM-dd HH:mm value
			// from showMinutePicker, so appending :00 gives the yyyy-MM-dd HH:mm:ss form that
			// computeEndTime parses; for example, 09:30 becomes 09:30:00.
			if (!TextUtils.equals(startTimeN, ResourceUtil.getString(R.string.ag6)))
			{
				normalInfo.StartTime = startTimeN + ":00";
				throwBean.isStepTwoAllNull = false;
			}
			else if (!isLenient(type))
			{
				showErrorRes(R.string.agf);
				return throwBean;
			}
			String endTimeN = mTvNormalValidity.getText().toString().trim();// 有效期
			if (!TextUtils.equals(endTimeN, ResourceUtil.getString(R.string.ag6)))
			{
				// The end time is derived only from a start time stored during this same call,
				// because getData gave normalInfo a fresh bean. A failed computation leaves
				// EndTime unset without any toast.
				if (!TextUtils.isEmpty(normalInfo.StartTime))
				{
					String endTime = computeEndTime(normalInfo.StartTime, mTvNormalValidity);
					if (!TextUtils.isEmpty(endTime))
					{
						normalInfo.EndTime = endTime;
						throwBean.isStepTwoAllNull = false;
					}
				}
			}
			else if (!isLenient(type))
			{
				showErrorRes(R.string.agh);
				return throwBean;
			}

			// Phone type is optional; its tag is the picker position set by showPhoneTypePicker.
			if (mTvNormalPhoneType.getTag() != null)
			{
				throwBean.isStepTwoAllNull = false;
				normalInfo.ClientType = (Integer) mTvNormalPhoneType.getTag();
			}

			throwBean.NormalThrowInfo = normalInfo;
			break;

		default:
			break;
		}

		throwBean.isStepTwoNormalComplete = true;
		return throwBean;
	}

	/**
	 * Type 0 is the lenient mode: fields are still collected, but no check fails, no toast is
	 * shown and checkRemainCount passes.
	 */
	private boolean isLenient(int type)
	{
		return type == 0;
	}

	/**
	 * Direct counterpart for throw type 2. It reads products, chosen users and the throw count,
	 * then the per-user count or the range bounds depending on throwMode, then the schedule and
	 * the VIP flag. In lenient mode it reads both the per-user count and the range bounds,
	 * whatever throwMode is.
	 */
	private ThrowBean applyDirectData(ThrowBean throwBean, int type)
	{
		throwBean.isStepTwoDirectComplete = false;

		switch (((AdvertAddActivity) context).getThrowType())
		{
		case 2:// 定向投放

			// 1.商品投放
			@SuppressWarnings("unchecked")
			ArrayList<PrdouctListBean> mProductList = (ArrayList<PrdouctListBean>) mTvDirectProduct.getTag();
			if (null != mProductList && !mProductList.isEmpty())
			{
				directInfo.ProductList = mProductList;
				throwBean.isStepTwoAllNull = false;
			}

			// 2.指定用户
			if(directTarget!=null)
			{
				directInfo.ThrowTarget=directTarget;
				throwBean.isStepTwoAllNull = false;
			}
			else if (!isLenient(type))
			{
				showErrorRes(R.string.ahr);
				return throwBean;
			}

			// 投放人数
			String tmpStrD = mEtDirectCount.getText().toString().trim();
			// Stays 0 when the count is empty in lenient mode, which also makes the ratio below
			// equal to 0.
			int throwQty = 0;
			if (!TextUtils.isEmpty(tmpStrD))
			{
				 throwQty = Integer.parseInt(tmpStrD);
				directInfo.ThrowQty = throwQty;
				throwBean.isStepTwoAllNull = false;

				if (throwQty < ((AdvertAddActivity)context).getDirectMinThrow()&&!isLenient(type))
				{
					showToast(ResourceUtil.getFormattedString(R.string.ahn, ((AdvertAddActivity)context).getDirectMinThrow()));
					return throwBean;
				}

				if(!checkRemainCount(throwQty, type))
				{
					return throwBean;
				}
			}
			else
			{
				if (!isLenient(type))
				{
					showErrorRes(R.string.ahm);
					return throwBean;
				}
			}

			// 投放方式
			directInfo.ThrowMode = throwMode;
			if (throwMode == 1 || isLenient(type))// 按人数投放
			{
				tmpStrD = mEtDirectPersonCount.getText().toString().trim();
				if (!TextUtils.isEmpty(tmpStrD))
				{
					int throwUserQty = Integer.parseInt(tmpStrD);
					directInfo.ThrowUserQty = throwUserQty;
					throwBean.isStepTwoAllNull = false;

					// The per-user minimum is half the direct minimum using integer division, so a
					// minimum of 101 requires at least 50 users.
					if (throwUserQty < ((AdvertAddActivity)context).getDirectMinThrow()/2&&!isLenient(type))
					{
						showToast(ResourceUtil.getFormattedString(R.string.ahp, ((AdvertAddActivity)context).getDirectMinThrow()/2));
						return throwBean;
					}

					// Integer division: 400 throws over 200 users gives 2 and passes, while 300
					// over 200 gives 1 and fails the two-to-one rule in strict mode.
					int ratio = throwQty / throwUserQty;// 投放次数与投放用户比例

					if (ratio < 2&&!isLenient(type))
					{
						showToast(ResourceUtil.getFormattedString(R.string.ahq, 2, 1));
						return throwBean;
					}

					// The user count is checked against the remaining allowance, just as the throw
					// count was above.
					if(!checkRemainCount(throwUserQty, type))
					{
						return throwBean;
					}
				}
				else
				{
					if (!isLenient(type))
					{
						showErrorRes(R.string.aho);
						return throwBean;
					}
				}
			}

			if (throwMode == 2 || isLenient(type))// 按区间投放
			{
				// The lower thumb maps back to a percent and the upper thumb to an amount. Both
				// values are stored either way, but only a minimum above 1 or a maximum below 1000
				// clears isStepTwoAllNull.
				int tmpRangeMin = progressToPercent(mMmsbDirectRangeCount.getSelectedMin());
				if (1 < tmpRangeMin)
				{
					throwBean.isStepTwoAllNull = false;
				}

				directInfo.RangeMin = tmpRangeMin;

				int tmpRangeMax = progressToAmount(mMmsbDirectRangeCount.getSelectedMax());
				if (1000 > tmpRangeMax)
				{
					throwBean.isStepTwoAllNull = false;
				}

				directInfo.RangeMax = tmpRangeMax;
			}

			// 3.日程
			String startTimeD = mTvDirectStartTime.getText().toString().trim();// 开始时间
			// Uses the same placeholder test and :00 suffix as the normal panel.
			if (!TextUtils.equals(startTimeD, ResourceUtil.getString(R.string.ag6)))
			{
				directInfo.StartTime = startTimeD + ":00";
				throwBean.isStepTwoAllNull = false;
			}
			else if (!isLenient(type))
			{
				showErrorRes(R.string.agf);
				return throwBean;
			}

			String endTimeD = mTvDirectValidity.getText().toString().trim();// 有效期
			if (!TextUtils.equals(endTimeD, ResourceUtil.getString(R.string.ag6)))
			{
				if (!TextUtils.isEmpty(directInfo.StartTime))
				{
					String endTime = computeEndTime(directInfo.StartTime, mTvDirectValidity);
					if (!TextUtils.isEmpty(endTime))
					{
						directInfo.EndTime = endTime;
						throwBean.isStepTwoAllNull = false;
					}
				}
			}
			else if (!isLenient(type))
			{
				showErrorRes(R.string.agh);
				return throwBean;
			}

			boolean isChecked = mCbDirectVip.isChecked();// 是否只投放VIP
			// The VIP flag is stored either way; only a checked box counts as input.
			if (isChecked)
			{
				throwBean.isStepTwoAllNull = false;
			}

			directInfo.OnlySendVip = isChecked;

			throwBean.DirectThrowInfo = directInfo;
			break;

		default:
			break;
		}

		throwBean.isStepTwoDirectComplete = true;
		return throwBean;
	}

	// 投放目标中已选的省份
	private boolean applyTargetLabel(ThrowTargetBean targetBean, TextView targetText)
	{
		// Sets targetText to ag6 when there is no target or when any region has RegionType 0;
		// otherwise it sets ag5. It returns whether such a select-all region was found. With a
		// null or empty region list the text is left unchanged and false is returned.
		boolean selectAll=false;
		
		if(targetBean==null)
		{
			targetText.setText(ResourceUtil.getString(R.string.ag6));
			return selectAll;
		}
		
		List<ThrowRegionBean> mThrowRegion = targetBean.ThrowRegion;// 省份

		// 非空
		if (mThrowRegion != null && !mThrowRegion.isEmpty())
		{
			ThrowRegionBean throwRegionBean;
			
			// Scans the whole list: one RegionType 0 entry anywhere sets selectAll, and null
			// entries are skipped.
			for(int i=0;i<mThrowRegion.size();i++)
			{
				throwRegionBean=mThrowRegion.get(i);
				if(throwRegionBean!=null&&throwRegionBean.RegionType==0)
				{
					selectAll=true;
				}
			}
			
			if (selectAll)
			{
				targetText.setText(ResourceUtil.getString(R.string.ag6));
			}
			else
			{
				targetText.setText(ResourceUtil.getString(R.string.ag5));
			}
		}
		
		return selectAll;
	}

	/**
	 * Adds the hour count of the TimeRangeBean in the tag of text to startTime, which must be in
	 * yyyy-MM-dd HH:mm:ss, and formats the result the same way; for example, 10:00:00 with Time 48
	 * gives 10:00:00 two days later. A missing tag or an unparsable start returns an empty string.
	 */
	private String computeEndTime(String startTime, TextView text)
	{
		String endTime = "";
		try
		{
			TimeRangeBean mTimeRangeBean = (TimeRangeBean) text.getTag();
			int time = mTimeRangeBean.Time;// 小时
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date date = format.parse(startTime);
			// The 60L makes the product a long, so large hour counts do not overflow int.
			date.setTime(date.getTime() + time * 60L * 60 * 1000);
			endTime = format.format(date);
		}
		catch (Exception e)
		{
			return endTime;
		}

		return endTime;
	}

	/**
	 * 检测剩余发布个数，投放量不能大于剩余发布个数
	 */
	private boolean checkRemainCount(int throwQty, int type)
	{
		// Passes when the activity's remaining count covers throwQty; for example, 500 remaining
		// allows 500 but not 501. Otherwise strict mode shows the purchase dialog and fails, while
		// lenient mode passes.
		if (((AdvertAddActivity) context).getRemainCount() >= throwQty)
		{
			return true;
		}

		if (!isLenient(type))
		{
			showInsufficientDialog(throwQty);
			return false;
		}

		return true;
	}

	private void showErrorRes(int res)
	{
		showToast(ResourceUtil.getString(res));
	}

	private void showToast(String msg)
	{
		ToastUtil.showText(context, msg);
	}

	@Override
	public View getContainerView()
	{
		// Inflates the step layout and binds the ViewInject fields to it. Every other method reads
		// those fields, so this must have run first.
		View mLinearLayout = View.inflate(context, R.layout.h_, null);
		ViewUtils.inject(this, mLinearLayout);
		return mLinearLayout;
	}

	/**
	 * Builds the step-two result into throwBean, creating one when it is null. Type 0 collects
	 * leniently; any other type validates and stops at the first failing field with a toast.
	 * isStepTwoComplete ends true only when all three apply methods finish, and isStepTwoAllNull
	 * stays true only if no field held input.
	 */
	public ThrowBean getData(ThrowBean throwBean, int type)
	{
		if (throwBean == null)
		{
			throwBean = new ThrowBean();
		}

		throwBean.isStepTwoComplete = false;
		throwBean.isStepTwoAllNull = true;

		// 界面未初始化，直接视为完成
		if (!initialized)
		{
			throwBean.isStepTwoComplete = true;
			return throwBean;
		}

		// Fresh beans are created on each call, so draft values loaded by setThrowBean that are
		// not present in the views are dropped from the result.
		silverInfo = new SilverThrowInfoBean();
		normalInfo = new NormalThrowInfoBean();
		directInfo = new DirectThrowInfoBean();

		// Each apply method acts only for its own throw type and marks the others complete, so
		// only the panel for the current type can fail.
		throwBean = applySilverData(throwBean, type);
		throwBean = applyNormalData(throwBean, type);
		throwBean = applyDirectData(throwBean, type);
		
		throwBean.ThrowType=((AdvertAddActivity)context).getThrowType();
		
		if(throwBean.isStepTwoSilverComplete&&throwBean.isStepTwoNormalComplete&&throwBean.isStepTwoDirectComplete)
		{
			throwBean.isStepTwoComplete=true;
		}

		return throwBean;
	}

	@SuppressWarnings("unchecked")
	private void openProductSelect(View clikView, int requestCode)
	{
		// The product list already held in the tag of the clicked view is passed as
		// selected_products, or null when none is chosen. Add type 6 also sets just_look, and the
		// result returns to onActivityResult under requestCode.
		ArrayList<PrdouctListBean> mDrafts = null;
		if (clikView.getTag() != null)
		{
			mDrafts = (ArrayList<PrdouctListBean>) clikView.getTag();
		}
		
		Intent intent = new Intent(context, AdvertSelectProductActivity.class).putExtra("selected_products", mDrafts)
				.putExtra("select_type", 2);
		
		if(((AdvertAddActivity) context).getAddType()==6)
		{
			intent.putExtra("just_look", true);
		}
		
		((AdvertAddActivity) context).startActivityForResult(intent, requestCode, 1);
	}

	/**
	 * 检查定向投放是否可用，不可用时弹出提示
	 */
	public boolean handleOpenType()
	{
		// Decides from the activity's throw status whether the direct type may be used. Status 0
		// shows an information dialog and returns false. Status 1 returns true for a merchant VIP;
		// otherwise it offers the VIP screen and returns false. Any other status returns false
		// with no dialog.
		switch (((AdvertAddActivity) context).getThrowStatus())
		{
		case 0:
			final OptionDialog mOptionDialog0 = new OptionDialog(context, ResourceUtil.getString(R.string.ady), 0);
			mOptionDialog0.setFirstButton(R.string.aq1, new ButtonListener()
			{
				@Override
				public void onAction()
				{
					mOptionDialog0.dismiss();
				}

			});

			mOptionDialog0.show();
			return false;

		case 1:
			if (isMerchantVip())
			{
				return true;
			}
			else
			{
				final OptionDialog mOptionDialog = new OptionDialog(context, ResourceUtil.getString(R.string.ae0), R.string.adz);
				mOptionDialog.setFirstButton(R.string.ae1, new ButtonListener()
				{
					@Override
					public void onAction()
					{
						// Request code 100 comes back through onActivityResult, which sets throw
						// status 1 on RESULT_OK.
						mOptionDialog.dismiss();
						((AdvertAddActivity) context).startActivityForResult(new Intent(context, MerchantVipMainActivity.class),
								100, 1);
					}

				});

				mOptionDialog.setSecondButton(R.string.ah, new ButtonListener()
				{
					@Override
					public void onAction()
					{
						mOptionDialog.dismiss();
					}
				});
				mOptionDialog.show();
				return false;
			}

		}
		return false;
	}

	@Override
	public void initData()
	{
		// Set first, so that any setThrowBean call from now on refreshes the views directly.
		initialized = true;
		
		mTvNormalSurplusCount.setText(ResourceUtil.getFormattedString(R.string.ah5,((AdvertAddActivity)context).getRemainCount()));

		mTvDirectMoney.setText(ResourceUtil.getString(R.string.ah_) + "0.00");
		mEtdNormalPersonCount.setHint(ResourceUtil.getFormattedString(R.string.ah4,((AdvertAddActivity)context).getNormalMinThrow()));
		// The person and count fields get NumberRangeWatcher bounds of 1 to 999999999.
		mEtdNormalPersonCount.addTextChangedListener(new NumberRangeWatcher(1, 999999999, mEtdNormalPersonCount));
		
		mEtDirectPersonCount.setHint(ResourceUtil.getFormattedString(R.string.ahe,((AdvertAddActivity)context).getDirectMinThrow()/2));
		mEtDirectPersonCount.addTextChangedListener(new NumberRangeWatcher(1, 999999999, mEtDirectPersonCount));
		mTvDirectScale.setText(ResourceUtil.getFormattedString(R.string.ahf, 2, 1));
		mEtDirectCount.setHint(ResourceUtil.getFormattedString(R.string.ahc,((AdvertAddActivity)context).getDirectMinThrow()));
		// The direct money label shows the adjusted count times 0.3 to two decimals, so 1000 shows
		// 300.00; a negative value shows 0.00.
		mEtDirectCount.addTextChangedListener(new NumberRangeWatcher(1, 999999999, mEtDirectCount, new RangeChangeListener()
		{
			@Override
			public void onRangeAdjusted(int val, int type)
			{
				if (val >= 0)
				{
					mTvDirectMoney.setText(ResourceUtil.getString(R.string.ah_) + MoneyUtils.formatDecimal(val * 0.3d, 2, false));
				}
				else
				{
					mTvDirectMoney.setText(ResourceUtil.getString(R.string.ah_) + "0.00");
				}
			}
		}));

		mEtdSilverSumNum.setHint(ResourceUtil.getFormattedString(R.string.agp, 500));
		mEtdSilverSumNum.addTextChangedListener(new NumberRangeWatcher(1, 500, mEtdSilverSumNum, new RangeChangeListener()
		{
			@Override
			public void onRangeAdjusted(int val, int type)
			{
				// Only callback type 2 shows the agx toast with the limit 500; the adjusted value
				// is otherwise ignored here.
				if (type == 2)
				{
					showToast(ResourceUtil.getFormattedString(R.string.agx, 500));
				}
			}
		}));

		mEtdSilverOneNum.setHint(ResourceUtil.getFormattedString(R.string.agp, 10));
		mEtdSilverOneNum.addTextChangedListener(new NumberRangeWatcher(1, 10, mEtdSilverOneNum, new RangeChangeListener()
		{
			@Override
			public void onRangeAdjusted(int val, int type)
			{
				if (type == 2)
				{
					showToast(ResourceUtil.getFormattedString(R.string.agz, 10));
				}
			}
		}));

		// The bar spans 1 to 9900, with its middle at 4951, the first amount position. The
		// defaults are percent 1 at progress 1 and amount 100 at progress 4951.
		mMmsbDirectRangeCount.setSelectedMin(1);
		mMmsbDirectRangeCount.setSelectedMax(4951);
		mMmsbDirectRangeCount.setMinValue(1);
		mMmsbDirectRangeCount.setMaxValue(9900);
		mMmsbDirectRangeCount.setMiddleValue(4951);
		mMmsbDirectRangeCount.setListener(new TabProvider()
		{
			@Override
			public void onTabSelected(int position)
			{
			}

			@Override
			public void onTabChanged(int position)
			{
			}

			@Override
			public String getTabTitle(int position)
			{
				// Titles show the percent and subtitles the amount for the same position, each
				// followed by the aha suffix.
				return progressToPercent(position) + ResourceUtil.getString(R.string.aha);
			}

			@Override
			public String getTabSubtitle(int position)
			{
				return progressToAmount(position) + ResourceUtil.getString(R.string.aha);
			}
		});

		// The throw type is settled before refreshViews fills the panels from the draft.
		applyInitialThrowType();

		refreshViews();
	}

	/**
	 * Switches the visible panel to throwType. copyFieldsToType runs before the activity's type is
	 * updated, because it reads the old type as the source of the copy.
	 */
	final void setThrowTypeUi(int throwType)
	{
		copyFieldsToType(throwType);

		((AdvertAddActivity) context).setThrowType(throwType);

		mLlSilverRoot.setVisibility(View.GONE);
		mLlNormalRoot.setVisibility(View.GONE);
		mLlDirectRoot.setVisibility(View.GONE);

		switch (throwType)
		{
		case 1:
			mLlNormalRoot.setVisibility(View.VISIBLE);
			// throwTypeNames is ordered silver, normal, direct, so index 0 names type 100.
			mTvThrow.setText(throwTypeNames[1]);
			break;

		case 2:
			mLlDirectRoot.setVisibility(View.VISIBLE);
			mTvThrow.setText(throwTypeNames[2]);
			break;

		case 100:
			mLlSilverRoot.setVisibility(View.VISIBLE);
			mTvThrow.setText(throwTypeNames[0]);
			break;

		}
	}

	/**
	 * Loaded once when the class is initialized and shared by all instances; showThrowTypePicker
	 * copies slices of it.
	 */
	private static final String[] throwTypeNames = ResourceUtil.getStringArray(R.array.af);

	/**
	 * Picks the panel to open from the activity's throw type. The direct panel opens only when
	 * handleOpenType allows it and falls back to normal otherwise; unknown types open the silver
	 * panel.
	 */
	private void applyInitialThrowType()
	{
		switch (((AdvertAddActivity) context).getThrowType())
		{
		case 100:
			setThrowTypeUi(100);
			break;

		case 1:
			// A normal type whose draft holds only direct data tries the direct panel first.
			if (normalInfo == null && directInfo != null)
			{
				if (handleOpenType())
				{
					setThrowTypeUi(2);
				}
				else
				{
					setThrowTypeUi(1);
				}
			}
			else
			{
				setThrowTypeUi(1);
			}
			break;

		case 2:
			if (handleOpenType())
			{
				setThrowTypeUi(2);
			}
			else
			{
				setThrowTypeUi(1);
			}
			break;

		default:
			setThrowTypeUi(100);
			break;
		}
	}

	/**
	 * Carries compatible fields from the panel of the activity's current type to the panel of
	 * target. Normal to silver and silver to normal copy the audience target. Normal to direct and
	 * direct to normal copy products, start time and validity. Other pairs copy nothing.
	 */
	@SuppressWarnings("unchecked")
	private void copyFieldsToType(int target)
	{
		switch (((AdvertAddActivity) context).getThrowType())
		{
		case 1:
			switch (target)
			{
			case 100:
				if (normalTarget != null)
				{
					silverTarget = normalTarget;
					mTvSilverTarget.setText(ResourceUtil.getString(R.string.ag5));
				}
				break;

			case 2:
				ArrayList<PrdouctListBean> proList = (ArrayList<PrdouctListBean>) mTvNormalProduct.getTag();
				if (proList != null && !proList.isEmpty())
				{
					// The same list object becomes the tag of the direct product view, so both
					// panels hold it.
					mTvDirectProduct.setTag(proList);
					mTvDirectProduct.setText(ResourceUtil.getString(R.string.ag5));
				}

				String stime = mTvNormalStartTime.getText().toString().trim();
				if (!TextUtils.isEmpty(stime))
				{
					mTvDirectStartTime.setText(stime);
				}

				String etime = mTvNormalValidity.getText().toString().trim();
				if (!TextUtils.isEmpty(etime))
				{
					mTvDirectValidity.setText(etime);
					// The TimeRangeBean tag is copied with the text, so computeEndTime still finds
					// the hour count after the switch.
					mTvDirectValidity.setTag(mTvNormalValidity.getTag());
				}

				break;

			}

			break;

		case 2:
			switch (target)
			{
			case 1:
				ArrayList<PrdouctListBean> proList = (ArrayList<PrdouctListBean>) mTvDirectProduct.getTag();
				if (proList != null && !proList.isEmpty())
				{
					mTvNormalProduct.setTag(proList);
					mTvNormalProduct.setText(ResourceUtil.getString(R.string.ag5));
				}

				String stime = mTvDirectStartTime.getText().toString().trim();
				if (!TextUtils.isEmpty(stime))
				{
					mTvNormalStartTime.setText(stime);
				}

				String etime = mTvDirectValidity.getText().toString().trim();
				if (!TextUtils.isEmpty(etime))
				{
					mTvNormalValidity.setText(etime);
					mTvNormalValidity.setTag(mTvDirectValidity.getTag());
				}
				
				break;
			}

			break;

		case 100:
			switch (target)
			{
			case 1:
				if (silverTarget != null)
				{
					normalTarget = silverTarget;
					mTvNormalTarget.setText(ResourceUtil.getString(R.string.ag5));
				}
				break;
			}

			break;
		}
	}

	/**
	 * Flips throwMode between 1 and 2 and swaps the labels and the visible count row; any other
	 * value of throwMode changes nothing.
	 */
	private void toggleRangeMode()
	{
		switch (throwMode)
		{
		case 1:
			throwMode = 2;
			mTvDirectRangeDesc.setText(R.string.ahi);
			mTvDirectRange.setText(R.string.ahj);
			mLlDirectPersonCount.setVisibility(View.GONE);
			mLlDirectRangeCount.setVisibility(View.VISIBLE);

			break;

		case 2:
			throwMode = 1;
			mTvDirectRangeDesc.setText(R.string.ahg);
			mTvDirectRange.setText(R.string.ahh);
			mLlDirectPersonCount.setVisibility(View.VISIBLE);
			mLlDirectRangeCount.setVisibility(View.GONE);
			break;

		}
	}

	/**
	 * Offers the activity's validity list by TimeDesc, preselecting the entry that equals the
	 * current text, or the first one. Nothing opens when the list is null or empty.
	 */
	private void showTimeRangePicker(final TextView text)
	{
		final List<TimeRangeBean> mTimeRangeList = ((AdvertAddActivity) context).getTimeRangeList();
		if (mTimeRangeList == null || mTimeRangeList.size() <= 0)
		{
			return;
		}
		final String[] timeRangArr = new String[mTimeRangeList.size()];
		for (int i = 0; i < mTimeRangeList.size(); i++)
		{
			timeRangArr[i] = mTimeRangeList.get(i).TimeDesc;
		}
		String tmpStr = text.getText().toString();
		int index = 0;
		if (!TextUtils.isEmpty(tmpStr))
		{
			for (int i = 0; i < timeRangArr.length; i++)
			{
				if (TextUtils.equals(timeRangArr[i], tmpStr))
				{
					index = i;
					break;
				}
			}
		}

		DataPickerDialog.showCustomPicker(context, timeRangArr, index, null, 0, "", "", new OnSingleDataPickedListener()
		{
			@Override
			public void onSinglePicked(int position, String tag, int id, String time)
			{
				// The chosen TimeRangeBean goes into the tag for computeEndTime and
				// copyFieldsToType.
				text.setTag(mTimeRangeList.get(position));
				text.setText(tag);
			}
		});
	}

	/**
	 * Opens a date picker at today and writes the picked date as yyyy-MM-dd into the silver start
	 * field or the silver end field, depending on isStart.
	 */
	private void showDatePicker(final boolean isStart)
	{
		Calendar mCalendar = Calendar.getInstance();
		final Date now = new Date(System.currentTimeMillis());
		DataPickerDialog.showDatePickerWithOffset(context, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
				mCalendar.get(Calendar.DAY_OF_MONTH), new OnTimePickedListener()
				{
					@Override
					public void onTimePicked(int year, int month, int day, int hour, int min)
					{
						// Month and day are padded by hand, so 3 becomes 03.
						String time = "" + year + "-";
						if (month < 10)
						{
							time += "0" + month + "-";
						}
						else
						{
							time += "" + month + "-";
						}
						if (day < 10)
						{
							time += "0" + day;
						}
						else
						{
							time += "" + day;
						}

						// 金币投放开始时间
						if (isStart)
						{
							// A start date for which DateUtil.isAfterDay(now, date) holds is
							// refused with ah1. When an end date is set, a start for which
							// isAfterMinute(start, end) holds is refused with ah2.
							if (!TextUtils.isEmpty(time))
							{
								// 时间格式转换
								Date date = DateUtil.parseDate(time, "yyyy-MM-dd");
								// 判断投放开始时间
								if (DateUtil.isAfterDay(now, date))
								{
									ToastUtil.showStringResource(getActivity(), R.string.ah1);
								}
								else if (!TextUtils.isEmpty(mTvSilverEndTime.getText().toString()))
								{
									Date endTime = DateUtil.parseDate(mTvSilverEndTime.getText().toString(), "yyyy-MM-dd");
									if (DateUtil.isAfterMinute(date, endTime))
									{
										ToastUtil.showStringResource(getActivity(), R.string.ah2);
									}
									else
									{
										// 设置时间显示
										mTvSilverStartTime.setText(time);
									}

								}
								else
								{
									// 设置时间显示
									mTvSilverStartTime.setText(time);
								}
							}
						}
						else
						{
							if (!TextUtils.isEmpty(time))
							{
								Date date = DateUtil.parseDate(time, "yyyy-MM-dd");
								// An end date for which isAfterOrSameDay holds against the current
								// start text is refused with ah2.
								Date endTime = DateUtil.parseDate(mTvSilverStartTime.getText().toString(), "yyyy-MM-dd");
								if (DateUtil.isAfterOrSameDay(endTime, date))
								{
									ToastUtil.showStringResource(getActivity(), R.string.ah2);
								}
								else
								{
									// 设置时间显示
									mTvSilverEndTime.setText(time);
								}

							}
						}

					}
				}, 0);
	}

	/**
	 * Opens a date-time picker seeded from the current text, or from now when the text is empty or
	 * unparsable. Its minute column offers only the Minute values of the activity's
	 * MinuteRangeBean list.
	 */
	private void showMinutePicker(final TextView text)
	{
		Calendar calendar = Calendar.getInstance();
		String tmp = text.getText().toString();
		Date tmpDate = null;
		if (!TextUtils.isEmpty(tmp))
		{
			tmpDate = DateUtil.parseDate(tmp, "yyyy-MM-dd HH:mm");
		}

		if (tmpDate != null)
		{
			calendar.setTime(tmpDate);
		}

		int index = 0;
		MinuteRangeBean mMinuteRangeBean = (MinuteRangeBean) text.getTag();
		final List<MinuteRangeBean> mMinuteRangeList = ((AdvertAddActivity) context).getMinuteRangeList();
		ArrayList<Integer> minuteList = null;

		if (mMinuteRangeList != null && mMinuteRangeList.size() > 0)
		{
			minuteList = new ArrayList<Integer>();
			for (int i = 0; i < mMinuteRangeList.size(); i++)
			{
				MinuteRangeBean minuteRangeBean = mMinuteRangeList.get(i);
				if (minuteRangeBean != null)
				{
					minuteList.add(minuteRangeBean.Minute);
					// The preselected minute is the entry whose MinuteDesc equals that of the
					// tag's bean; with no match, index stays 0.
					if (mMinuteRangeBean != null)
					{
						if (TextUtils.equals(mMinuteRangeBean.MinuteDesc, minuteRangeBean.MinuteDesc))
						{
							index = i;
						}
					}

				}
			}
		}

		DataPickerDialog.showDateTimePicker(context, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), minuteList, index, "", new OnTimePickedListener()
				{
					@Override
					public void onTimePicked(int year, int month, int day, int hour, int minuteIndex)
					{
						try
						{
							// minuteIndex indexes the activity's list. A null list or an
							// out-of-range index throws, and the exception is only logged, leaving
							// the field unchanged.
							MinuteRangeBean mMinuteRangeBean = mMinuteRangeList.get(minuteIndex);
							int min = mMinuteRangeBean.Minute;// 分钟数
							// Built as yyyy-MM-dd HH:mm, so hour 9 with minute 5 gives 09:05.
							String time = "" + year + "-" + twoDigits(month) + "-" + twoDigits(day) + " " + twoDigits(hour) + ":" + twoDigits(min);
							if (!TextUtils.isEmpty(time))
							{
								// A time for which isAfterNow holds is refused with agg. An
								// accepted time also stores its MinuteRangeBean in the tag.
								if (isAfterNow(time))
								{
									ToastUtil.showStringResource(context, R.string.agg);
								}
								else
								{
									text.setText(time);
									text.setTag(mMinuteRangeBean);
								}
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Parses time as yyyy-MM-dd HH:mm and returns DateUtil.isAfterMinute with the current time as
	 * the first argument.
	 */
	private boolean isAfterNow(String time)
	{
		Date date = DateUtil.parseDate(time, "yyyy-MM-dd HH:mm");
		return DateUtil.isAfterMinute(new Date(), date);
	}

	/**
	 * Shows count highlighted in the aen message. The first button opens AdvertBuyActivity with
	 * the remaining count under request 2001, and its result updates the count in
	 * onActivityResult.
	 */
	private void showInsufficientDialog(int count)
	{
		CharSequence highlighted = SpanUtils.highlightText(ResourceUtil.getFormattedString(R.string.aen, count),
				Integer.toString(count), ResourceUtil.getColor(R.color.y));
		
		final OptionDialog dialog = new OptionDialog(context, highlighted, 0);
		dialog.setFirstButton(R.string.o, new ButtonListener()
		{
			@Override
			public void onAction()
			{
				Intent intent = new Intent(context, AdvertBuyActivity.class);
				intent.putExtra("BuyAdvertNumberActivity", ((AdvertAddActivity)context).getRemainCount()).putExtra("NEED_REMAIN_COUNT", true);
				((AdvertAddActivity) context).startActivityForResult(intent, 2001, 1);
				dialog.dismiss();
			}
		});
		
		dialog.setSecondButton(R.string.ah, new ButtonListener()
		{
			@Override
			public void onAction()
			{
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}

	private void showPhoneTypePicker()
	{
		final String[] phoneTypeArr = ResourceUtil.getStringArray(R.array.aa);
		
		String mTvText = mTvNormalPhoneType.getText().toString();
		int index = 0;
		if (!TextUtils.isEmpty(mTvText))
		{
			for (int i = 0; i < phoneTypeArr.length; i++)
			{
				if (TextUtils.equals(mTvText,phoneTypeArr[i]))
				{
					index = i;
					break;
				}
			}
		}

		DataPickerDialog.showCustomPicker(context, phoneTypeArr, index, null, 0, "", "", new OnSingleDataPickedListener()
		{
			@Override
			public void onSinglePicked(int position, String tag, int id, String time)
			{
				// The position becomes ClientType in applyNormalData, and fillNormalViews indexes
				// the aa array with it.
				mTvNormalPhoneType.setTag(position);
				mTvNormalPhoneType.setText(tag);
			}
		});
	}

	/**
	 * Org VIP levels 1 and 3 count as merchant VIP; a null login counts as not VIP.
	 */
	private boolean isMerchantVip()
	{
		return (AppConfig.currentLogin != null && (AppConfig.currentLogin.OrgVipLevel == 1 || AppConfig.currentLogin.OrgVipLevel == 3)) ? true
				: false;
	}

	/**
	 * When the add type is 5, the throw type is 100 and isChangeForThrow is false, the type
	 * selector is locked; showThrowTypePicker also returns without a picker in that case.
	 */
	@Override
	public void onResume()
	{
		if(((AdvertAddActivity) context).getAddType()==5&&((AdvertAddActivity) context).getThrowType()==100&&!((AdvertAddActivity) context).isChangeForThrow())
		{
			mTvThrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mLlThrow.setEnabled(false);
		}
		
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only results with RESULT_OK and non-null data are handled, while super is called for
		// every result.
		if (resultCode == Activity.RESULT_OK && data != null)
		{
			switch (requestCode)
			{
			case 100:
				// resultCode is already RESULT_OK here, so request 100 always sets throw status 1.
				switch (resultCode)
				{
				case Activity.RESULT_OK:
					((AdvertAddActivity) context).setThrowStatus(1);
					break;
				default:
					break;
				}

				break;

			case 2001:
				// The new remaining count defaults to 0 when the extra is missing, and the normal
				// panel's label shows the new value.
				int remainCount = data.getIntExtra("REMAIN_COUNT", 0);

				((AdvertAddActivity) context).setRemainCount(remainCount);
				mTvNormalSurplusCount.setText(ResourceUtil.getFormattedString(R.string.ah5, remainCount));
				break;

			case 641:
				handleBuddleResult(data);
				break;

			case 642:
				handleProductResult(requestCode, resultCode, data);
				break;

			case 643:
				handleProductResult(requestCode, resultCode, data);
				break;

			// Targets from the setter screens replace the previous choice; a null extra clears it
			// and shows ag6.
			case 303:
				directTarget = (DirectThrowTargetBean) data.getSerializableExtra("user_data");
				if(directTarget!=null)
				{
					mTvDirectUser.setText(ResourceUtil.getString(R.string.ag5));
				}
				else
				{
					mTvDirectUser.setText(ResourceUtil.getString(R.string.ag6));
				}
				break;
				
			case 301:
				silverTarget=(ThrowTargetBean) data.getSerializableExtra("target");
				if(silverTarget!=null)
				{
					mTvSilverTarget.setText(ResourceUtil.getString(R.string.ag5));
				}
				else
				{
					mTvSilverTarget.setText(ResourceUtil.getString(R.string.ag6));
				}
				break;
				
			case 302:
				normalTarget=(ThrowTargetBean) data.getSerializableExtra("target");
				if(normalTarget!=null)
				{
					mTvNormalTarget.setText(ResourceUtil.getString(R.string.ag5));
				}
				else
				{
					mTvNormalTarget.setText(ResourceUtil.getString(R.string.ag6));
				}
				
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("unchecked")
	private void handleProductResult(int requestCode, int resultCode, Intent data)
	{
		// Stores the returned product list in the tag of the normal view for request 642 or the
		// direct view for request 643, and shows ag5. A null or empty list clears the tag and
		// shows ag6.
		switch (resultCode)
		{
		case Activity.RESULT_OK:
			ArrayList<PrdouctListBean> mListBeans = (ArrayList<PrdouctListBean>) data.getSerializableExtra("selected_products");
			if (mListBeans == null || mListBeans.isEmpty())
			{
				switch (requestCode)
				{
				case 642:
					mTvNormalProduct.setTag(null);
					mTvNormalProduct.setText(ResourceUtil.getString(R.string.ag6));
					break;

				case 643:
					mTvDirectProduct.setTag(null);
					mTvDirectProduct.setText(ResourceUtil.getString(R.string.ag6));
					break;
				}

				break;
			}

			switch (requestCode)
			{
			case 642:
				mTvNormalProduct.setTag(mListBeans);
				mTvNormalProduct.setText(ResourceUtil.getString(R.string.ag5));
				break;

			case 643:
				mTvDirectProduct.setTag(mListBeans);
				mTvDirectProduct.setText(ResourceUtil.getString(R.string.ag5));
				break;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Reads the bundled silver products. An empty or missing list hides the money row and resets
	 * the tags and labels. Otherwise it shows the product count, the amount and the gold, each
	 * highlighted.
	 */
	@SuppressWarnings("unchecked")
	private void handleBuddleResult(Intent data)
	{
		ArrayList<PrdouctListBean> mListBeans = (ArrayList<PrdouctListBean>) data.getExtras().getSerializable("buddle_data_key");
		if (mListBeans == null || mListBeans.isEmpty())
		{
			mLlSilverMoney.setVisibility(View.GONE);

			mTvSilverProduct.setTag(null);
			mTvSilverSumNum.setTag(0);
			mTvSilverGoldNum.setTag(0);

			mTvSilverProduct.setText(ResourceUtil.getString(R.string.agk));
			mTvSilverSumNum.setText("0.00");
			mTvSilverGoldNum.setText("0.00");

			return;
		}

		mLlSilverMoney.setVisibility(View.VISIBLE);

		int count = mListBeans.size();
		double productsAmount = 0;
		PrdouctListBean bean;
		// The amount is the sum of SilverPrice times ThrowCount, so 50 times 10 plus 30 times 5
		// gives 650, and the gold is 650 over 1000, or 0.65.
		for (int i = 0; i < mListBeans.size(); i++)
		{
			bean = mListBeans.get(i);
			productsAmount += bean.SilverPrice * bean.ThrowCount;
		}

		mTvSilverProduct.setTag(mListBeans);

		CharSequence builder = SpanUtils.highlightText(ResourceUtil.getFormattedString(R.string.agj, count), Integer.toString(count),
				ResourceUtil.getColor(R.color.y));
		mTvSilverProduct.setText(builder);

		String productsAmountStr = MoneyUtils.formatMoney(productsAmount, false, 0);
		builder = SpanUtils.highlightText(ResourceUtil.getFormattedString(R.string.agl, productsAmountStr), productsAmountStr,
				ResourceUtil.getColor(R.color.y));
		mTvSilverSumNum.setText(builder);
		double productsAmountD = productsAmount;
		mTvSilverSumNum.setTag(productsAmountD);

		// 折算金币（productsAmount/1000）
		double gold = productsAmountD / 1000d;
		productsAmountStr = MoneyUtils.formatMoney(gold, false, 2);
		builder = SpanUtils.highlightText(productsAmountStr, productsAmountStr, ResourceUtil.getColor(R.color.y));
		mTvSilverGoldNum.setText(builder);
		mTvSilverGoldNum.setTag(gold);

	}

	/**
	 * Dispatches clicks from the injected views. The child screens opened here use the request
	 * codes handled in onActivityResult: 641 for bundled products, 642 and 643 for product
	 * selection, 301 and 302 for targets and 303 for direct users. Add type 6 adds just_look to
	 * each of them.
	 */
	@OnClick({ R.id.c2, R.id.s9, R.id.ata, R.id.auj, R.id.aua, R.id.auh, R.id.aui, R.id.aul, R.id.au4, R.id.au6,
			R.id.au0, R.id.aty, R.id.au8, R.id.atf, R.id.atr, R.id.att, R.id.atd, R.id.atp, R.id.atv })
	public void onClick(View v)
	{
		Intent intent = null;
		switch (v.getId())
		{
		case R.id.s9:
			intent = new Intent(context, WebViewActivity.class).putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.checksumKey54);
			startActivity(intent);
			break;

		case R.id.aua:
			intent = new Intent(context, AdvertBuddleProductActivity.class);
			@SuppressWarnings("unchecked")
			ArrayList<PrdouctListBean> proList = (ArrayList<PrdouctListBean>) mTvSilverProduct.getTag();
			if (proList != null && !proList.isEmpty())
			{
				intent.putExtra("buddle_data_key", proList);
			}
			
			if(((AdvertAddActivity) context).getAddType()==6)
			{
				intent.putExtra("just_look", true);
			}
			((AdvertAddActivity) context).startActivityForResult(intent, 641, 1);
			break;

		case R.id.au4:
			showMinutePicker(mTvNormalStartTime);
			break;

		case R.id.au6:
			showTimeRangePicker(mTvNormalValidity);
			break;

		case R.id.aty:
			openProductSelect(mTvNormalProduct, 642);
			break;

		case R.id.au8:
			showPhoneTypePicker();
			break;

		case R.id.ata:
			showThrowTypePicker();
			break;

		case R.id.auh:
			showDatePicker(true);
			break;

		case R.id.aui:
			showDatePicker(false);
			break;

		case R.id.aul:
			// Clicking the row flips the checkbox, just as the VIP row does below.
			mCbSilverFollowMe.setChecked(!mCbSilverFollowMe.isChecked());
			break;

		case R.id.c2:// 提交
			((AdvertAddActivity) context).handleSubmit();
			break;

		case R.id.att:
			showTimeRangePicker(mTvDirectValidity);
			break;

		case R.id.atv:
			mCbDirectVip.setChecked(!mCbDirectVip.isChecked());
			break;

		case R.id.atr:
			showMinutePicker(mTvDirectStartTime);
			break;

		case R.id.atp:
			toggleRangeMode();
			break;

		case R.id.au0:
			// 普通投放目标用户
			intent = new Intent(context, AdvertSetTargetActivity.class).putExtra("target", normalTarget);
			
			if(((AdvertAddActivity) context).getAddType()==6)
			{
				intent.putExtra("just_look", true);
			}
			
			((AdvertAddActivity) context).startActivityForResult(intent, 302, 1);
			break;

		case R.id.auj:
			// 金币投放目标用户
			intent = new Intent(context, AdvertSetTargetActivity.class).putExtra("target", silverTarget);
			if(((AdvertAddActivity) context).getAddType()==6)
			{
				intent.putExtra("just_look", true);
			}
			((AdvertAddActivity) context).startActivityForResult(intent, 301, 1);
			break;

		case R.id.atd:
			openProductSelect(mTvDirectProduct, 643);
			break;
			
		case R.id.atf:
			// 定向投放指定用户
			intent = new Intent(context, AdvertSetUserActivity.class).putExtra("user_data", directTarget);
			
			if(((AdvertAddActivity) context).getAddType()==6)
			{
				intent.putExtra("just_look", true);
			}
			
			((AdvertAddActivity) context).startActivityForResult(intent, 303, 1);
			
			break;

		default:
			break;
		}
	}

	/**
	 * Lists the selectable throw types. For add type 5 without isChangeForThrow, normal and direct
	 * adverts may switch only between those two, and silver adverts get no picker; otherwise all
	 * three names are offered.
	 */
	private void showThrowTypePicker()
	{
		final String[] throwTypeArr;

		if (((AdvertAddActivity) context).getAddType() == 5 && !((AdvertAddActivity) context).isChangeForThrow())
		{
			switch (((AdvertAddActivity) context).getThrowType())
			{
			case 1:
			case 2:
				throwTypeArr = new String[2];
				System.arraycopy(throwTypeNames, 1, throwTypeArr, 0, 2);
				break;

			case 100:
				return;

			default:
				throwTypeArr = null;
				break;
			}
		}
		else
		{
			throwTypeArr = new String[3];
			System.arraycopy(throwTypeNames, 0, throwTypeArr, 0, 3);
		}

		String tvThrowText = mTvThrow.getText().toString();
		int index = 0;
		// The entry equal to the current label is preselected, otherwise the first one.
		if (!TextUtils.isEmpty(tvThrowText))
		{
			for (int i = 0; i < throwTypeArr.length; i++)
			{
				if (TextUtils.equals(throwTypeArr[i], tvThrowText))
				{
					index = i;
					break;
				}
			}
		}

		DataPickerDialog.showCustomPicker(context, throwTypeArr, index, null, 0, "", "", new OnSingleDataPickedListener()
		{
			@Override
			public void onSinglePicked(int position, String tag, int id, String time)
			{
				// Positions depend on the list length. With three entries, 0, 1 and 2 mean silver,
				// normal and direct; with two entries, 0 and 1 mean normal and direct. Direct is
				// applied only when handleOpenType allows it; otherwise the panel stays as it is.
				switch (position)
				{
				case 0:
					if (throwTypeArr.length == 3)
					{
						setThrowTypeUi(100);
					}
					else
					{
						setThrowTypeUi(1);
					}
					break;

				case 1:
					if (throwTypeArr.length == 3)
					{
						setThrowTypeUi(1);
					}
					else
					{
						if (handleOpenType())
						{
							setThrowTypeUi(2);
						}
					}
					break;

				case 2:
					if (handleOpenType())
					{
						setThrowTypeUi(2);
					}
					break;
				}
			}
		});
	}

	/**
	 * A null bean keeps the previously loaded beans. Before initData has run, the views are not
	 * filled here, because initData calls refreshViews itself.
	 */
	public void setThrowBean(ThrowBean throwBean)
	{
		if (throwBean != null)
		{
			this.throwBean = throwBean;
			silverInfo = this.throwBean.ThrowInfo;
			normalInfo = this.throwBean.NormalThrowInfo;
			directInfo = this.throwBean.DirectThrowInfo;
		}

		if (initialized)
		{
			refreshViews();
		}
	}

	/**
	 * Drops the draft parts that must not carry over for the activity's add type. Type 1 clears
	 * the product list. Types 2 and 3 drop all three info beans, so no panel is filled. Type 5
	 * clears the product list and every start and end time.
	 */
	private void resetDraftFields()
	{
		switch (((AdvertAddActivity) context).getAddType())
		{
		case 1:
		
			if(throwBean!=null&&throwBean.ProductInfo!=null)
			{
				throwBean.ProductInfo.ProductList=null;
			}
			
			break;

		case 2:
		case 3:
			silverInfo = null;
			normalInfo = null;
			directInfo = null;
			break;

		case 5:
			if(throwBean!=null&&throwBean.ProductInfo!=null)
			{
				throwBean.ProductInfo.ProductList=null;
			}
			
			if (silverInfo != null)
			{
				silverInfo.StartTime = null;
				silverInfo.EndTime = null;
			}

			if (normalInfo != null)
			{
				normalInfo.StartTime = null;
				normalInfo.EndTime = null;
			}

			if (directInfo != null)
			{
				directInfo.StartTime = null;
				directInfo.EndTime = null;
			}

			break;
		}
	}

	/**
	 * Copies silverInfo into the silver panel. A target is rebuilt only when the draft has both
	 * regions and a target; otherwise any previous silverTarget is kept.
	 */
	private void fillSilverViews()
	{
		// 投放目标
		if(silverInfo.ThrowRegion!=null&&!silverInfo.ThrowRegion.isEmpty()&&silverInfo.ThrowTarget!=null)
		{
			silverTarget=new ThrowTargetBean();
			
			silverTarget.ThrowRegion=silverInfo.ThrowRegion;
			silverTarget.ThrowUser=silverInfo.ThrowTarget;
		}
		
		// A select-all region leaves no stored target, so getData then treats the target as
		// missing.
		boolean selectAll=applyTargetLabel(silverTarget, mTvSilverTarget);
		if(selectAll)
		{
			silverTarget=null;
		}
		
		// Products come from the shared ProductInfo only when the draft's type is silver, and the
		// saved amount and gold are shown as stored rather than recomputed.
		if (throwBean.ThrowType == 100)
		{
			if (throwBean.ProductInfo != null)
			{
				List<PrdouctListBean> productList = throwBean.ProductInfo.ProductList;
				if (productList != null && !productList.isEmpty())
				{
					mTvSilverProduct.setTag(productList);
					CharSequence builder = SpanUtils.highlightText(
							ResourceUtil.getFormattedString(R.string.agj, productList.size()), Integer.toString(productList.size()),
							ResourceUtil.getColor(R.color.y));
					mTvSilverProduct.setText(builder);

					String productsAmountStr = MoneyUtils.formatMoney(silverInfo.ProductAmount, false, 0);
					builder = SpanUtils.highlightText(ResourceUtil.getFormattedString(R.string.agl, productsAmountStr), productsAmountStr,
							ResourceUtil.getColor(R.color.y));
					mTvSilverSumNum.setText(builder);
					mTvSilverSumNum.setTag(silverInfo.ProductAmount);

					// 金币
					productsAmountStr = MoneyUtils.formatMoney(silverInfo.TotalGold, false, 2);
					builder = SpanUtils.highlightText(productsAmountStr, productsAmountStr, ResourceUtil.getColor(R.color.y));
					mTvSilverGoldNum.setText(builder);
					mTvSilverGoldNum.setTag(silverInfo.TotalGold);
					mLlSilverMoney.setVisibility(View.VISIBLE);
				}
			}

		}
		// Zero counts are not written, which leaves the fields empty with their hints.
		if (silverInfo.DailyNumber > 0)
		{
			mEtdSilverOneNum.setText(Integer.toString(silverInfo.DailyNumber));
		}
		if (silverInfo.SingleNumber != 0)
		{
			mEtdSilverSumNum.setText(Integer.toString(silverInfo.SingleNumber));
		}

		if (!TextUtils.isEmpty(silverInfo.StartTime))
		{
			// Saved times are shown as dates only, in yyyy-MM-dd.
			mTvSilverStartTime.setText(DateUtil.reformatDate(silverInfo.StartTime, "yyyy-MM-dd"));
		}

		if (!TextUtils.isEmpty(silverInfo.EndTime))
		{
			mTvSilverEndTime.setText(DateUtil.reformatDate(silverInfo.EndTime, "yyyy-MM-dd"));
		}

		if (silverInfo.IsThrowFollower)
		{
			mCbSilverFollowMe.setChecked(true);
		}
		else
		{
			mCbSilverFollowMe.setChecked(false);
		}

	}

	/**
	 * Copies normalInfo into the normal panel, using the same select-all target rule as the silver
	 * panel.
	 */
	private void fillNormalViews()
	{
		normalTarget=normalInfo.ThrowTarget;
		boolean selectAll=applyTargetLabel(normalTarget, mTvNormalTarget);
		if(selectAll)
		{
			normalTarget=null;
		}
		// 开始时间
		setStartTimeText(normalInfo.StartTime, mTvNormalStartTime);
		// 有效期
		selectTimeRange(normalInfo.StartTime, normalInfo.EndTime, mTvNormalValidity);
		List<PrdouctListBean> productList;

		if (throwBean.ThrowType == 1)
		{
			if (throwBean.ProductInfo != null)
			{
				productList = throwBean.ProductInfo.ProductList;
				if (productList != null && !productList.isEmpty())
				{
					mTvNormalProduct.setText(ResourceUtil.getString(R.string.ag5));
					mTvNormalProduct.setTag(productList);
				}
			}
		}

		// The count is always written, so a zero count shows 0 instead of the hint.
		mEtdNormalPersonCount.setText(Integer.toString(normalInfo.ThrowQty));
		String[] phoneTypeArr = ResourceUtil.getStringArray(R.array.aa);
		mTvNormalPhoneType.setTag(normalInfo.ClientType);
		// ClientType must be a valid index into the aa array.
		mTvNormalPhoneType.setText(phoneTypeArr[normalInfo.ClientType]);
	}

	/**
	 * Copies directInfo into the direct panel; the user target is taken as it is, with no
	 * select-all check.
	 */
	private void fillDirectViews()
	{
		directTarget=directInfo.ThrowTarget;
		
		if(directTarget!=null)
		{
			mTvDirectUser.setText(ResourceUtil.getString(R.string.ag5));
		}
		else
		{
			mTvDirectUser.setText(ResourceUtil.getString(R.string.ag6));
		}
		
		// 开始时间
		setStartTimeText(directInfo.StartTime, mTvDirectStartTime);
		// 有效期
		selectTimeRange(directInfo.StartTime, directInfo.EndTime, mTvDirectValidity);
		List<PrdouctListBean> productList;

		if (throwBean.ThrowType == 2)
		{
			if (throwBean.ProductInfo != null)
			{
				productList = throwBean.ProductInfo.ProductList;
				if (productList != null && !productList.isEmpty())
				{
					mTvDirectProduct.setText(ResourceUtil.getString(R.string.ag5));
					mTvDirectProduct.setTag(productList);
				}
			}
		}

		mEtDirectCount.setText(Integer.toString(directInfo.ThrowQty));
		switch (directInfo.ThrowMode)
		{
		case 1:
			mEtDirectPersonCount.setText(Integer.toString(directInfo.ThrowUserQty));
			break;

		case 2:
			mMmsbDirectRangeCount.setSelectedMin(percentToProgress(directInfo.RangeMin));
			mMmsbDirectRangeCount.setSelectedMax(amountToProgress(directInfo.RangeMax));
			// toggleRangeMode flips from the current throwMode, so range mode is reached only when
			// throwMode is 1 at this point.
			toggleRangeMode();
			break;
		}

		mCbDirectVip.setChecked(directInfo.OnlySendVip);
	}

	/**
	 * Shows a saved yyyy-MM-dd'T'HH:mm:ss start as yyyy-MM-dd HH:mm and tags the MinuteRangeBean
	 * whose Minute equals its minute, with the last match winning. A parse failure is logged and
	 * leaves the view unchanged.
	 */
	private void setStartTimeText(String time, TextView text)
	{
		try
		{
			if (!TextUtils.isEmpty(time))
			{
				Calendar c = Calendar.getInstance();
				SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
				SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

				c.setTime(inputFormat.parse(time));
				text.setText(outputFormat.format(c.getTime()));
				int min = c.get(Calendar.MINUTE);
				final List<MinuteRangeBean> mMinuteRangeList = ((AdvertAddActivity) context).getMinuteRangeList();
				MinuteRangeBean mMinuteRangeBean = null;
				if (mMinuteRangeList != null)
				{
					for (int i = 0; i < mMinuteRangeList.size(); i++)
					{
						mMinuteRangeBean = mMinuteRangeList.get(i);
						if (min == mMinuteRangeBean.Minute)
						{
							text.setTag(mMinuteRangeBean);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Restores the validity label by matching the whole-hour gap from minutesBetween against each
	 * TimeRangeBean.Time, so a 24-hour gap selects the bean with Time 24. With no match, or when
	 * either time is missing, the view is unchanged.
	 */
	private void selectTimeRange(String startTime, String endTime, TextView text)
	{
		if (!TextUtils.isEmpty(startTime))
		{
			if (!TextUtils.isEmpty(endTime))
			{
				int time = minutesBetween(startTime, endTime);
				final List<TimeRangeBean> mTimeRangeList = ((AdvertAddActivity) context).getTimeRangeList();
				if (mTimeRangeList != null)
				{
					TimeRangeBean timeRangeBean=null;
							
					for (int i = 0; i < mTimeRangeList.size(); i++)
					{
						timeRangeBean=mTimeRangeList.get(i);
						
						if (time == timeRangeBean.Time)
						{
							text.setText(mTimeRangeList.get(i).TimeDesc);
							text.setTag(timeRangeBean);
						}
					}
				}
			}
		}

	}

	/**
	 * Fills the panels from the draft beans after resetDraftFields has trimmed them, applies the
	 * add-type restrictions to the filled views, then calls the activity's setDraftsBean.
	 */
	private void refreshViews()
	{
		resetDraftFields();

		if (silverInfo != null)
		{
			fillSilverViews();
		}

		if (normalInfo != null)
		{
			fillNormalViews();
		}

		if (directInfo != null)
		{
			fillDirectViews();
		}

		applyAddTypeRestrictions();
		// write back
		((AdvertAddActivity) context).setDraftsBean();
	}

	/**
	 * Created on the first delayed show and reused afterwards.
	 */
	GuideDialog guideDialog;
	private void applyAddTypeRestrictions()
	{
		// For add type 0, every scroll change reported through the activity's focusUp posts a show
		// of the guide dialog pointing at the throw type label, 500 ms later.
		if (((AdvertAddActivity) context).getAddType() == 0)
		{			
			((AdvertAddActivity) context).focusUp(new ViewTreeObserver.OnScrollChangedListener()
			{
				@Override
				public void onScrollChanged()
				{					
					mTvThrow.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							if (guideDialog == null)
							{
								guideDialog = new GuideDialog(context, new View[]{ mTvThrow }, 
									new int[]{ R.drawable.n6 }, ADVERT_TIP_FLAG);
							}
							
							guideDialog.show();
						}
					}, 500);
				}
			});
		}
		else if (((AdvertAddActivity) context).getAddType() == 6)
		{
			// Add type 6 is view-only: the type selector and the inputs of the current panel are
			// disabled. The product row stays enabled when products are chosen, and
			// openProductSelect then opens it with just_look.
			mTvThrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mLlThrow.setEnabled(false);

			switch (((AdvertAddActivity) context).getThrowType())
			{
			case 1:
				String proList = mTvNormalProduct.getText().toString().trim();
				// An ag6 label means no products are chosen, so the product row is disabled too.
				if (TextUtils.equals(proList, ResourceUtil.getString(R.string.ag6)))
				{
					mLlNormalProduct.setEnabled(false);
					mTvNormalProduct.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}

				mEtdNormalPersonCount.setEnabled(false);

				mTvNormalStartTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				mTvNormalValidity.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				mTvNormalPhoneType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

				mRlNormalStartTime.setEnabled(false);
				mRlNormalValidity.setEnabled(false);
				mRlNormalPhoneType.setEnabled(false);
				
				break;

			case 2:
				proList = mTvDirectProduct.getText().toString().trim();
				if (TextUtils.equals(proList, ResourceUtil.getString(R.string.ag6)))
				{
					mLlDirectProduct.setEnabled(false);
					mTvDirectProduct.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}

				mEtDirectCount.setEnabled(false);
				mEtDirectPersonCount.setEnabled(false);

				mMmsbDirectRangeCount.setEnabled(false);
				mTvDirectRange.setEnabled(false);

				mTvDirectStartTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				mTvDirectValidity.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

				mRlDirectStartTime.setEnabled(false);
				mRlDirectValidity.setEnabled(false);
				mRlDirectVip.setEnabled(false);
				mCbDirectVip.setEnabled(false);
				
				break;

			case 100:
				String pro = mTvSilverProduct.getText().toString().trim();
				// For the silver panel the unset product label is agk rather than ag6.
				if (TextUtils.equals(pro, ResourceUtil.getString(R.string.agk)))
				{
					mRlSilverProduct.setEnabled(false);
					mTvSilverProduct.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}

				mEtdSilverSumNum.setEnabled(false);
				mEtdSilverOneNum.setEnabled(false);
				mTvSilverStartTime.setEnabled(false);
				mTvSilverEndTime.setEnabled(false);

				mRlSilverFollowMe.setEnabled(false);
				mCbSilverFollowMe.setEnabled(false);
				break;
			}
		}
	}
}
