/*
 * An exchangeable item in the personal center: advert and product ids, picture, name, a double
 * unit price, a long red-packet cost, add time and total.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*个人中心-兑换返回的bean*/
public class ProductBean extends BaseBean {

	public int EnterpriseScreenAdvertId;
	public int EnterpriseAdvertProductId;
	public String PictureUrl; //图片
	public String Name;		//视频名称
	public double UnitPrice; //单价
	public long UnitIntegral;	//红包
	public String AddTime;	//添加时间
	public int Total;
}
