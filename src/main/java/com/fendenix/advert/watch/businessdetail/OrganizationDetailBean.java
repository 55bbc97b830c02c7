/*
 * Organisation detail parsed from the detail response and shown by OrganizationDetailActivity,
 * including the adverts list and the flag that hides its "more" link.
 */
package com.fendenix.advert.watch.businessdetail;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class OrganizationDetailBean extends BaseBean {
	private static final long serialVersionUID = -3954872430474323595L;

	public long PublicServiceOrgId;
	
	public String LogoUrl;
	
	public String Name;
	
	public String Introduction;
	
	public String Tel;
	
	public String Address;
	
	public List<AdvertBean> Adverts;
	
	public boolean HasMoreAdvert;
}
