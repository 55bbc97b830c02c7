/*
 * Holds a consultation message together with details of the advert it refers to: its name, added
 * time, play count and generated points. It does not extend AdvertConsultBean, so the shared
 * fields are declared again here.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class AdvertConsultDetailsBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int Id;
	public int CustomerId;
	public String TrueName;
	public String PictureUrl;
	public String Phone;
	public String QQ;
	public String Email;
	public String Message;
	public int EnterpriseId;
	public int AdvertId;
	public String AdvertName;
	public String AdvertAddTime;
	public int PlayNumber;
	public int GeneratedIntegral;
}
