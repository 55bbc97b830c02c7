/*
 * Holds a merchant's qualification audit: time, comment, status and the list of certification
 * pictures, each one an AuditItemBean.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

import java.util.ArrayList;

public class MerchantQualityBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String AuditTime;
	public String AuditComment;
	public int AuditStatus;
	/**
	 * 八个图资料 两个是有特定类型的
	 */
	public ArrayList<AuditItemBean> Certifications;
}
