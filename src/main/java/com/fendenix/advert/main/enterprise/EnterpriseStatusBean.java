/*
 * Plain holder for an enterprise's status flags, level and consumer-bank review result, with no
 * logic; unlike the other beans here it does not extend BaseBean.
 */
package com.fendenix.advert.main.enterprise;

public class EnterpriseStatusBean {
	/**
	 * 机构ID
	 */
	public long EnterpriseId;
	
	public int EnterpriseCreatedGold;
	
	/**
	 * 机构状态
	 */
	public int EnterpriseStatus;
	
	/**
	 * 商家等级
	 */
	public int OrgBarterLevel;
	
	public boolean IsSilver;
	
	public boolean IsVip;
	
	/**
	 * 联盟商家审核状态
	 */
	public int ConsumerBankStatus;
	
	/**
	 * 是否联盟商家
	 */
	public boolean IsConsumerBank;
	
	/**
	 * 联盟审核不通过原因
	 */
	public String ConsumerBankErrmsg;
}
