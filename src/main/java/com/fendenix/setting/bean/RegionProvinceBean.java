/*
 * Pairs one province entry with the list of its city entries, both typed as RegionCityBean.
 */
package com.fendenix.setting.bean;

import com.fendenix.base.BaseBean;

import java.util.List;

/**
 * Description 中国的省市数据的父类
 */
public class RegionProvinceBean extends BaseBean {
	
	private static final long serialVersionUID = 1L;
	//省的数据
	public RegionCityBean province;
	//子类数据
	public List<RegionCityBean> citys;
}
