/*
 * Drives the second step of an ad publishing form, reading and writing the static
 * AddSilverAdActivity.mSaveSumbitBean that the host activity and its other step also use. initData
 * styles the step tabs, fills the views from the bean via setData, then attaches watchers that
 * clamp the two play-count fields. Clicks open date pickers or start the area, user type and
 * product screens for a result, and onActivityResult copies what they return into the bean and
 * refreshes the summary labels. The watchers only change text and never write the bean, so getData
 * or save must be called to push the typed counts back.
 */
package com.fendenix.advert.publish.silvermanage;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.common.area.AreaSettingActivity;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnTimePickedListener;
import com.fendenix.advert.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlaySettingFragment extends BaseFragment {
	@ViewInject(R.id.silver_manage_two_usertype_ll)
	private LinearLayout mUserType;
	@ViewInject(R.id.silver_manage_two_buddle_rl)
	private RelativeLayout mBuddle;
	@ViewInject(R.id.silver_manage_two_area_ll)
	private LinearLayout mArea;
	@ViewInject(R.id.silver_manage_two_area_tv)
	private TextView mAreaTv;
	@ViewInject(R.id.silver_manage_two_usertype_tv)
	private TextView mUserTypeTv;
	@ViewInject(R.id.silver_manage_two_buddle_tv)
	private TextView mBuddleTv;
	@ViewInject(R.id.start_date)
	EditTextDel mStartDate;
	@ViewInject(R.id.end_date)
	EditTextDel mEndDate;
	@ViewInject(R.id.silver_manage_two_onenum)
	EditTextDel mTwoOneNum;
	@ViewInject(R.id.silver_manage_two_sumnum)
	EditTextDel mTwoSumNum;
	@ViewInject(R.id.tab_two)
	private LinearLayout mTabTwo;
	@ViewInject(R.id.new_play)
	private TextView mStepTwoTitle;
	@ViewInject(R.id.fill_info)
	private TextView mStepOneTitle;

	/**
	 * Request codes passed to startActivityForResult in onClick and matched in onActivityResult;
	 * each must stay distinct so a result reaches the right branch.
	 */
	public final static int SECONDFRAGMENTRESULTCODE = 2003;
	public final static int USERTYPE = 2004;
	public final static int BUDDLE = 2005;
	@ViewInject(R.id.error_content)
	private View mOtherErrorContent;
	@ViewInject(R.id.error_info)
	private TextView mOtherError;

	/**
	 * Opens a date picker starting at today and writes the picked date as yyyy-MM-dd. A start date
	 * judged earlier than today is refused with a toast, and an end date is checked against the
	 * start already stored in the bean, so the start should be picked first.
	 */
	private void showDatePicker(final boolean isStart) {
		// The time of day is zeroed so that a start picked for today, which parses to midnight,
		// compares equal to today rather than earlier.
		final Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		final Date today = c.getTime();
		DataPickerDialog.showDatePickerWithOffset(
				getActivity(),
				c.get(Calendar.YEAR),
				c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH),
				new OnTimePickedListener() {

					@Override
					public void onTimePicked(int year, int month, int day, int hour,
							int minute) {
						// Builds the text by hand with zero padding: month 3 and day 7 give the
						// year followed by "-03-07", matching the yyyy-MM-dd pattern parsed below.
						String date = year + "-";
						if (month < 10) {
							date += "0" + month;
						} else {
							date += month;
						}
						date += "-";
						if (day < 10) {
							date += "0" + day;
						} else {
							date += day;
						}

						if (isStart) {

							if (!TextUtils.isEmpty(date)) {
								Date currentDate = DateUtil.parseDate(date, "yyyy-MM-dd");
								if (DateUtil.isAfter(today, currentDate)) {
									ToastUtil.show(getActivity(),
											R.string.direct_advert_start_wrong_time);
								} else {
									mStartDate.setText(date);
									AddSilverAdActivity.mSaveSumbitBean.StartTime = date;
								}
							}
						} else {
							// Validation uses the bean's StartTime, not the start field, so
							// whatever start the bean currently holds is what counts.
							if (DateUtil.isEndDateValid(
									AddSilverAdActivity.mSaveSumbitBean.StartTime,
									date)) {
								mEndDate.setText(date);
								AddSilverAdActivity.mSaveSumbitBean.EndTime = date;
							} else {
								ToastUtil.show(getActivity(),
										R.string.direct_advert_end_wrong_time);
							}

						}
					}

				}, 1);
	}

	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(),
				R.layout.activity_publish_silver_new_second, null);
		// Binds the @ViewInject fields and the @OnClick handler to this view; every field access
		// elsewhere depends on this having run.
		ViewUtils.inject(this, view);
		return view;
	}

	/**
	 * 获取输入的值
	 */
	public void getData() {
		// Blank count fields leave the previous numbers in the bean untouched, while both dates
		// are overwritten even when their fields are empty.
		if (AddSilverAdActivity.mSaveSumbitBean != null) {
			if (!TextUtils.isEmpty(mTwoOneNum.getText().toString())) {
				AddSilverAdActivity.mSaveSumbitBean.EveryDayPutNumber = Integer
						.parseInt(mTwoOneNum.getText().toString());
			}
			if (!TextUtils.isEmpty(mTwoSumNum.getText().toString())) {
				AddSilverAdActivity.mSaveSumbitBean.SingleUserPutNumber = Integer
						.parseInt(mTwoSumNum.getText().toString());
			}
			AddSilverAdActivity.mSaveSumbitBean.EndTime = mEndDate.getText()
					.toString();
			AddSilverAdActivity.mSaveSumbitBean.StartTime = mStartDate
					.getText().toString();

		}
	}

	@Override
	public void initData() {
		mTabTwo.setBackgroundResource(R.drawable.silver_manage_tab_two_bg);
		mStepOneTitle.setTextColor(ResourceUtil.getColor(R.color.common_btn_red_text));
		mStepTwoTitle.setTextColor(ResourceUtil.getColor(R.color.common_btn_white_text));
		// setData runs before the watchers are attached, so the counts it restores are not
		// clamped.
		setData();

		mTwoSumNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Caps the per-user count at 500: typing 600 replaces the text with "500", which
				// re-enters this method, passes the check and moves the cursor to the end. Empty
				// text is skipped so the field can be cleared.
				if (!TextUtils.isEmpty(s)) {
					if (Integer.parseInt(mTwoSumNum.getText().toString()) <= 500) {
						mTwoSumNum.setSelection(s.toString().length());
					} else {
						mTwoSumNum.setText(500 + "");
					}
				}

			}
		});

		mTwoOneNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same clamp for the daily count with a limit of 10, so typing 12 becomes "10".
				if (!TextUtils.isEmpty(s)) {
					if (Integer.parseInt(mTwoOneNum.getText().toString()) <= 10) {
						mTwoOneNum.setSelection(s.toString().length());
					} else {
						mTwoOneNum.setText(10 + "");
					}
				}

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, leaving the bean and the labels as they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case SECONDFRAGMENTRESULTCODE:
				// The area list is stored both in the bean and on the host activity, which onClick
				// reads back the next time the area screen opens; the label shows set or unset
				// depending on whether the list is empty.
				AddSilverAdActivity.mSaveSumbitBean.PushRegionals = (List) data
						.getSerializableExtra("listDataKey");
				((AddSilverAdActivity) mActivity).setPushRegionals((List) data
						.getSerializableExtra("listDataKey"));
				if (((List) data
						.getSerializableExtra("listDataKey")).size() > 0) {
					mAreaTv.setText(ResourceUtil.getString(R.string.direct_advert_setting));
				} else {
					mAreaTv.setText(ResourceUtil.getString(R.string.direct_advert_un_setting));
				}
				break;
			case USERTYPE:

				// Nothing is read from the intent; the summary is rebuilt from the bean's sex,
				// income and age values.
				mUserTypeTv.setText(getUserTypeSummary());
				break;
			case BUDDLE:
				if (data != null) {
					ArrayList list = (ArrayList) data
							.getExtras().getSerializable("buddle_data_key");
					// The returned product list replaces the bean's list, and the label is marked
					// as set whatever the list's size.
					AddSilverAdActivity.mSaveSumbitBean.SilverProducts = null;
					AddSilverAdActivity.mSaveSumbitBean.SilverProducts = list;
					mBuddleTv.setText(ResourceUtil
							.getString(R.string.direct_advert_setting));
				}

				break;

			default:
				break;
			}
		}
	}

	/**
	 * Lists which user type conditions (sex, income, age) are set.
	 */
	private String getUserTypeSummary() {
		// Appends each set condition followed by "、" and then drops the last separator, so with
		// sex and age set the result is the hint text plus the sex and age labels joined by one
		// "、". With nothing set it returns the unlimited text.
		StringBuffer sb = new StringBuffer();
		if (AddSilverAdActivity.mSaveSumbitBean.PutSex != 0) {
			sb.append(getString(R.string.sex) + "、");
		}
		// Income counts only when both bounds are non-zero.
		if (AddSilverAdActivity.mSaveSumbitBean.YearlyIncomeMin != 0
				&& AddSilverAdActivity.mSaveSumbitBean.YearlyIncomeMax != 0) {
			sb.append(getString(R.string.usertype_setting_result_income) + "、");
		}
		// Age counts when the range is narrower than 0 to 100: 18 to 100 or 0 to 60 qualify, while
		// 0 to 100 or 0 to 0 do not.
		if ((AddSilverAdActivity.mSaveSumbitBean.PutMinAge > 0 && AddSilverAdActivity.mSaveSumbitBean.PutMaxAge < 100)
				|| (AddSilverAdActivity.mSaveSumbitBean.PutMinAge == 0
						&& AddSilverAdActivity.mSaveSumbitBean.PutMaxAge > 0 && AddSilverAdActivity.mSaveSumbitBean.PutMaxAge < 100)
				|| (AddSilverAdActivity.mSaveSumbitBean.PutMinAge > 0 && AddSilverAdActivity.mSaveSumbitBean.PutMaxAge == 100 && AddSilverAdActivity.mSaveSumbitBean.PutMinAge <= AddSilverAdActivity.mSaveSumbitBean.PutMaxAge)) {
			sb.append(getString(R.string.usertype_setting_result_age) + "、");
		}
		return (sb.length() == 0 ? getString(R.string.unlimited)
				: getString(R.string.silver_manage_new_two_area_hint_ed)
				+ sb.toString().substring(0, sb.length() - 1));
	}

	@OnClick({ R.id.fill_info, R.id.silver_manage_two_buddle_rl,
			R.id.start_date, R.id.end_date, R.id.silver_manage_two_area_ll,
			R.id.silver_manage_two_usertype_ll })
	public void onClick(View v) {
		// Each sub-screen is seeded with the current selection, and its request code routes the
		// result back to onActivityResult.
		switch (v.getId()) {
		case R.id.fill_info:
			((AddSilverAdActivity) mActivity).onTabChanged(0);
			break;
		case R.id.silver_manage_two_buddle_rl:
			Intent intentBuddle = new Intent(getActivity(),
					BuddleActivity.class);
			intentBuddle.putExtra("buddle_data_key",
					(Serializable) AddSilverAdActivity.mSaveSumbitBean.SilverProducts);
			startActivityForResult(intentBuddle, BUDDLE);
			break;
		case R.id.start_date:
			showDatePicker(true);
			break;
		case R.id.end_date:
			showDatePicker(false);
			break;
		case R.id.silver_manage_two_area_ll:
			Intent intentArea = new Intent(getActivity(),
					AreaSettingActivity.class);
			intentArea.putExtra("listDataKey",
					((AddSilverAdActivity) mActivity).getPushRegionals());
			startActivityForResult(intentArea, SECONDFRAGMENTRESULTCODE);
			break;
		case R.id.silver_manage_two_usertype_ll:
			Intent intentUserType = new Intent(getActivity(),
					UserTypeSettingActivity.class);
			intentUserType.putExtra("buddle_data_key", ((AddSilverAdActivity) mActivity)
					.getPutSex());// 性别
			intentUserType.putExtra("buddle_age_key", ((AddSilverAdActivity) mActivity)
					.getPutAge());// 年龄
			intentUserType.putExtra("buddle_income_key",
					((AddSilverAdActivity) mActivity).getPutAnnualIncomes());// 收入
			startActivityForResult(intentUserType, USERTYPE);
			break;

		default:
			break;
		}
	}

	/**
	 * 缓存数据
	 */
	public void save() {
		// Stores only the two counts. A blank or non-numeric field makes valueOf throw, which is
		// swallowed, so the earlier value in the bean is kept.
		try {
			AddSilverAdActivity.mSaveSumbitBean.EveryDayPutNumber = Integer
					.valueOf(mTwoOneNum.getText().toString());// 每天限制播放次数
		} catch (Exception e) {
		}
		try {
			AddSilverAdActivity.mSaveSumbitBean.SingleUserPutNumber = Integer
					.valueOf(mTwoSumNum.getText().toString());// 每人限制播放次数
		} catch (Exception e) {
		}

	}

	public void setData() {

		// Does nothing when the bean is absent, leaving the layout's default texts.
		if (AddSilverAdActivity.mSaveSumbitBean != null) {

			// Labels here only switch to set; an empty area or product list leaves whatever text
			// the view already shows.
			if(AddSilverAdActivity.mSaveSumbitBean.PushRegionals != null&&AddSilverAdActivity.mSaveSumbitBean.PushRegionals.size()>0){
				mAreaTv.setText(ResourceUtil.getString(R.string.direct_advert_setting));
			}
			mUserTypeTv.setText(getUserTypeSummary());

			if (AddSilverAdActivity.mSaveSumbitBean.SilverProducts != null
					&& AddSilverAdActivity.mSaveSumbitBean.SilverProducts.size() > 0) {
				mBuddleTv.setText(ResourceUtil
						.getString(R.string.direct_advert_setting));
			}

			// Zero is treated as unset, so the field stays blank rather than showing 0.
			if (AddSilverAdActivity.mSaveSumbitBean.EveryDayPutNumber != 0) {
				mTwoOneNum
						.setText(""
								+ AddSilverAdActivity.mSaveSumbitBean.EveryDayPutNumber);
			}
			if (AddSilverAdActivity.mSaveSumbitBean.SingleUserPutNumber != 0) {
				mTwoSumNum
						.setText(""
								+ AddSilverAdActivity.mSaveSumbitBean.SingleUserPutNumber);
			}
			// When the host reports it came from the continue path (getIsFrom equals
			// PLAY_OVER_CONTINUE), the old dates are not restored and new ones must be picked.
			if (SilverDetailActivity.PLAY_OVER_CONTINUE != ((AddSilverAdActivity) mActivity).getIsFrom()) {

				if (!TextUtils.isEmpty(AddSilverAdActivity.mSaveSumbitBean.EndTime)) {
					mEndDate.setText(DateUtil.formatDate(
							AddSilverAdActivity.mSaveSumbitBean.EndTime,
							"yyyy-MM-dd"));
				}
				if (!TextUtils.isEmpty(AddSilverAdActivity.mSaveSumbitBean.StartTime)) {
					mStartDate
							.setText(DateUtil.formatDate(
									AddSilverAdActivity.mSaveSumbitBean.StartTime,
									"yyyy-MM-dd"));
				}
			}
			// A non-empty audit message reveals the error panel; nothing here hides it again.
			if (!TextUtils
					.isEmpty(AddSilverAdActivity.mSaveSumbitBean.AuditMessage.OtherErrmsg)) {
				mOtherError
						.setText(AddSilverAdActivity.mSaveSumbitBean.AuditMessage.OtherErrmsg);
				mOtherErrorContent.setVisibility(View.VISIBLE);
			}
		}
	}
}
