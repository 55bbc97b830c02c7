/*
 * Holds one customer's purchase in a sales volume detail: amount bought, name, phone, photo and
 * order time.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class DirectBuySaleVolumeDetailsBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int CustomerBuyAmount;
	public String CustomerName;
	public String CustomerPhone;
	public String CustomerPhotoUrl;
	public String OrderTime;
}
