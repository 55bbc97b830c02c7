/*
 * Edits the ordinary red-packet targeting held in a NormalThrowBean: gender, an income range, an
 * age range and a list of throw areas. The bean arrives as the NORMAL_THROW extra and is bound to
 * switches, check boxes and two MaxMinSeekBars. Each area picked in AreaSettingActivity becomes a
 * ThrowArea appended to the list. Finishing reads the controls back into the bean and returns it
 * under the same key, and the finish button's enabled state follows hasThrowAreas.
 */
package com.fendenix.advert.publish.redpacketadvert;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.area.AreaSettingActivity;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterListView;
import com.mz.platform.widget.MaxMinSeekBar;
import com.mz.platform.widget.TabProvider;
import com.mz.platform.widget.Switch;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.money.CommonCheckBox;
import com.fendenix.advert.mine.money.CheckChangeListener;

import java.util.ArrayList;
import java.util.List;

public class RedPacketCommonSetActivity extends BaseActivity {
	@ViewInject(R.id.select_sex)
	private LinearLayout mSelectSexLayout;

	@ViewInject(R.id.sex_switch)
	private Switch mSexSwitch;

	@ViewInject(R.id.monthly_incom_switch)
	private Switch mMonthlyIncomSwitch;

	@ViewInject(R.id.monthly_incom_filed)
	private MaxMinSeekBar mMonthlyIncomBar;

	@ViewInject(R.id.age_filed_switch)
	private Switch mAgeFiledSwitch;

	@ViewInject(R.id.age_filed)
	private MaxMinSeekBar mAgeBar;

	@ViewInject(R.id.select_male)
	CommonCheckBox mMaleBox;

	@ViewInject(R.id.select_female)
	CommonCheckBox mFemaleBox;

	@ViewInject(R.id.finish_setting)
	private TextView mFinishView;

	@ViewInject(R.id.display_area_list)
	private AdapterListView mListView;

	@ViewInject(R.id.no_add_area_view)
	private Button mAddAreaBtn;

	public final static String NORMAL_THROW = "normal_throw";

	private NormalThrowBean throwBean;

	/**
	 * Whether any area is held; each change to it is also passed to mFinishView.setEnabled.
	 */
	private boolean hasThrowAreas;

	private ThrowAreaAdapter throwAreaAdapter;

	/**
	 * 1 for male, 2 for female, 255 for no filter, which collectSettings writes whenever the sex
	 * switch is off.
	 */
	int gender = 255;

	private int incomeMin, incomeMax; // The min and max range of monthly income

	/**
	 * Maps PutRegionalType to ThrowType: 1 gives 5, 2 to 5 give 1 to 4, and 6 or anything else
	 * keeps 255.
	 */
	private int toThrowType(AreaBean areaBean) {
		int throwType = 255;
		switch (areaBean.PutRegionalType) {
		case 1:
			throwType = 5;
			break;
		case 2:
			throwType = 1;
			break;
		case 3:
			throwType = 2;
			break;
		case 4:
			throwType = 3;
			break;
		case 5:
			throwType = 4;
			break;
		case 6:
		default:
			break;
		}
		return throwType;
	}

	/**
	 * A range counts as set only when max exceeds min, so the 0 and 0 written by collectSettings
	 * for a disabled range leave that switch off. A null bean disables finishing.
	 */
	private void bindNormalThrowBean(NormalThrowBean normalThrowBean) {
		if (normalThrowBean != null) {
			if (normalThrowBean.ThrowAreas != null
					&& normalThrowBean.ThrowAreas.size() > 0) {
				showThrowAreas(normalThrowBean.ThrowAreas);
			}

			setGender(normalThrowBean.Gander);

			int income_max = normalThrowBean.YearlyIncomeMax;
			int income_min = normalThrowBean.YearlyIncomeMin;
			if ((income_max - income_min) > 0) {
				// Checked first, because updateIncomeRange fills the bar only while the switch is
				// checked.
				mMonthlyIncomSwitch.setChecked(true);
				updateIncomeRange(income_min, income_max);
			} else {
				mMonthlyIncomSwitch.setChecked(false);
			}

			int age_max = normalThrowBean.AgeMax;
			int age_min = normalThrowBean.AgeMin;
			if ((age_max - age_min) > 0) {
				mAgeFiledSwitch.setChecked(true);
				updateAgeRange(age_min, age_max);
			} else {
				mAgeFiledSwitch.setChecked(false);
			}
		} else {
			hasThrowAreas = false;
			mFinishView.setEnabled(false);
		}
	}

	/**
	 * Creates the adapter on first use, then hands it new lists. An empty list goes to
	 * setListGone, which resets the flag set above to false, so finishing ends disabled.
	 */
	private void showThrowAreas(List<ThrowArea> list) {
		hasThrowAreas = true;
		if (list != null && list.size() > 0) {
			mListView.setVisibility(View.VISIBLE);
			if (throwAreaAdapter == null) {
				throwAreaAdapter = new ThrowAreaAdapter(this, list);
				mListView.setAdapter(throwAreaAdapter);
			} else {
				throwAreaAdapter.setData(list);
			}

		} else {
			setListGone();
		}
		mFinishView.setEnabled(hasThrowAreas);
	}

	/**
	 * 1 checks male, 2 checks female, and anything else turns the switch off and hides the boxes;
	 * the raw value is stored either way.
	 */
	private void setGender(int gender) {
		switch (gender) {
		case 1:
			mSexSwitch.setChecked(true);
			mSelectSexLayout.setVisibility(View.VISIBLE);
			mMaleBox.setChecked(true);
			mFemaleBox.setChecked(false);
			break;
		case 2:
			mSexSwitch.setChecked(true);
			mSelectSexLayout.setVisibility(View.VISIBLE);
			mMaleBox.setChecked(false);
			mFemaleBox.setChecked(true);
			break;
		default:
			mSexSwitch.setChecked(false);
			mSelectSexLayout.setVisibility(View.GONE);
			break;
		}
		this.gender = gender;
	}

	/**
	 * When the switch is unchecked this only hides the bar, ignoring both bounds.
	 */
	final void updateIncomeRange(int min, int max) {
		if (mMonthlyIncomSwitch.isChecked()) {
			mMonthlyIncomBar.setVisibility(View.VISIBLE);
			mMonthlyIncomBar.setMinValue(min);
			mMonthlyIncomBar.setMaxValue(max);
		} else {
			mMonthlyIncomBar.setVisibility(View.GONE);
		}
	}

	final void updateAgeRange(int min, int max) {
		if (mAgeFiledSwitch.isChecked()) {
			mAgeBar.setVisibility(View.VISIBLE);
			mAgeBar.setMinValue(min);
			mAgeBar.setMaxValue(max);
		} else {
			mAgeBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Rounds to the nearest 10000 above 100000, else to the nearest 5000, with an exact half
	 * rounding down: 127500 becomes 130000, 125000 becomes 120000, and 7500 becomes 5000.
	 */
	private int roundToStep(int value) {
		int roundedValue = 0;
		if (value > 100000) {
			int intPart = value / 10000;
			int decimalPart = value % 10000;
			if (decimalPart > 5000) {
				roundedValue = (intPart + 1) * 10000;
			} else {
				roundedValue = intPart * 10000;
			}
		} else {
			int intPart = value / 5000;
			int decimalPart = value % 5000;
			if (decimalPart > 2500) {
				roundedValue = (intPart + 1) * 5000;
			} else {
				roundedValue = intPart * 5000;
			}
		}
		return roundedValue;
	}

	/**
	 * If seek bar is touched, make sure min value should be lower than max
	 * value.
	 */
	final int clampIncomeMin(int value) {
		// A rounded value below incomeMax is kept; otherwise min becomes one step under max, 5000
		// when max is at most 100000, else 10000. With incomeMax 50000, input 52000 rounds to
		// 50000 and yields 45000.
		int ret = roundToStep(value);
		if (ret < incomeMax) {
			incomeMin = ret;
		} else {
			if (incomeMax <= 100000) {
				incomeMin = incomeMax - 5000;
			} else {
				incomeMin = incomeMax - 10000;
			}
		}
		return incomeMin;
	}

	/**
	 * A rounded value above incomeMin is kept; otherwise max becomes incomeMin plus 10000 when
	 * incomeMin is at least 100000, else plus 5000. With incomeMin 100000, input 98000 rounds to
	 * 100000 and yields 110000.
	 */
	final int clampIncomeMax(int value) {
		int ret = roundToStep(value);
		if (ret > incomeMin) {
			incomeMax = ret;
		} else {
			if (incomeMin >= 100000) {
				incomeMax = incomeMin + 10000;
			} else {
				incomeMax = incomeMin + 5000;
			}
		}
		return incomeMax;
	}

	/**
	 * Creates throwBean if absent and writes a disabled range as 0 and 0; ThrowAreas is left for
	 * the finish handler.
	 */
	private void collectSettings() {
		if (throwBean == null) {
			throwBean = new NormalThrowBean();
		}

		if (!mSexSwitch.isChecked()) {
			gender = 255;
		}
		throwBean.Gander = gender;

		if (mMonthlyIncomSwitch.isChecked()) {
			// Min is clamped first, against the incomeMax left by the last clamp, and max is then
			// checked against the min just stored.
			throwBean.YearlyIncomeMin = clampIncomeMin(mMonthlyIncomBar.getMinValue());
			throwBean.YearlyIncomeMax = clampIncomeMax(mMonthlyIncomBar.getMaxValue());
		} else {
			throwBean.YearlyIncomeMin = 0;
			throwBean.YearlyIncomeMax = 0;
		}

		if (mAgeFiledSwitch.isChecked()) {
			throwBean.AgeMin = mAgeBar.getMinValue();
			throwBean.AgeMax = mAgeBar.getMaxValue();
		} else {
			throwBean.AgeMin = 0;
			throwBean.AgeMax = 0;
		}
	}

	/**
	 * Turning the switch on shows the boxes with female preselected; turning it off only hides
	 * them.
	 */
	final void refreshSexLayout() {
		if (mSexSwitch.isChecked()) {
			mSelectSexLayout.setVisibility(View.VISIBLE);
			mMaleBox.setChecked(false);
			mFemaleBox.setChecked(true);
		} else {
			mSelectSexLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_redpacket_common);
		setTitle(R.string.investment_setting);

		mMonthlyIncomBar.setMinValue(10000);
		mMonthlyIncomBar.setMaxValue(300000);

		mAgeBar.setMinValue(10);
		mAgeBar.setMaxValue(60);

		// Building each label runs the clamps, so drawing the bar updates incomeMin and incomeMax
		// and shows the snapped values.
		mMonthlyIncomBar.setListener(new TabProvider() {

			@Override
			public String getTabTitle(int min) {
				return getString(R.string.money_min) + clampIncomeMin(min);
			}

			@Override
			public String getTabSubtitle(int max) {
				return getString(R.string.money_max) + clampIncomeMax(max);
			}

			@Override
			public void onTabSelected(int min) {
			}

			@Override
			public void onTabChanged(int max) {
			}
		});

		mAgeBar.setListener(new TabProvider() {

			@Override
			public String getTabTitle(int min) {
				return min + getString(R.string.age_change);
			}

			@Override
			public String getTabSubtitle(int max) {
				return max + getString(R.string.age_change);
			}

			@Override
			public void onTabSelected(int min) {
			}

			@Override
			public void onTabChanged(int max) {
			}
		});

		mSexSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				refreshSexLayout();
			}
		});

		mMonthlyIncomSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Reapplies the default bounds each time the switch turns on, replacing any
				// earlier range.
				updateIncomeRange(10000, 300000);
			}
		});

		mAgeFiledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				updateAgeRange(10, 60);
			}
		});

		// Checking either box sets the other to the opposite state and sets gender to match.
		mMaleBox.setCheckText(R.string.man, new CheckChangeListener() {

			@Override
			public void onCheckChanged(boolean isChecked) {
				mFemaleBox.setChecked(!isChecked);
				gender = isChecked ? 1 : 2;
			}
		});

		mFemaleBox.setCheckText(R.string.woman, new CheckChangeListener() {

			@Override
			public void onCheckChanged(boolean isChecked) {
				mMaleBox.setChecked(!isChecked);
				gender = isChecked ? 2 : 1;
			}
		});
		// Read after the listeners are set; the bean may be null, which bindNormalThrowBean
		// handles.
		Intent intent = getIntent();
		throwBean = (NormalThrowBean) intent
				.getSerializableExtra(NORMAL_THROW);

		bindNormalThrowBean(throwBean);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1245 is the request code used when opening AreaSettingActivity from the add-area button.
		if (1245 == requestCode
				&& RESULT_OK == resultCode) {
			if (data != null) {
				@SuppressWarnings("unchecked")
				List<AreaBean> areaBeans = (List<AreaBean>) data
						.getSerializableExtra("listDataKey");
				if (throwBean == null) {
					throwBean = new NormalThrowBean();
				}

				// With no area returned, the bean is replaced by a copy keeping only gender,
				// income and age, which drops its ThrowAreas.
				if (areaBeans == null || areaBeans.size() <= 0) {
					hasThrowAreas = false;
					mFinishView.setEnabled(hasThrowAreas);
					NormalThrowBean temp = new NormalThrowBean();
					temp.Gander = throwBean.Gander;
					temp.YearlyIncomeMax = throwBean.YearlyIncomeMax;
					temp.YearlyIncomeMin = throwBean.YearlyIncomeMin;
					temp.AgeMax = throwBean.AgeMax;
					temp.AgeMin = throwBean.AgeMin;
					throwBean = temp;
				} else {
					hasThrowAreas = true;
					mFinishView.setEnabled(hasThrowAreas);
					// only the last area bean is used
					AreaBean areaBean = areaBeans.get(areaBeans.size() - 1);
					ThrowArea throwArea = new ThrowArea();
					throwArea.ThrowType = toThrowType(areaBean);
					// Type 2 carries no location, so only other types copy the place ids, names,
					// coordinates and address.
					if (areaBean.PutRegionalType != 2) {
						throwArea.ProvinceId = areaBean.ProvinceId;
						throwArea.Province = areaBean.Province;
						throwArea.CityId = areaBean.CityId;
						throwArea.City = areaBean.City;
						throwArea.DistrictId = areaBean.DistrictId;
						throwArea.District = areaBean.District;
						throwArea.Lat = areaBean.Lat;
						throwArea.Lng = areaBean.Lng;
						throwArea.LocationName = areaBean.DetailAddress;
					}
					List<ThrowArea> throwAreas = new ArrayList<ThrowArea>();
					// A non-empty existing list is appended to in place; otherwise a new list
					// starts with this area.
					if (throwBean.ThrowAreas != null
							&& throwBean.ThrowAreas.size() > 0) {
						throwAreas = throwBean.ThrowAreas;
					}

					throwAreas.add(throwArea);

					throwBean.ThrowAreas = throwAreas;
					showThrowAreas(throwAreas);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@OnClick({ R.id.sex_layout, R.id.income_layout, R.id.age_layout,
			R.id.no_add_area_view, R.id.finish_setting, R.id.left_view })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sex_layout:
			mSexSwitch.toggle();
			break;
		case R.id.income_layout:
			mMonthlyIncomSwitch.toggle();
			break;
		case R.id.age_layout:
			mAgeFiledSwitch.toggle();
			break;
		case R.id.no_add_area_view:
			// The picker opens only while fewer than ten areas are held; otherwise a tip is shown.
			if (throwBean == null
					|| throwBean.ThrowAreas == null
					|| throwBean.ThrowAreas.size() < 10) {
				Intent intent = new Intent(this, AreaSettingActivity.class);
				intent.putExtra("only_one_throw_type", true);
				startActivityForResult(intent, 1245);
			} else {
				ToastUtil.showTip(this, R.string.add_throw_tip);
			}
			break;
		case R.id.finish_setting:
			// collectSettings first ensures throwBean exists; the areas then come from the adapter
			// when it exists and hasThrowAreas is true, else they are set to null.
			collectSettings();
			Intent intent = new Intent();
			if (throwAreaAdapter != null && hasThrowAreas) {
				throwBean.ThrowAreas = throwAreaAdapter.getData();
			} else {
				throwBean.ThrowAreas = null;
			}
			intent.putExtra(NORMAL_THROW, throwBean);
			setResult(RESULT_OK, intent);
			finish();
			break;
		// No setResult call, so the caller gets RESULT_CANCELED.
		case R.id.left_view:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the area list and clears the throw areas.
	 */
	public void setListGone() {
		// Requires a non-null throwBean, since its ThrowAreas is cleared directly.
		mListView.setVisibility(View.GONE);
		hasThrowAreas = false;
		throwBean.ThrowAreas = null;
		mFinishView.setEnabled(hasThrowAreas);
	}
}
