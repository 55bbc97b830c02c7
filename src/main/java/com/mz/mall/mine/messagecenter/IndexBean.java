package com.mz.mall.mine.messagecenter;

import com.mz.platform.base.BaseBean;

/**
 * <p>Description: 系统消息首页对象<p>
 *
 */
public class IndexBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private AccountMsgBean AccountMsg;
	private int AccountMsgCount;
	private OrgMsgBean OrgMsg;
	private int OrgMsgCount;
	private PlatformMsgBean PlatformMsg;
	private int PlatformMsgCount;
	private UserMsgBean UserMsg;
	private int UserMsgCount;
	
	public AccountMsgBean getAccountMsg() {
		return AccountMsg;
	}
	public int getAccountMsgCount() {
		return AccountMsgCount;
	}
	public OrgMsgBean getOrgMsg() {
		return OrgMsg;
	}
	public int getOrgMsgCount() {
		return OrgMsgCount;
	}
	public PlatformMsgBean getPlatformMsg() {
		return PlatformMsg;
	}
	public int getPlatformMsgCount() {
		return PlatformMsgCount;
	}
	public UserMsgBean getUserMsg() {
		return UserMsg;
	}
	public int getUserMsgCount() {
		return UserMsgCount;
	}
	public void setAccountMsg(AccountMsgBean accountMsg) {
		this.AccountMsg = accountMsg;
	}
	public void setAccountMsgCount(int accountMsgCount) {
		this.AccountMsgCount = accountMsgCount;
	}
	public void setOrgMsg(OrgMsgBean orgMsg) {
		this.OrgMsg = orgMsg;
	}
	public void setOrgMsgCount(int orgMsgCount) {
		this.OrgMsgCount = orgMsgCount;
	}
	public void setPlatformMsg(PlatformMsgBean platformMsg) {
		this.PlatformMsg = platformMsg;
	}
	public void setPlatformMsgCount(int platformMsgCount) {
		this.PlatformMsgCount = platformMsgCount;
	}
	public void setUserMsg(UserMsgBean userMsg) {
		this.UserMsg = userMsg;
	}
	public void setUserMsgCount(int userMsgCount) {
		this.UserMsgCount = userMsgCount;
	}
	
}
