/*
 * Carries one gold-store product category: its numeric code, icon and display name.
 */
package com.fendenix.advert.watch.store;

import com.mz.platform.base.BaseBean;

/**
 * 
 * Title：GoldProductCategoryBean
 * Description：黄金超市种类
 */
public class GoldProductCategoryBean extends BaseBean {

	public int Code;				//分组码
	public String Icon;				//分组图标
	public String Name;				//分组名称

}
