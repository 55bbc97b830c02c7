/*
 * One opening record: who opened it (name, account and account type), their VIP level, when, and
 * how many were opened.
 */
package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;

/**
 * 开箱记录详情
 * 
 */
public class RedPacketAdvertOpenDetailBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/** 用户姓名 **/
	public String UserName;
	/**用户账号**/
	public String UserAccount;
	/**账号类型1:loginName，2:普通账号（手机号），3:Email**/
	public int UserAccountType;
	/**Vip等级 **/
	public int VipLevel;
	/**领取时间 **/
	public String OpenTime;
	/** 领取个数 **/
	public int OpenCount;
}
