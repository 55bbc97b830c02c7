/*
 * Holds one row of a red-packet advert's open records: who opened it (account, account type, VIP
 * level, name), when it was opened, and the open count.
 */
package com.fendenix.advert.publish.redpacketadvert.mine;

import com.mz.platform.base.BaseBean;

/**
 * 打开红包广告详情明细表
 * 
 *
 */
public class RedPacketAdvertRecordDetailBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	
	public int OpenCount;
	
	/**
	 * 账号
	 */
	public String UserAccount;
	
	/**
	 * 账号所属
	 */
	public int UserAccountType;
	
	/**
	 * 会员等级
	 */
	public int VipLevel;
	
	
	/**
	 * 打开时间
	 */
	public String OpenTime;
	
	public String UserName;


}
