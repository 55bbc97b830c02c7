/*
 * A nearby enterprise found by search, with its distance, address and logo.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*附近的企业结果bean*/
public class NearbyEnterpriseResultBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public String Name;
	public String Distance; //距离
	public String Address;
	public String LogoUrl;
	public int Id;
	/**
	 * This is a boxed Boolean, so it can be null, and unboxing a null throws NullPointerException.
	 */
	public Boolean IsValid; //是否可领
}
