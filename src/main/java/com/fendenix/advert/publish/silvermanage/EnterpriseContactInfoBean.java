/*
 * Carries an enterprise's contact person and phone, plus an address split into province, city and
 * district and held both as a street part and a full address string.
 */
package com.fendenix.advert.publish.silvermanage;

import com.mz.platform.base.BaseBean;

/**
 *	功能: 联系方式 
 */
public class EnterpriseContactInfoBean extends BaseBean{
	private static final long serialVersionUID = 553449892143871411L;
	
	/**
	 * 企业编号
	 */
	public long EnterpriseId;
	
	/**
	 * 联系人
	 */
	public String Name;
	
	/**
	 * 电话
	 */
	public String Tel;
	
	/**
	 * 省
	 */
	public String Province;
	
	/**
	 * 市
	 */
	public String City;
	
	/**
	 * 区
	 */
	public String District;
	
	/**
	 * 联系地址
	 */
	public String Address;
	
	/**
	 * 完整联系地址
	 */
	public String FullAddress;
}
