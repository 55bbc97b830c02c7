/*
 * Holds one consultation message left on an advert: the sender's identity and contact details, the
 * message text, and the enterprise and advert it concerns.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class AdvertConsultBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int Id;
	public String PhotoUrl;
	public int CustomerId;
	public String TrueName;
	public String Phone;
	public String QQ;
	public String Email;
	public String Source;
	public String Message;
	public int EnterpriseId;
	public int AdvertId;
	
}
