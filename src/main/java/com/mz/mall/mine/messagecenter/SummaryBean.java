/*
 * Groups message summary entries into three lists, AccountMsgs, OrgMsgs and UserMsgs, each holding
 * SummaryDataBean items behind plain accessors.
 */
package com.mz.mall.mine.messagecenter;

import com.mz.platform.base.BaseBean;

import java.util.ArrayList;

public class SummaryBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private ArrayList<SummaryDataBean> AccountMsgs;
	private ArrayList<SummaryDataBean> OrgMsgs;
	private ArrayList<SummaryDataBean> UserMsgs;

	/**
	 * Returns the list itself, so a caller that changes it changes this bean; an unset list is
	 * null, not empty.
	 */
	public ArrayList<SummaryDataBean> getAccountMsgs() {
		return AccountMsgs;
	}

	public ArrayList<SummaryDataBean> getOrgMsgs() {
		return OrgMsgs;
	}

	public ArrayList<SummaryDataBean> getUserMsgs() {
		return UserMsgs;
	}

	public void setAccountMsgs(ArrayList<SummaryDataBean> accountMsgs) {
		AccountMsgs = accountMsgs;
	}

	public void setOrgMsgs(ArrayList<SummaryDataBean> orgMsgs) {
		OrgMsgs = orgMsgs;
	}

	public void setUserMsgs(ArrayList<SummaryDataBean> userMsgs) {
		UserMsgs = userMsgs;
	}
}
