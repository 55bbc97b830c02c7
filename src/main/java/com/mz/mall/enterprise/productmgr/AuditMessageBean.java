/*
 * Holds the audit rejection messages for each section of a product. The detail screen shows each
 * one that is not empty next to its section.
 */
package com.mz.mall.enterprise.productmgr;

import com.mz.platform.base.BaseBean;

public class AuditMessageBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	public String SalesErrMsg;
	public String IntroErrMsg;
	public String ProtocolErrMsg;
	public String PicErrMsg;
	public String FeatureErrMsg;
	public String OtherErrMsg;
	public String BasicErrMsg;

}
