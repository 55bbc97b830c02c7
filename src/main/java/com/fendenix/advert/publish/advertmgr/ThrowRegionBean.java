package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;

//投放区域定向
public class ThrowRegionBean extends BaseBean {
	/**
	 * Every field here is compared in ThrowTargetBean.equals, with Lng and Lat compared exactly.
	 */
	private static final long serialVersionUID = -8693583128752383701L;
	//省
	public String Province;
	//市
	public String City;
	//区
	public String District;
	//详细地址
	public String Address;
	//地址类型
	public int RegionType;
	//省编码
	public int ProvinceId;
	//市编码
	public int CityId;
	//区编码
	public int DistrictId;
	//经度
	public double Lng;
	//纬度
	public double Lat;
	//范围
	public int Range;
}
