/*
 * Lets the user edit where and to whom an advert is shown: up to five regions, an optional gender,
 * a yearly income range and an age range, all held in a ThrowTargetBean. addViewIntoContent reads
 * the bean from the TARGET extra, sets the slider bounds, copies the bean into the widgets through
 * showTarget, then wires the listeners. Regions are added one at a time: the add button opens
 * AreaSettingActivity with request code 1245, and onActivityResult appends the picked area. The
 * finish button rebuilds the user part with collectThrowUser, takes regions from the adapter and
 * returns the bean under TARGET with RESULT_OK; hasRegions decides whether that button is enabled.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.area.AreaSettingActivity;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterListView;
import com.mz.platform.widget.MaxMinSeekBar;
import com.mz.platform.widget.Switch;
import com.mz.platform.widget.TabProvider;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.money.CheckChangeListener;
import com.fendenix.advert.mine.money.CommonCheckBox;
import com.fendenix.advert.publish.advertmgr.ThrowRegionBean;
import com.fendenix.advert.publish.advertmgr.ThrowTargetBean;
import com.fendenix.advert.publish.advertmgr.ThrowUserBean;

import java.util.ArrayList;
import java.util.List;

public class AdvertSetTargetActivity extends BaseActivity {

	@ViewInject(R.id.co)
	private AdapterListView mListView;

	@ViewInject(R.id.ck)
	private TextView mFinishView;

	@ViewInject(R.id.cl)
	private TextView mTvDescription;

	@ViewInject(R.id.cn)
	private Button mAddAreaBtn;

	@ViewInject(R.id.cq)
	private Switch mSexSwitch;
	@ViewInject(R.id.cr)
	private LinearLayout mSelectSexLayout;
	@ViewInject(R.id.cs)
	CommonCheckBox mMaleBox;
	@ViewInject(R.id.ct)
	CommonCheckBox mFemaleBox;
	@ViewInject(R.id.cw)
	private Switch mMonthlyIncomSwitch;
	@ViewInject(R.id.cx)
	private MaxMinSeekBar mMonthlyIncomBar;
	@ViewInject(R.id.cz)
	private Switch mAgeFiledSwitch;
	@ViewInject(R.id.d0)
	private MaxMinSeekBar mAgeBar;
	@ViewInject(R.id.cp)
	private RelativeLayout mSexLayout;
	@ViewInject(R.id.cv)
	private RelativeLayout mIncomeLayout;
	@ViewInject(R.id.cu)
	private ImageView mIncomeLine;
	@ViewInject(R.id.cy)
	private RelativeLayout mAgeLayout;

	public static final String TARGET = "target";
	public static final String JUST_LOOK = "just_look";
	/**
	 * Bean being edited; it is null when the intent has no TARGET extra, and collectThrowUser or
	 * onActivityResult then create it.
	 */
	private ThrowTargetBean target;
	private ThrowRegionAdapter regionAdapter;
	/**
	 * Selected gender: 0 for none, 1 for male, 2 for female. applyGender and the two check boxes
	 * set it, and collectThrowUser forces it to 0 when the sex switch is off.
	 */
	int gender = 0;
	/**
	 * Last snapped income bounds. snapMinIncome compares against maxIncome and snapMaxIncome
	 * against minIncome, so each depends on the other's last result, including calls made while
	 * the slider draws its labels.
	 */
	private int minIncome;
	private int maxIncome;
	private int whereFrom;
	/**
	 * Region cap: once target.ThrowRegion holds this many, the add button shows a toast instead of
	 * opening the area picker.
	 */
	private int maxRegionCount = 5;
	/**
	 * The income row is hidden when the where_from extra equals this value; the same where_from
	 * value is passed on to the area picker.
	 */
	public static int FROM_WISH_REDPACKET = 1;

	/**
	 * True while at least one region is set; it mirrors the enabled state of the finish button and
	 * decides whether regions are read back from the adapter.
	 */
	private boolean hasRegions;
	private boolean justLook;

	/**
	 * 将地区选择的类型转换为投放地域类型
	 */
	private int toRegionType(AreaBean bean) {
		// Picker types 1 to 5 map to 5, 1, 2, 3 and 4; any other value falls through and returns
		// 255.
		int RegionType = 255;
		switch (bean.PutRegionalType) {
		case 1:
			RegionType = 5;
			break;
		case 2:
			RegionType = 1;
			break;
		case 3:
			RegionType = 2;
			break;
		case 4:
			RegionType = 3;
			break;
		case 5:
			RegionType = 4;
			break;
		}
		return RegionType;
	}

	final void applyIncomeRange(int start, int end) {
		// Clamps the requested range into the slider's own bounds: with bounds 10000 to 300000, a
		// request of 5000 to 400000 selects 10000 to 300000. When the switch is off, the slider is
		// only hidden and its selection is left as it was.
		if (mMonthlyIncomSwitch.isChecked()) {
			mMonthlyIncomBar.setVisibility(View.VISIBLE);
			int min = mMonthlyIncomBar.getMinValue() > start ? mMonthlyIncomBar
					.getMinValue() : start;
			mMonthlyIncomBar.setSelectedMin(min);
			int max = mMonthlyIncomBar.getMaxValue() < end ? mMonthlyIncomBar
					.getMaxValue() : end;
			mMonthlyIncomBar.setSelectedMax(max);
		} else {
			mMonthlyIncomBar.setVisibility(View.GONE);
		}
	}

	private void showTarget(ThrowTargetBean target) {
		if (target != null) {
			ArrayList<ThrowRegionBean> regions = target.ThrowRegion;
			if (regions != null && !regions.isEmpty()) {
				showRegions(regions);
			}

			ThrowUserBean user = target.ThrowUser;
			if (user != null) {
				applyGender(user.Gender);
				int min = user.MinYearlyIncome;
				int max = user.MaxYearlyIncome;
				// A range counts as set only when max exceeds min, so the 0 and 0 that
				// collectThrowUser writes for an unset range reload with the switch off. The
				// switch listeners are not registered yet at this point, so the range is applied
				// directly.
				if (max - min > 0) {
					mMonthlyIncomSwitch.setChecked(true);
					applyIncomeRange(min, max);
				} else {
					mMonthlyIncomSwitch.setChecked(false);
				}

				min = user.MinAge;
				max = user.MaxAge;
				if (max - min > 0) {
					mAgeFiledSwitch.setChecked(true);
					applyAgeRange(min, max);
				} else {
					mAgeFiledSwitch.setChecked(false);
				}
			}
		} else {
			// With no saved bean there are no regions, so finish stays disabled until one is
			// added.
			hasRegions = false;
			mFinishView.setEnabled(hasRegions);
		}
	}

	private void showRegions(ArrayList<ThrowRegionBean> region) {
		// hasRegions is set first, but setListGone resets it when the list is empty, so the final
		// setEnabled matches the list.
		hasRegions = true;
		if (region != null && region.size() > 0) {
			mListView.setVisibility(View.VISIBLE);
			// The adapter is created once and handed justLook at that point; later calls only swap
			// its regions.
			if (regionAdapter == null) {
				regionAdapter = new ThrowRegionAdapter(this, region, justLook);
				mListView.setAdapter(regionAdapter);
			} else {
				regionAdapter.setRegions(region);
			}
		} else {
			setListGone();
		}
		mFinishView.setEnabled(hasRegions);
	}

	private void applyGender(int gender) {
		// Gender 1 checks the male box and 2 the female box. Any other value, including 0, turns
		// the sex switch off and hides the boxes.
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

	final void applyAgeRange(int start, int end) {
		if (mAgeFiledSwitch.isChecked()) {
			mAgeBar.setVisibility(View.VISIBLE);
			int min = mAgeBar.getMinValue() > start ? mAgeBar.getMinValue()
					: start;
			mAgeBar.setSelectedMin(min);
			int max = mAgeBar.getMaxValue() < end ? mAgeBar.getMaxValue() : end;
			mAgeBar.setSelectedMax(max);
		} else {
			mAgeBar.setVisibility(View.GONE);
		}
	}

	final int snapMinIncome(int i) {
		// Rounds first, then keeps the minimum strictly below maxIncome. Example: with maxIncome
		// 50000, i of 52000 rounds to 50000, which is not below the maximum, so minIncome becomes
		// 45000. When maxIncome is above 100000 the gap is 10000 instead.
		i = roundIncome(i);
		if (i < maxIncome) {
			minIncome = i;
		} else {
			if (maxIncome <= 100000) {
				minIncome = maxIncome - 5000;
			} else {
				minIncome = maxIncome - 10000;
			}
		}
		return minIncome;
	}

	final int snapMaxIncome(int i) {
		// Mirror of snapMinIncome: keeps the maximum strictly above minIncome. It falls back to
		// minIncome plus 10000 at or above 100000 and plus 5000 below that. Example: minIncome
		// 120000 and i of 118000 rounds to 120000, so maxIncome becomes 130000.
		i = roundIncome(i);
		if (i > minIncome) {
			maxIncome = i;
		} else {
			if (minIncome >= 100000) {
				maxIncome = minIncome + 10000;
			} else {
				maxIncome = minIncome + 5000;
			}
		}
		return maxIncome;
	}

	private int roundIncome(int i) {
		// Rounds to the nearest 10000 above 100000 and to the nearest 5000 at or below it; a
		// remainder exactly at half rounds down. Examples: 123456 gives 120000, 7600 gives 10000,
		// 7500 gives 5000.
		int val = 0;
		if (i > 100000) {
			int ten = i / 10000;
			if (i % 10000 > 5000) {
				val = ten * 10000 + 10000;
			} else {
				val = ten * 10000;
			}
		} else {
			int five = i / 5000;
			if (i % 5000 > 2500) {
				val = five * 5000 + 5000;
			} else {
				val = five * 5000;
			}
		}
		return val;
	}

	/**
	 * Replaces target.ThrowUser with a fresh bean read from the widgets; a zero gender and zero
	 * bounds mark those filters as unset.
	 */
	private void collectThrowUser() {
		if (target == null) {
			target = new ThrowTargetBean();
		}
		// 定制人群
		ThrowUserBean user = new ThrowUserBean();
		// 性别:1，男；2，女；
		if (!mSexSwitch.isChecked()) {
			gender = 0;
		}
		user.Gender = gender;

		boolean isChecked = mMonthlyIncomSwitch.isChecked();
		if (isChecked) {
			// The minimum is snapped before the maximum, so snapMaxIncome sees the minIncome just
			// stored. The snapped values are stored, not the raw slider positions.
			int min = mMonthlyIncomBar.getSelectedMin();
			min = snapMinIncome(min);
			user.MinYearlyIncome = min;
			int max = mMonthlyIncomBar.getSelectedMax();
			max = snapMaxIncome(max);
			user.MaxYearlyIncome = max;
		} else {
			user.MinYearlyIncome = 0;
			user.MaxYearlyIncome = 0;
		}

		isChecked = mAgeFiledSwitch.isChecked();
		if (isChecked) {
			// Ages are taken from the slider as they are, without rounding.
			int min = mAgeBar.getSelectedMin();
			user.MinAge = min;
			int max = mAgeBar.getSelectedMax();
			user.MaxAge = max;
		} else {
			user.MinAge = 0;
			user.MaxAge = 0;
		}
		target.ThrowUser = user;
	}

	final void applySexSwitch() {
		boolean isChecked = mSexSwitch.isChecked();
		// Turning the switch on always preselects the female box.
		if (isChecked) {
			mSelectSexLayout.setVisibility(View.VISIBLE);
			mMaleBox.setChecked(false);
			mFemaleBox.setChecked(true);
		} else {
			mSelectSexLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.i);
		setTitle(R.string.ag7);

		Intent intent = getIntent();
		if (intent != null) {
			justLook = intent.getBooleanExtra(JUST_LOOK, false);
			// Defaults to -1 when absent, which matches no special case below.
			whereFrom = intent.getIntExtra("where_from", -1);
		}

		if (whereFrom == FROM_WISH_REDPACKET) {
			// 不可以设置收入，隐藏收入布局
			mIncomeLine.setVisibility(View.GONE);
			mIncomeLayout.setVisibility(View.GONE);
		}

		// The bounds must be set before showTarget, because applyIncomeRange and applyAgeRange
		// clamp the loaded values against them.
		mMonthlyIncomBar.setMinValue(10000);
		mMonthlyIncomBar.setMaxValue(300000);
		mAgeBar.setMinValue(10);
		mAgeBar.setMaxValue(60);
		Intent data = getIntent();
		// May be null; showTarget then disables finish.
		target = (ThrowTargetBean) data.getSerializableExtra(TARGET);
		showTarget(target);
		// Read-only mode disables every control and hides the finish button and the description,
		// so the screen can only be closed without setting a result.
		if (justLook) {
			mSexSwitch.setEnabled(false);
			mMonthlyIncomSwitch.setEnabled(false);
			mAgeFiledSwitch.setEnabled(false);
			mMaleBox.setEnabled(false);
			mFemaleBox.setEnabled(false);
			mMonthlyIncomBar.setEnabled(false);
			mAgeBar.setEnabled(false);
			mTvDescription.setVisibility(View.GONE);
			mFinishView.setVisibility(View.GONE);
			mAddAreaBtn.setEnabled(false);
			mSexLayout.setEnabled(false);
			mIncomeLayout.setEnabled(false);
			mAgeLayout.setEnabled(false);
		}
		mMonthlyIncomBar.setListener(new TabProvider() {

			@Override
			public void onTabChanged(int index) {
			}

			@Override
			public void onTabSelected(int index) {
			}

			@Override
			public String getTabTitle(int index) {
				// Drawing a label snaps the slider position and updates minIncome or maxIncome, so
				// the labels show the rounded values that will be stored.
				return getString(R.string.aie) + snapMinIncome(index);

			}

			@Override
			public String getTabSubtitle(int index) {
				return getString(R.string.aif) + snapMaxIncome(index);

			}
		});
		mAgeBar.setListener(new TabProvider() {

			@Override
			public void onTabChanged(int index) {
			}

			@Override
			public void onTabSelected(int index) {
			}

			@Override
			public String getTabTitle(int index) {
				// Age labels show the raw index followed by the unit string.
				return index + getString(R.string.aik);

			}

			@Override
			public String getTabSubtitle(int index) {
				return index + getString(R.string.aik);

			}
		});
		// This listener is registered after showTarget, so loading a saved gender does not run
		// applySexSwitch and reset the box to female.
		mSexSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						applySexSwitch();
					}
				});
		mMonthlyIncomSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Each toggle requests the full span, so turning income on always resets
						// the selection to 10000 to 300000; turning it off only hides the slider.
						applyIncomeRange(10000, 300000);
					}
				});
		mAgeFiledSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Same as income: each toggle requests the full span of 10 to 60.
						applyAgeRange(10, 60);
					}
				});

		mMaleBox.setCheckText(R.string.df, new CheckChangeListener() {

			@Override
			public void onCheckChanged(boolean isCheck) {
				// Keeps the two boxes mutually exclusive, and gender follows whichever box ends up
				// checked, so unchecking male selects female.
				mFemaleBox.setChecked(!isCheck);
				gender = isCheck ? 1 : 2;
			}
		});

		mFemaleBox.setCheckText(R.string.dg, new CheckChangeListener() {

			@Override
			public void onCheckChanged(boolean isCheck) {
				mMaleBox.setChecked(!isCheck);
				gender = isCheck ? 2 : 1;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1245 is the request code the add button uses when it opens the area picker.
		switch (requestCode) {
		case 1245:
			if (Activity.RESULT_OK == resultCode && null != data) {// 设置好
				// 获取数据
				@SuppressWarnings("unchecked")
				List<AreaBean> listData = (List<AreaBean>) data
						.getSerializableExtra("listDataKey");
				if (target == null) {
					target = new ThrowTargetBean();
				}
				if (listData != null && listData.size() > 0) {
					hasRegions = true;
					mFinishView.setEnabled(hasRegions);
					// Only the last entry of the returned list is used, so each trip through the
					// picker adds one region.
					AreaBean areaBean = listData.get(listData.size() - 1);
					ThrowRegionBean regionBean = new ThrowRegionBean();
					regionBean.RegionType = toRegionType(areaBean);
					// For picker type 2, only RegionType is filled and the location fields keep
					// their defaults.
					if (areaBean.PutRegionalType != 2) {
						regionBean.ProvinceId = areaBean.ProvinceId;
						regionBean.Province = areaBean.Province;
						regionBean.CityId = areaBean.CityId;
						regionBean.City = areaBean.City;
						regionBean.DistrictId = areaBean.DistrictId;
						regionBean.District = areaBean.District;
						regionBean.Lat = areaBean.Lat;
						regionBean.Lng = areaBean.Lng;
						regionBean.Address = areaBean.DetailAddress;
						regionBean.Range = areaBean.Range;
					}

					ArrayList<ThrowRegionBean> regionList = new ArrayList<ThrowRegionBean>();
					// An existing non-empty list is appended to in place; otherwise a new list
					// replaces it.
					if ((target.ThrowRegion != null)
							&& (target.ThrowRegion.size() > 0)) {
						regionList = target.ThrowRegion;
					}
					regionList.add(regionBean);
					target.ThrowRegion = regionList;
					// 定制地域
					showRegions(regionList);
				} else {
					// An empty or missing result clears all regions, not only the pending one.
					hasRegions = false;
					mFinishView.setEnabled(hasRegions);
					if (target != null) {
						target.ThrowRegion = null;
					}
				}
				break;
			}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@OnClick({ R.id.cn, R.id.apf, R.id.cp, R.id.cv, R.id.cy, R.id.ck })
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ck:// 完成
			// collectThrowUser runs first, so target is non-null before ThrowRegion is written.
			collectThrowUser();
			intent = new Intent();
			// 地区
			ArrayList<ThrowRegionBean> regions = null;
			// Regions are read from the adapter rather than from target, and are null whenever
			// hasRegions is false.
			if (regionAdapter != null && hasRegions) {
				regions = regionAdapter.getRegions();
			}
			target.ThrowRegion = regions;// 放入
			intent.putExtra(TARGET, target);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.apf:// 关闭
			finish();
			break;
		case R.id.cn:// 加号
			// Counts the regions already in target; at maxRegionCount a toast with that count is
			// shown instead.
			if (target != null && target.ThrowRegion != null
					&& target.ThrowRegion.size() >= maxRegionCount) {
				ToastUtil.showText(this, String.format(
						getString(R.string.ai5), maxRegionCount));
			} else {
				intent = new Intent(this, AreaSettingActivity.class);
				intent.putExtra("title_id", R.string.av);
				intent.putExtra("where_from", whereFrom);
				intent.putExtra("only_one_throw_type", true);
				intent.putExtra("tag_map_show_type", 201);
				startActivityForResult(intent, 1245);
			}
			break;
		case R.id.cp:
			// Toggling fires the switch's change listener, which updates the dependent views.
			mSexSwitch.toggle();
			break;
		case R.id.cv:
			mMonthlyIncomSwitch.toggle();
			break;
		case R.id.cy:
			mAgeFiledSwitch.toggle();
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the list, clears the regions in target and disables finish.
	 */
	public void setListGone() {
		mListView.setVisibility(View.GONE);
		hasRegions = false;
		target.ThrowRegion = null;
		mFinishView.setEnabled(hasRegions);
	}
}
