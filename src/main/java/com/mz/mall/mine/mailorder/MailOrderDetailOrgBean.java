/*
 * Groups one merchant's order code, name, remaining time and products as the element type of
 * MailOrderDetailBean.Orgs.
 */
package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class MailOrderDetailOrgBean extends BaseBean {
	private static final long serialVersionUID = 2497085732947407114L;
	public int OrderCode;
	public String OrgName;
	public String RemainingTime;
	public List<MailOrderDetailOrgProductBean> Products;
}
