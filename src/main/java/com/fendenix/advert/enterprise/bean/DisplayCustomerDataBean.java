/*
 * Holds one customer who played an advert: card id, photo, play count, play time, phone and name.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class DisplayCustomerDataBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int BusinessCardId;
	public String PhotoUrl;
	public int PlayCount;
	public String PlayTime;
	public String Phone;
	public String TrueName;
}
