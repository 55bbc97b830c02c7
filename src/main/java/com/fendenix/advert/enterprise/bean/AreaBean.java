package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

/**
 * One placement region. Each level keeps an id and a search name side by side, and Lng and Lat
 * read 0.0 if never set.
 */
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
	public double Lng;
	public double Lat;
}
