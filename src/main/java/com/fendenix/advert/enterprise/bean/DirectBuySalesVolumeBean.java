/*
 * Summarizes sales of one product: its id, name, picture, sold amount and last order time.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class DirectBuySalesVolumeBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int Id;
	public String ProductName;
	public String PictureUrl;
	public int SalesAmount;
	public String LastOrderTime;
}
