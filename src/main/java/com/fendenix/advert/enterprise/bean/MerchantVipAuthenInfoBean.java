/*
 * Holds a merchant's VIP service terms (content, deadline, staff count, charge and due date) plus
 * the enterprise id. The terms are all strings, so nothing here checks them as numbers or dates.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class MerchantVipAuthenInfoBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * 服务内容
	 */
	public String ServiceContent;
	/**
	 * 服务期限(最晚截止)
	 */
	public String ServiceDeadline;
	/**
	 * 服务人员数量
	 */
	public String ServicePersonnelNumber;
	/**
	 * 服务费用
	 */
	public String ServiceCharge;
	/**
	 * 到期日期
	 */
	public String DueTime;
	public int EnterpriseId;
}
