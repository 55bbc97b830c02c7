package com.fendenix.setting.bean;

import com.fendenix.base.BaseBean;

/**
 * Description 联系过我企业的bean类
 */
public class CustomerExchangeAddressBean extends BaseBean {

	/**
	 * Gson fills these fields in parseCustomerExchangeAddressList by matching JSON key names.
	 */
	private static final long serialVersionUID = 1L;
	// id
	public int Id;
	// 名字
	public String Name;
	// LOGO路径
	public String LogoUrl;
	// 时间
	public String AddTime;
	// 企业id
	public int EnterpriseId;
	// 地址
	public String AddressName;

}
