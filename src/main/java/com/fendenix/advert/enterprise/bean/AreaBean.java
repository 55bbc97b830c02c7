/*
 * Describes one placement location by province, city and district ids and names, a detail address,
 * a type flag and coordinates, and converts to and from the platform map picker's AreaBean.
 * toMapArea and fromMapArea copy the same thirteen fields in opposite directions. Both rename the
 * Search-prefixed name fields to the plain Province, City and District fields.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class AreaBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int Id;
	public int OrderId;
	// 省
	public int ProvinceId;
	public String SearchProvince;
	// 市
	public int CityId;
	public String SearchCity;
	// 区
	public int DistrictId;
	public String SearchDistrict;
	//放车地点
	public String DetailAddress;
	//0 投放 其他摧毁
	public int PutRegionalType;
	//投放状态
	public int LocationType;
	/**
	 * Lng and Lat default to 0.0 when unset, and both conversions pass that value on unchanged.
	 */
	public double Lng;
	public double Lat;

	/** 转为地图选点页(com.mz.platform.common.area.MapSelectActivity)使用的地点 */
	public com.mz.platform.common.area.AreaBean toMapArea() {
		// A new object is filled on each call, so changing the returned area later does not touch
		// this bean's primitive fields.
		com.mz.platform.common.area.AreaBean area = new com.mz.platform.common.area.AreaBean();
		area.Id = Id;
		area.OrderId = OrderId;
		area.ProvinceId = ProvinceId;
		area.Province = SearchProvince;
		area.CityId = CityId;
		area.City = SearchCity;
		area.DistrictId = DistrictId;
		area.District = SearchDistrict;
		area.DetailAddress = DetailAddress;
		area.PutRegionalType = PutRegionalType;
		area.LocationType = LocationType;
		area.Lng = Lng;
		area.Lat = Lat;
		return area;
	}

	/** 地图选点页返回的地点转为本类，不是地点时为null */
	public static AreaBean fromMapArea(Object mapArea) {
		// instanceof is false for null, so a null argument also returns null rather than throwing.
		if (!(mapArea instanceof com.mz.platform.common.area.AreaBean)) {
			return null;
		}
		com.mz.platform.common.area.AreaBean area = (com.mz.platform.common.area.AreaBean) mapArea;
		// Round trip example: a bean whose SearchCity is set leaves toMapArea as City and comes
		// back here as SearchCity, because both methods map the same pairs.
		AreaBean bean = new AreaBean();
		bean.Id = area.Id;
		bean.OrderId = area.OrderId;
		bean.ProvinceId = area.ProvinceId;
		bean.SearchProvince = area.Province;
		bean.CityId = area.CityId;
		bean.SearchCity = area.City;
		bean.DistrictId = area.DistrictId;
		bean.SearchDistrict = area.District;
		bean.DetailAddress = area.DetailAddress;
		bean.PutRegionalType = area.PutRegionalType;
		bean.LocationType = area.LocationType;
		bean.Lng = area.Lng;
		bean.Lat = area.Lat;
		return bean;
	}
}
