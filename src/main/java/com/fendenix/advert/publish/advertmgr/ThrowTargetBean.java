/*
 * Range targeting for a placement: a list of regions plus a user profile. Its
 * equals(ThrowTargetBean) compares both field by field through BeanComparator callbacks, and
 * SilverThrowInfoBean.equals calls it for its mThrowTarget.
 */
package com.fendenix.advert.publish.advertmgr;

import android.text.TextUtils;

import com.mz.platform.base.BaseBean;
import com.mz.platform.util.BeanComparator;

import java.util.ArrayList;

/**
 * 定向范围
 *
 */
public class ThrowTargetBean extends BaseBean {
	private static final long serialVersionUID = -7669216573055356269L;
	
	// 定向投放区域
	public ArrayList<ThrowRegionBean> ThrowRegion;
	// 定向投放用户（目标）范围
	public ThrowUserBean ThrowUser;
	
	/**
	 * The bean must be non-null, or reading bean.ThrowRegion throws. The method overloads rather
	 * than overrides Object.equals.
	 */
	public boolean equals(ThrowTargetBean bean) {
		return new BeanComparator<ThrowRegionBean>(ThrowRegion, bean.ThrowRegion) {
				@Override
				public boolean checkBean(ThrowRegionBean item1, ThrowRegionBean item2) {
					// Every region field must match, and the coordinates use exact double ==. For
					// example, 116.4 and 116.40000001 count as different.
					return TextUtils.equals(item1.Province, item2.Province)
							&& TextUtils.equals(item1.City, item2.City)
							&& TextUtils.equals(item1.District, item2.District)
							&& TextUtils.equals(item1.Address, item2.Address)
							&& item1.RegionType == item2.RegionType
							&& item1.ProvinceId == item2.ProvinceId
							&& item1.CityId == item2.CityId
							&& item1.DistrictId == item2.DistrictId
							&& item1.Lng == item2.Lng
							&& item1.Lat == item2.Lat
							&& item1.Range == item2.Range;
				}
			}.check()
			&& new BeanComparator<ThrowUserBean>(ThrowUser, bean.ThrowUser) {
				@Override
				public boolean checkBean(ThrowUserBean item1, ThrowUserBean item2) {
					// A user range matches only when gender and both age and income bounds are all
					// equal.
					return item1.Gender == item2.Gender
							&& item1.MinAge == item2.MinAge
							&& item1.MaxAge == item2.MaxAge
							&& item1.MinYearlyIncome == item2.MinYearlyIncome
							&& item1.MaxYearlyIncome == item2.MaxYearlyIncome;
				}
			}.check();
	}

	
}
