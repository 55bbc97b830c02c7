/*
 * Describes a product bound to an advert: unit price, unit points, bound count, total points
 * consumed, added time and its list of pictures.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;
import com.fendenix.bean.PictureBean;

import java.util.List;

public class BindingAdvertProductBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int Id;
	public String Name;
	public double UnitPrice;
	public int UnitIntegral;
	public int BindingCount;
	// 消耗总积分
	public int ConsumptionCount;
	public String AddTime;
	public List<PictureBean> EnterpriseAdvertProductPictures;
}
