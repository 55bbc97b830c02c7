/*
 * Carries a merchant's id, logo URL, name, four boolean flags and a VIP level as plain public
 * fields, with no behaviour of its own.
 */
package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.base.BaseBean;

/**
 * 商家信息bean
 */
public class EnterpriseInfoBean extends BaseBean {
	
	public long Id;
	public String LogoUrl;
	public String Name;
	
	public boolean IsSilver;
	public boolean IsVip;
	public boolean IsCb;
	public boolean IsBad;
	public int OrgVipLevel;
	
}
