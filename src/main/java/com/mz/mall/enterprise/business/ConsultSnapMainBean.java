/*
 * Carries one organisation's code, name and service phone, as parsed from the consult screen's
 * org-info response.
 */
package com.mz.mall.enterprise.business;

import com.mz.platform.base.BaseBean;

public class ConsultSnapMainBean extends BaseBean {
	private static final long serialVersionUID = 909149673326624035L;
	public long  	OrgCode;		// 机构编号(企业或机构)
	public String 	OrgName;		// 企业名称
	public String 	OrgTel;			// 企业服务电话 

}
