/*
 * Holds the organization that offers a product; ConfirmOrderActivity shows its OrgName, or a blank
 * when it is missing.
 */
package com.mz.mall.enterprise.productdetail;

import com.mz.platform.base.BaseBean;

/**
 * 机构信息bean
 * 
 */
public class OrgBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	public long OrgCode;
	public String OrgName;
	public int OrgTitle;
	public String Logo;
	public boolean IsSilver;
	public boolean IsVip;
	public String OrgTel;
}
