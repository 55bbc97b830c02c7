/*
 * Plain data holder for an organization: its code, name, logo URL, silver and VIP flags, and VIP
 * level.
 */
package com.fendenix.advert.publish.redpacketadvert;

import com.mz.platform.base.BaseBean;

public class EnterpriseBean extends BaseBean {

	private static final long serialVersionUID = 7780976324896134373L;

	public long OrgCode;
	public String OrgName;
	public String LogoUrl;
	public boolean IsSilver;
	public boolean IsVip;
	public int OrgVipLevel;

}
