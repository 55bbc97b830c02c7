/*
 * Serializable data holder for one opening record: the user, account type, time, amount as text
 * and levels.
 */
package com.fendenix.advert.watch.redpacket;

import com.mz.platform.base.BaseBean;

public class RedPacketRecordBean extends BaseBean {

	private static final long serialVersionUID = -2933926302368993789L;

	public int UserAccountType;
	public String UserAccount;
	public String UserName;
	public String OpenTime;
	public String OpenAmount;
	public int VipLevel;
	public int UserType;
}
