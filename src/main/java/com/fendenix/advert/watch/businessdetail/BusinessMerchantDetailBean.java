/*
 * Holds a merchant's detail: code, phone, contact, address, certificate count, and the custom
 * content sections the detail screen renders in order.
 */
package com.fendenix.advert.watch.businessdetail;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class BusinessMerchantDetailBean extends BaseBean {

	/** Serializable */
	private static final long serialVersionUID = 140210177169029012L;
	//商家编号
	public long OrgCode;
	//商家电话
	public String Tel;
	//商家联系人
	public String Contacts;
	//商家地址
	public String Address;
	//商家资质数量
	public int CertsCount;
    //定制信息
	public List<OrgContentBean> OrgContent;
}
