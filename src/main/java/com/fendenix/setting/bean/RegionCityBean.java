package com.fendenix.setting.bean;

import com.fendenix.base.BaseBean;

/**
 * Description 中国的省市数据的子类
 */
public class RegionCityBean extends BaseBean {
	
	// 子类的id
	public int Id;
	
	// 子类的名称
	public String Name;
	
	// 子类的类型
	public String RegionType;
	
	// 父类的id
	public int ParentId;
}
