/*
 * Holds an enterprise's basic profile as plain public fields: id, name, logo URL, VIP flag and
 * level, and the silver flag; EnterpriseGetAdvertDetailBean embeds it.
 */
package com.fendenix.advert.publish.silvermanage;

import com.mz.platform.base.BaseBean;

/**
 * 企业基本信息
 */
public class EnterpriseBasicInfoBean extends BaseBean{
	private static final long serialVersionUID = 8489819328025170452L;
	/**
	 * 企业ID
	 */
	public long Id;
	
	/**
	 * 企业名称
	 */
	public String Name;
	
	/**
	 * 企业Logo URL
	 */
	public String LogoUrl;
	
	/**
	 * 是否VIP企业
	 */
	public boolean IsVip;
	
	/**
	 * 企业VIP级别
	 */
	public int OrgVipLevel;
	
	/**
	 * 是否为金银铜企业
	 */
	public boolean IsSilver;
	
}
