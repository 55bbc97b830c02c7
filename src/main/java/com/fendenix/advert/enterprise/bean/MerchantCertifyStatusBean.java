/*
 * Holds three certification statuses, each starting at -1 until a real value is set.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class MerchantCertifyStatusBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int TotalStatus = -1;
	public int CertificationStatus = -1;
	public int ExchangePromiseStatus = -1;
}
